/*
 * Tells the page that a permission request failed by posting callbackPermissionFailure(false,
 * '{}') to the handler's WebView. When there is no WebView, it logs an error instead.
 */
package com.horcrux.riddlediary.websupport

import android.webkit.WebView
import app.setup.Logger

class PermissionFailureCallback(private val callbackSupportHandler: HorcruxWebSupportHandler): Function1<Any?, Unit> {
    override fun invoke(error: Any?) {
        val webView: WebView? = callbackSupportHandler.webView
        if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackPermissionFailure(false, '{}')")
        }
    }
}
