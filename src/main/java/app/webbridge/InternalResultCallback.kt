package app.webbridge

import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.WebViewScripts
import camerajs.CameraJs
import com.dorvavo.captain.websupport.CaptainWebSupportHandler
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.setup.Logger
import results.CaptureResult
import payment.StorageType
import rxutil.DisposableUtils

class InternalResultCallback(handler: CaptainWebSupportHandler) :
	ActivityResultCallback<CaptureResult> {
	private val handler: HorcruxWebSupportHandler = handler

	override fun onActivityResult(result: CaptureResult) {
		val isInternalStorage = result.storageType == StorageType.Internal
		val filePath = result.filePath

		// A null path is reported as failure. Internal storage uses its own JS callback; the other
		// path is given the WebView even when it is null.
		if (filePath == null) {
			val webView = handler.webView
			if (isInternalStorage) {
				if (webView == null) Logger.e("null webview in callJSMethod")
				else WebViewScripts.evaluate(webView, "javascript: callBackInternalCamera(false, '')")
			} else {
				CameraJs.callBackCamera(webView, false, true, "")
			}
		} else {
			// Encoding runs on the calling thread, and delivery to the page happens on the main
			// thread. The subscription joins the handler's disposables.
			DisposableUtils.addTo(
				Observable.just("SEND_TO_JS")
					.map(FileBase64Encoder(filePath, result.extra, handler))
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(CameraResultSender(handler, isInternalStorage), ErrorLogger),
				handler.disposables
			)
		}
	}
}
