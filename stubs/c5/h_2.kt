/*
 * Stand-in for play-services-basement's R8-renamed Preconditions (internal). Called member only:
 * i(value), the not-null check.
 */
package c5

object h_2 {
    @JvmStatic
    fun <T> i(value: T?): T = value ?: throw NullPointerException("null reference")
}
