/*
 * Checks the range package's own IntRange and LongRange, whose unqualified names here resolve to
 * that package rather than to kotlin.ranges. The tests cover iteration up to the type's maximum,
 * inclusive bounds, and that every empty range equals every other and hashes to -1.
 */
package range

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RangeTest {
    @Test
    fun intRangeIteratesChecksBoundsAndEqualsEveryEmptyRange() {
        assertEquals(listOf(1, 2, 3), IntRange(1, 3, 1).toList())
        // last is aligned to the step, so the iterator meets it; the top of Int does not overflow
        assertEquals(listOf(0, 3, 6, 9), IntRange(0, 10, 3).take(5))
        assertEquals(listOf(Int.MAX_VALUE - 1, Int.MAX_VALUE), IntRange(Int.MAX_VALUE - 1, Int.MAX_VALUE, 1).toList())
        assertTrue(IntRange(1, 3, 1).contains(3))
        assertFalse(IntRange(1, 3, 1).contains(4))
        assertTrue(IntRange.EMPTY.isEmpty())
        // 5..2 is empty, so it must equal 1..0 despite having different bounds.
        assertEquals(emptyList<Int>(), IntRange(5, 2, 1).toList())
        assertEquals(IntRange(1, 0, 1), IntRange(5, 2, 1))
        assertEquals(-1, IntRange(5, 2, 1).hashCode())
        assertNotEquals(IntRange(1, 3, 1), IntRange(1, 4, 1))
        // Qualified because the same-package IntRange takes precedence over the default import. A
        // non-empty range must hash like the standard library's range.
        assertEquals(kotlin.ranges.IntRange(1, 3).hashCode(), IntRange(1, 3, 1).hashCode())
    }

    @Test
    fun longRangeIteratesChecksBoundsAndEqualsEveryEmptyRange() {
        assertEquals(listOf(Long.MAX_VALUE - 1, Long.MAX_VALUE), LongRange(Long.MAX_VALUE - 1, Long.MAX_VALUE).toList())
        assertTrue(3L in LongRange(1, 3))
        assertFalse(4L in LongRange(1, 3))
        assertFalse(LongRange(5, 2).iterator().hasNext())
        assertEquals(LongRange(1, 0), LongRange(5, 2))
        assertEquals(-1, LongRange(5, 2).hashCode())
        assertNotEquals(LongRange(1, 3), LongRange(1, 4))
        assertEquals(kotlin.ranges.LongRange(1, 3).hashCode(), LongRange(1, 3).hashCode())
    }
}
