package retrofit

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

// Suspends, then resumes with e from the dispatcher so the caller receives it as a thrown exception.
suspend fun suspendAndThrow(e: Exception) {
    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context, Runnable {
            // intercepted() routes the resume through the caller's own dispatcher instead of
            // running it on the Default thread.
            continuation.intercepted().resumeWithException(e)
        })
        // The caller stays suspended until the dispatched runnable resumes it.
        COROUTINE_SUSPENDED
    }
}
