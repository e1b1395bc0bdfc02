/*
 * Stand-in for the R8-renamed Preconditions of the Dagger copy inside Firebase (internal). Called member
 * only: b(value), the not-null check of a provided value.
 */
package k6

object b {
    @JvmStatic
    fun <T> b(value: T?): T = value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}
