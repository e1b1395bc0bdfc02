/*
 * Passes each exception it is handed to Analytics.log. Coroutines look handlers up by
 * CoroutineExceptionHandler.Key, so it acts as a handler only when built with that key.
 */
package app.tracker

import kotlinx.coroutines.CoroutineExceptionHandler
import app.util2.Analytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoggingExceptionHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // log the exception
        Analytics.log(exception)
    }
}
