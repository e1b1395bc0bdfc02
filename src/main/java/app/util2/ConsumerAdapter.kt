/*
 * Adapts a Kotlin function to an RxJava Consumer. Every kind passes the value to function and
 * ignores its return value; kind 1 first reads ContactProvider.contactsUri. FcmTokenPusher uses it
 * with kind 0 as its success handler.
 */
package app.util2

import com.horcrux.riddlediary.contact.ContactProvider
import io.reactivex.functions.Consumer

class ConsumerAdapter(val function: (Any?) -> Any?, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                function.invoke(value)
            }
            1 -> {
                ContactProvider.contactsUri
                function.invoke(value)
            }
            2 -> {
                function.invoke(value)
            }
            3 -> {
                function.invoke(value)
            }
            4 -> {
                function.invoke(value)
            }
            else -> {
                function.invoke(value)
            }
        }
    }
}
