// Stands in for kotlinx-coroutines' internal CancelHandler (not visible to app code): a handler that a
// cancellation is handed to. Members are those continuation.ResumableState overrides.
package handlers

abstract class CancellationHandler {
    abstract fun cancel(cause: Throwable?)

    abstract fun invoke(cause: Throwable?)
}
