/*
 * Long progression with a fixed step of 1. Its init aligns last to that step, and iteration hands
 * first, last and step to LongProgressionIterator.
 */
package range

/**
 * A progression of values of type `Long`.
 */
public open class LongProgression
    internal constructor
    (
        start: Long,
        endInclusive: Long
        ) : Iterable<Long>
{

    public val first: Long = start

    public val last: Long

    init {
        // Aligns the last element to the step of 1
        var end = endInclusive
        if (start < end) {
            // Every value modulo 1 is 0, so difference is always 0; for 2..7, last stays 7.
            val endMod = (end % 1L).let { if (it < 0L) it + 1L else it }
            val startMod = (start % 1L).let { if (it < 0L) it + 1L else it }
            val difference = ((endMod - startMod) % 1L).let { if (it < 0L) it + 1L else it }
            end -= difference
        }
        last = end
    }

    public val step: Long = 1

    override fun iterator(): Iterator<Long> {
        return LongProgressionIterator(first, last, step)
    }
}
