package range

/**
 * A range of values of type `Long`.
 */
public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive), ClosedRange<Long> {
    override val start: Long get() = first
    override val endInclusive: Long get() = last

    /**
     * Any two empty ranges are equal, matching their shared -1 hash.
     */
    override fun equals(other: Any?): Boolean =
            other is LongRange && (first > last && other.first > other.last ||
            first == other.first && last == other.last)

    override fun hashCode(): Int =
            if (first > last) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            // Empty range created when the class loads and not kept
            LongRange(1, 0)
        }
    }
}
