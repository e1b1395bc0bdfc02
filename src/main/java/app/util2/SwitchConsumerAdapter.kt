/*
 * Like ConsumerAdapter, but kind comes before function. Every kind passes the value to function
 * and ignores its return value. Kind 1 first reads HorcruxCameraActivity.defaultValue, and kind 2
 * first reads ContactProvider.contactsUri. FcmTokenPusher uses kind 0 as its error handler.
 */
package app.util2

import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import com.horcrux.riddlediary.contact.ContactProvider
import io.reactivex.functions.Consumer

class SwitchConsumerAdapter(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                function.invoke(value)
            }
            1 -> {
                HorcruxCameraActivity.defaultValue
                function.invoke(value)
            }
            2 -> {
                ContactProvider.contactsUri
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            5 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}
