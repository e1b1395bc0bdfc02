/*
 * Int range on top of IntProgression that tests membership by its bounds alone, ignoring step, and
 * treats every empty range as equal.
 */
package range

/**
 * A range of values of type `Int`.
 */
public class IntRange(first: Int, last: Int, step: Int) : IntProgression(first, last, step), ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
            other is IntRange && (isEmpty() && other.isEmpty() ||
            first == other.first && last == other.last)

    /**
     * Empty ranges all hash to -1, matching equals; 1..3 hashes to 31 * 1 + 3 = 34.
     */
    override fun hashCode(): Int =
            if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        public val EMPTY: IntRange = IntRange(1, 0, 1)
    }
}
