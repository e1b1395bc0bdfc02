package app.webbridge

import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.WebViewScripts
import com.dorvavo.captain.websupport.CaptainWebSupportHandler
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import app.setup.Logger

class AppSettingsResultCallback(handler: CaptainWebSupportHandler) : ActivityResultCallback<Unit> {
	private val handler: HorcruxWebSupportHandler = handler

	/**
	 * This fires on any return from the settings screen, whether or not anything changed there.
	 */
	override fun onActivityResult(result: Unit) {
		val webView = handler.webView
		if (webView == null) {
			Logger.e("null webview in callJSMethod")
		} else {
			WebViewScripts.evaluate(webView, "javascript: callBackOpenAppSettings()")
		}
	}
}
