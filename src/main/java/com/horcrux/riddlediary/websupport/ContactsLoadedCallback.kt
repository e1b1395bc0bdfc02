/*
 * Receives the loaded contacts. A non-empty list goes to the handler's subscribeList, while an
 * empty one reports failure to the page as false with "{}".
 */
package com.horcrux.riddlediary.websupport

import app.webbridge2.JsCallbackInvoker

class ContactsLoadedCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(contacts: Any?) {
        // Input that is not an ArrayList throws ClassCastException here.
        val data = contacts as ArrayList<*>
        if (data.size > 0) {
            callbackSupportHandler.subscribeList(data)
        } else {
            JsCallbackInvoker.invokeContactInfoCallback(callbackSupportHandler.webView, false, "{}")
        }
    }
}
