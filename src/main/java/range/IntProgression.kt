package range

/**
 * A progression of values of type `Int`. Last is aligned to step, so the iterator meets it exactly.
 */
public open class IntProgression internal constructor(start: Int, endInclusive: Int, public val step: Int) : Iterable<Int> {
    public val first: Int = start
    public val last: Int = if (step > 0 && start < endInclusive) endInclusive - ((endInclusive.toLong() - start) % step).toInt()
        else if (step < 0 && start > endInclusive) endInclusive + ((start.toLong() - endInclusive) % -step.toLong()).toInt() else endInclusive

    public open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)
}
