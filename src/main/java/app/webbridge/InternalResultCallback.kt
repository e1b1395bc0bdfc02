package app.webbridge

import androidx.activity.result.ActivityResultCallback
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.setup.Logger
import results.CaptureResult
import payment.StorageType
import io.reactivex.rxkotlin.addTo

class InternalResultCallback(handler: HorcruxWebSupportHandler) :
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
				else JsCallbackInvoker.callJSMethod(webView, "javascript: callBackInternalCamera(false, '')")
			} else {
				JsCallbackInvoker.invokeCameraCallback(webView, false, true, "")
			}
		} else {
			// Encoding runs on an io thread, and delivery to the page happens on the main
			// thread. The subscription joins the handler's disposables.
			// A picture that cannot be encoded is reported as failure, like a missing one.
			(
				Observable.just("SEND_TO_JS")
					.map(FileBase64Encoder(filePath, result.maxSize, handler))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(CameraResultCallback(handler, isInternalStorage)) { e ->
						ErrorLogger(e)
						onActivityResult(result.copy(filePath = null))
					}
			).addTo(handler.disposables)
		}
	}
}
