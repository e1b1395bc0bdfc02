/*
 * Reports a failed contact load to the page by invoking the contact-info JS callback with false
 * and an empty JSON object. The error value is ignored.
 */
package com.horcrux.riddlediary.websupport

import app.webbridge2.JsCallbackInvoker

class ContactsErrorCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(error: Any?) {
        JsCallbackInvoker.invokeContactInfoCallback(callbackSupportHandler.webView, false, "{}")
    }
}
