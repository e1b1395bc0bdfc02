/*
 * Yields Int values from first toward last by step, ending once the value equals last.
 */
package range

import java.util.NoSuchElementException

/**
 * An iterator over a sequence of values of type `Int`.
 */
internal class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    private val end: Int = last

    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    private var next: Int = if (hasNext) first else end

    override fun hasNext(): Boolean = hasNext

    override fun nextInt(): Int {
        val value = next
        // Reaching end clears hasNext: 1..3 step 1 yields 1, 2, 3, and an empty start throws on
        // the first call.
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
