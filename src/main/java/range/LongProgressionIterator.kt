/*
 * Yields Long values from first toward last by step, ending once the value equals last.
 */
package range

import java.util.NoSuchElementException

/**
 * An iterator over a sequence of values of type `Long`.
 */
internal class LongProgressionIterator(first: Long, last: Long, val step: Long) : LongIterator() {
    private val end: Long = last

    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Long = if (hasNext) first else end

    override fun hasNext(): Boolean = hasNext

    override fun nextLong(): Long {
        val value = next
        // Reaching end clears hasNext: 5..7 step 1 yields 5, 6, 7, and then further calls throw,
        // as does any call on an empty start.
        if (value == end) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        }
        else {
            next += step
        }
        return value
    }
}
