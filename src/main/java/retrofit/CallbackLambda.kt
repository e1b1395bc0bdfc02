/*
 * Turns a target object and an integer kind into a one-argument function. Kind 0 cancels a
 * Retrofit call, kind 1 logs the string and reports it as a successful contact-info result to
 * JavaScript, and any other kind passes a list to the presenter's view.
 */
package retrofit

import android.util.Log
import retrofit2.Call
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.contact.presenter.SingleContactPresenter
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler

class CallbackLambda(val target: Any, val kind: Int) : (Any?) -> Unit {

    /**
     * If the target or argument type does not match the kind, the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as Call<*>).cancel()
            }
            1 -> {
                val data = p1 as String
                Log.d("SUCCESS", data)
                JsCallbackInvoker.invokeContactInfoCallback((target as HorcruxWebSupportHandler).webView,true, data)
            }
            else -> {
                val view = (target as SingleContactPresenter).view
                @Suppress("UNCHECKED_CAST") view.onContactsSelected(p1 as List<app.contacts.TitledItem>)
            }
        }

    }

}
