/*
 * Single shared function object that forwards each throwable to the app's exception logger.
 */
package app.contact2

import com.horcrux.riddlediary.AppUtils

object ThrowableLogFunction : (Throwable) -> Unit {
    override fun invoke(th: Throwable) {
        AppUtils.logException(th)
    }
}
