package com.horcrux.riddlediary.websupport

import android.webkit.WebView
import app.setup.Logger
import com.horcrux.riddlediary.AppUtils as HorcruxUtility

class PhoneVerificationErrorCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The argument must be a Throwable. It is logged, and then the page is told verification
        // failed with an empty string.
        HorcruxUtility.logException(p1 as Throwable)
        val webView: WebView? = callbackSupportHandler.webView
        if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackPhoneVerificationInfo(false, '')")
        }
    }
}
