package continuation

import sync.Symbol

/**
 * Sentinel state markers shared by ResumableState's compare-and-set loops.
 */
internal object States {
    @JvmField
    val regState = Symbol("STATE_REG")

    @JvmField
    val completedState = Symbol("STATE_COMPLETED")

    @JvmField
    val cancelledState = Symbol("STATE_CANCELLED")
}
