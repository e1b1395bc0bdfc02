/*
 * Discards every throwable whatever its mode, so its two shared instances, exposed as static
 * fields, behave the same.
 */
package app.contact2

class ThrowableIgnoreFunction(private val mode: Int) : (Throwable) -> Unit {

    // Errors are deliberately ignored in both modes
    override fun invoke(error: Throwable) {
        when (mode) {
            0 -> Unit
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val IGNORE_INSTANCE = ThrowableIgnoreFunction(0)

        @JvmField
        val ALTERNATE_IGNORE_INSTANCE = ThrowableIgnoreFunction(1)
    }
}
