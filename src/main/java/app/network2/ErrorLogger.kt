/*
 * Forwards a non-null throwable to the context provider's error handler. Null throwables, or a
 * missing handler, do nothing.
 */
package app.network2

import core.ContextProvider

internal class ErrorLogger: (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        throwable?.let {
            ContextProvider.errorHandler?.handle(it)
        }
    }

    companion object {
        internal val instance = ErrorLogger()
    }
}
