/*
 * Passes a camera result string to the page's JavaScript. A null result sends nothing. An
 * internal-camera result calls callBackInternalCamera directly on the WebView, and any other
 * result goes through JsCallbackInvoker.invokeCameraCallback.
 */
package app.webbridge

import app.setup.Logger
import app.webbridge2.JsCallbackInvoker
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler

class CameraResultCallback(
    private val webSupport: HorcruxWebSupportHandler,
    private val internalCamera: Boolean,
) : (String?) -> Unit {

    override fun invoke(base64String: String?) {
        if (base64String != null) {
            if (internalCamera) {
                val view = webSupport.webView
                // A missing WebView only logs an error, and the result is dropped.
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript("javascript: callBackInternalCamera(true, '$base64String')", null)
                }
            } else {
                JsCallbackInvoker.invokeCameraCallback(webSupport.webView, true, false, base64String)
            }
        }
    }
}
