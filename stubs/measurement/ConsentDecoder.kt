/*
 * Stand-in for the consent decoder of Google Analytics for Firebase (play-services-measurement,
 * internal; not served). Called member only: decode(char), one stored character to its consent state.
 */
package measurement

object ConsentDecoder {
    @JvmStatic
    fun decode(c: Char): ConsentState = when (c) {
        '0' -> ConsentState.DENIED
        '1' -> ConsentState.GRANTED
        else -> ConsentState.UNINITIALIZED
    }
}
