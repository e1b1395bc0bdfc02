/*
 * Stand-in for the private completer body of ads-adservices-java's Deferred.asListenableFuture
 * (attachCompleter): when the Deferred finishes, its value, failure or cancellation goes to the completer; the tag is returned.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import java.util.concurrent.CancellationException

@OptIn(ExperimentalCoroutinesApi::class)
fun attachCompleter(deferred: Deferred<Any?>, tag: Any?, completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    deferred.invokeOnCompletion {
        when (it) {
            null -> completer.set(deferred.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(it)
        }
    }
    return tag
}
