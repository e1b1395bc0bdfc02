/*
 * Tells the page that the app settings screen has returned by calling callBackOpenAppSettings,
 * ignoring the result, or logs an error when no WebView is attached.
 */
package app.webbridge

import androidx.activity.result.ActivityResultCallback
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import app.setup.Logger

class AppSettingsResultCallback(handler: HorcruxWebSupportHandler) : ActivityResultCallback<Unit> {
	private val handler: HorcruxWebSupportHandler = handler

	override fun onActivityResult(result: Unit) {
		val webView = handler.webView
		if (webView == null) {
			Logger.e("null webview in callJSMethod")
		} else {
			JsCallbackInvoker.callJSMethod(webView, "javascript: callBackOpenAppSettings()")
		}
	}
}
