/*
 * Lock-free state holder that collects resume values until it is cancelled. The state field starts
 * at the registration symbol and becomes a growing immutable list of values, or the cancelled or
 * completed symbol. Every change goes through compareAndSet on the shared updater inside a retry
 * loop. tryResume and prepareResume add values; cancel, and invoke as the cancellation callback,
 * move the state to cancelled.
 */
package continuation

import handlers.CancellationHandler
import handlers.PendingOperation
import handlers.SlotWaiter

import sync.Slot

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class ResumableState<R> : CancellationHandler(), StateResolver<R>, SlotWaiter {

    @Volatile
    private var state: Any? = States.regState

    override fun cleanup(owner: Slot<*>, index: Int) {}

    /**
     * True only when the value was queued (code 1).
     */
    override fun tryResume(value: R, cont: Any) =
        prepareResume(value).let { it == 1 }

    override fun cancel(cause: Throwable?) {
        while (true) {
            val current = state
            if (current === States.completedState) return // already complete - nothing to do
            // A failed compareAndSet means another thread changed the state, so it rereads and
            // retries; any queued list is replaced by the cancelled symbol.
            if (stateUpdater.compareAndSet(this, current, States.cancelledState)) return
        }
    }

    // Returns 1 when the value was queued, 2 when cancelled, 3 when already completed.
    fun prepareResume(value: Any?): Int {
        while (true) {
            when (val state: Any? = this.state) {
                is PendingOperation -> continue // retry until the state changes
                States.completedState -> return 3
                is ResumableState<*>.CancelledState -> return 3
                States.cancelledState -> return 2

                // Example: regState becomes [a], and a second call makes [a, b]; each step swaps
                // in a new list instead of mutating the old one.
                States.regState -> if (stateUpdater.compareAndSet(this, state, listOf<Any?>(value))) return 1
                is List<*> -> if (stateUpdater.compareAndSet(this, state, state + value)) return 1
                else -> error("Unexpected state: $state")
            }
        }
    }

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    inner class CancelledState {}

    companion object {
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ResumableState::class.java, Any::class.java, "state")
    }
}
