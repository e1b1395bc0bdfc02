/*
 * Stand-in for an R8-renamed consent decoder of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called member only: e(char), one stored character to its consent state.
 */
package c6

object v2_2 {
    @JvmStatic
    fun e(c: Char): y2_2 = when (c) {
        '0' -> y2_2.DENIED
        '1' -> y2_2.GRANTED
        else -> y2_2.UNINITIALIZED
    }
}
