/*
 * Handles a phone verification failure. It first logs the error as an exception, and the cast
 * throws if the value is not a Throwable. It then posts callbackPhoneVerificationInfo(false, '')
 * to the WebView, or logs when there is none.
 */
package com.horcrux.riddlediary.websupport

import android.webkit.WebView
import app.setup.Logger
import com.horcrux.riddlediary.AppUtils

class PhoneVerificationErrorCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(error: Any?) {
        AppUtils.logException(error as Throwable)
        val webView: WebView? = callbackSupportHandler.webView
        if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackPhoneVerificationInfo(false, '')")
        }
    }
}
