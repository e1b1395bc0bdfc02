/*
 * Final BaseSubject whose input and emitted types are both T, with no members of its own.
 */
package app.subject;

public final class ForwardingSubject<T> extends BaseSubject<T, T> {
}
