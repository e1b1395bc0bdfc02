/*
 * Sends the SIM info JSON string to the page through callbackPhoneVerificationInfo(true, ...), or
 * logs an error when the handler has no WebView.
 */
package com.horcrux.riddlediary.websupport

import android.webkit.WebView
import app.setup.Logger
import org.json.JSONObject

class PhoneVerificationSuccessCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(simInfoJson: Any?) {
        val data: String = simInfoJson as String
        // JSONObject.quote wraps the text in double quotes and escapes it, so the JSON reaches the
        // page as one string argument. For example, {"a":1} becomes "{\"a\":1}".
        val exp = "javascript: callbackPhoneVerificationInfo(true, " + JSONObject.quote(data) + ")"
        val webView: WebView? = callbackSupportHandler.webView
        if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, exp)
        }
    }
}
