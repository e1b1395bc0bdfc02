/*
 * Abstract base for the subject classes that extends Source with output type R and also carries an
 * input type T.
 */
package app.subject;

import flow.Source;

public abstract class BaseSubject<T, R> extends Source<R> {
}
