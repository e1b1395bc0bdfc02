/*
 * Final Source of T that extends Source directly rather than BaseSubject, and adds no members.
 */
package app.subject;

import flow.Source;

public final class ValueSubject<T> extends Source<T> {
}
