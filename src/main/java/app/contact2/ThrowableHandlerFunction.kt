/*
 * Handles errors in a way fixed by its mode. Two shared instances, exposed as static fields for
 * Java callers, cover logging and ignoring.
 */
package app.contact2

import com.horcrux.riddlediary.AppUtils

class ThrowableHandlerFunction(private val mode: Int) : (Throwable) -> Unit {

    // Mode 0 logs the error, any other mode ignores it
    override fun invoke(error: Throwable) {
        when (mode) {
            0 -> AppUtils.logException(error)
            else -> Unit
        }
    }

    companion object {
        @JvmField
        val LOG_INSTANCE = ThrowableHandlerFunction(0)

        @JvmField
        val IGNORE_INSTANCE = ThrowableHandlerFunction(1)
    }
}
