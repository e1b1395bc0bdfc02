/*
 * Reports a failed file request to the page, choosing the JavaScript error callback by the
 * request's file type. Any requests get onRequestAnyFileError with the message, Image requests get
 * callbackFileFailed without it, and other types send nothing.
 */
package app.webbridge

import app.setup.Logger
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import payment.FileResult
import payment.FileType
import org.json.JSONObject

class FileErrorCallback(
    private val fileRequest: FileResult,
    private val webSupport: HorcruxWebSupportHandler,
) : (String) -> Unit {

    override fun invoke(message: String) {
        when (fileRequest.fileType) {
            FileType.Any -> {
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    // JSONObject.quote turns the message into a quoted string literal, escaping
                    // quotes and backslashes inside it.
                    view.evaluateJavascript("javascript: onRequestAnyFileError(${JSONObject.quote(message)})", null)
                }
            }
            FileType.Image -> {
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript("javascript: callbackFileFailed()", null)
                }
            }
            else -> {}
        }
    }
}
