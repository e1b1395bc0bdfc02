package app.auth

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block used by AuthActivity2 while handling API responses; it does no work.
 */
val apiResponseSuspendLambda: suspend CoroutineScope.() -> Unit = {}
