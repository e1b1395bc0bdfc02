/*
 * Stateless function object that passes each throwable to the app's exception logger.
 */
package app.contact2

import com.horcrux.riddlediary.AppUtils

object ExceptionLogFunction : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        AppUtils.logException(t)
    }
}
