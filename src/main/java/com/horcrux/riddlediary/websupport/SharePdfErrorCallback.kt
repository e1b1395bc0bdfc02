/*
 * Reports a failed file share. It closes any pending dialog, then posts callbackSharePdf(false) to
 * the handler's WebView, or logs an error when there is none.
 */
package com.horcrux.riddlediary.websupport

import android.webkit.WebView
import app.setup.Logger

class SharePdfErrorCallback(private val callbackSupportHandler: HorcruxWebSupportHandler) :
    Function1<Any?, Unit> {
    override fun invoke(error: Any?) {
        callbackSupportHandler.pendingDialog?.onShareCompleted()
        val webView: WebView? = callbackSupportHandler.webView
        if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackSharePdf(false)")
        }
    }
}
