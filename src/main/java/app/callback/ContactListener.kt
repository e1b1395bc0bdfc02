package app.callback

import com.google.android.gms.tasks.OnSuccessListener
import com.horcrux.riddlediary.contact.ContactProvider
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ContactListener(@JvmField val type: Int, @JvmField val listener: (Any?) -> Any?) :
    OnSuccessListener<Any>, Consumer<Any>, Function<Any, Any> {
    override fun onSuccess(result: Any?) {
        listener.invoke(result)
    }

    override fun apply(t: Any?): Any? {
        // This throws unless the listener returns a non-null ArrayList.
        return listener.invoke(t) as ArrayList<*>
    }

    override fun accept(t: Any) {
        when (type) {
            // Every type passes t to the listener unchanged. Type 1 only adds the contactsUri
            // read.
            1 -> {
                // Reads the provider's URI; the value itself is unused
                val uri = ContactProvider.contactsUri
                listener.invoke(t)
            }
            else -> listener.invoke(t)
        }

    }
}
