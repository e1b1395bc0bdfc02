/*
 * Runnable that either shows msg as a short toast for item type 0, or shares it as text to
 * WhatsApp and reports success or failure to the page.
 */
package app.webbridge

import android.widget.Toast
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import app.setup.Logger
import share.MimeType
import share.ShareApp
import sharing.ShareRequest

class ShareOrToastTask(
	private val handler: HorcruxWebSupportHandler,
	private val msg: String?,
	private val itemType: Int
) : Runnable {
	override fun run() {
		when (itemType) {
			0 -> Toast.makeText(handler.activity, msg, Toast.LENGTH_SHORT).show()
			else -> {
				// msg must be non-null when sharing; a null msg throws here before any page
				// callback.
				val shared = handler.shareManager.share(ShareRequest(ShareApp.WhatsApp, MimeType.Text, msg!!))
				val webView = handler.webView
				if (webView == null) {
					Logger.e("null webview in callJSMethod")
					// The share has already run when a missing WebView is detected, so only the
					// report is skipped.
					return
				}
				val script = if (shared) {
					"javascript: callbackWhatsAppShareSuccess()"
				} else {
					"javascript: callbackWhatsAppShareFailed('Whatsapp share failed. Something went wrong.')"
				}
				JsCallbackInvoker.callJSMethod(webView, script)
			}
		}
	}
}
