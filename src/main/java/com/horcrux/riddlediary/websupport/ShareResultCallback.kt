/*
 * Finishes an image share once the image URI is ready. It closes any pending dialog and reports
 * failure through callShareFailed when the URI is null. Otherwise it asks the share manager to
 * share the image, targeting WhatsApp or any other app according to the flag. A successful share
 * posts a JS success callback chosen by the same flag, and a failed one reports an error message.
 */
package com.horcrux.riddlediary.websupport

import android.net.Uri
import android.webkit.WebView
import app.setup.Logger
import com.horcrux.riddlediary.AppUtils
import com.horcrux.riddlediary.R
import share.MimeType
import share.ShareApp
import sharing.ShareRequest

class ShareResultCallback(
    private val callbackSupportHandler: HorcruxWebSupportHandler,
    private val message: String?,
    private val isWhatsappShare: Boolean
) : Function1<Any?, Unit> {
    override fun invoke(imageUri: Any?) {
        val uri: Uri? = imageUri as Uri?

        callbackSupportHandler.pendingDialog?.onShareCompleted()

        // A null URI fails with the generic message without trying to share.
        if (uri == null) {
            callbackSupportHandler.callShareFailed(AppUtils.GENERIC_ERROR_MESSAGE, isWhatsappShare)
        } else {
            val isShared: Boolean = callbackSupportHandler.shareManager.shareInAnyApp(
                ShareRequest(
                    shareApp = if (isWhatsappShare) ShareApp.WhatsApp else ShareApp.Other,
                    mimeType = MimeType.Image,
                    text = message,
                    uri = uri
                )
            )

            if (isShared) {
                val webView: WebView? = callbackSupportHandler.webView
                if (isWhatsappShare) {
                    if (webView == null) {
                        Logger.e("null webview in callJSMethod")
                    } else {
                        androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackWhatsAppShareSuccess()")
                    }
                } else if (webView == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    androidx.concurrent.futures.PageScript.post(webView, "javascript: callbackOtherAppShareSuccess()")
                }
            } else {
                // A failed WhatsApp share is reported with the not-installed string resource, and
                // any other failure uses the generic message.
                val errorMessage: String = if (isWhatsappShare) {
                    callbackSupportHandler.activity.getString(R.string.hc_whatsapp_not_installed)
                } else {
                    AppUtils.GENERIC_ERROR_MESSAGE
                }
                callbackSupportHandler.callShareFailed(errorMessage, isWhatsappShare)
            }

        }

    }

}
