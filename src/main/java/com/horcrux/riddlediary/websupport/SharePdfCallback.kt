/*
 * Handles the file URI produced for a share. It closes any pending dialog, then shares a non-null
 * URI through the handler's WhatsApp path or through the share manager to any app, and reports
 * callbackSharePdf(true). A null URI posts callbackSharePdf(false) instead. The MIME type is Pdf
 * when the requested type is "pdf" in any letter case, and Image otherwise.
 */
package com.horcrux.riddlediary.websupport

import android.net.Uri
import android.webkit.WebView
import app.setup.Logger
import app.webbridge2.JsCallbackInvoker
import share.MimeType
import share.ShareApp
import sharing.ShareRequest

class SharePdfCallback(
    private val webSupportHandler: HorcruxWebSupportHandler,
    private val shareAppName: String?,
    private val fileToShareType: String?,
    private val message: String?
) : Function1<Any?, Unit> {
    override fun invoke(fileUri: Any?) {
        val imageUri = fileUri as Uri?

        webSupportHandler.pendingDialog?.onShareCompleted()
        val webView: WebView? = webSupportHandler.webView

        if (imageUri != null) {
            // A null app name compares as empty, so it takes the any-app branch. The match ignores
            // case, so "WhatsApp" also counts.
            val isWhatsappApp = "whatsapp".equals(shareAppName ?: "", true)
            val isPdf = "pdf".equals(fileToShareType, true)
            val mimeType: MimeType =
                if (isPdf) {
                    MimeType.Pdf
                } else {
                    MimeType.Image
                }

            if (isWhatsappApp) {
                webSupportHandler.shareOnWhatsApp(imageUri, message,  mimeType)
            } else {
                val isShared = webSupportHandler.shareManager.shareInAnyApp(
                    ShareRequest(
                        shareApp = ShareApp.Other,
                        mimeType = mimeType,
                        text = message,
                        uri = imageUri,
                        content = message
                    )
                )
                // Only a successful share reports "Success" here. A failed one sends nothing
                // through this call.
                if (isShared) {
                    JsCallbackInvoker.invokeShareCallback(webView, "Success")
                }
            }

            // Posted whenever the URI is non-null, whichever branch ran and whether or not the
            // share succeeded.
            if (webView == null) {
                Logger.e("null webview in callJSMethod")
            } else {
                androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackSharePdf(true)")
            }
        } else if (webView == null) {
            Logger.e("null webview in callJSMethod")
        } else {
            androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackSharePdf(false)")
        }
    }

}
