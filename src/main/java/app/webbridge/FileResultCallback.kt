/*
 * Sends a file's name and content to the page after a successful file request; the array holds the
 * name at index 0 and the content at index 1. Any and Image requests call different JavaScript
 * success callbacks with the same two arguments, and other file types send nothing.
 */
package app.webbridge

import app.setup.Logger
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import java.net.URLEncoder
import org.json.JSONObject
import payment.FileResult
import payment.FileType

class FileResultCallback(
    private val fileRequest: FileResult,
    private val webSupport: HorcruxWebSupportHandler,
) : (Array<String>) -> Unit {

    override fun invoke(nameAndContent: Array<String>) {
        when (fileRequest.fileType) {
            FileType.Any -> {
                // A name containing an apostrophe is URL-encoded as a whole, so "it's a.pdf"
                // becomes "it%27s+a.pdf"; other names pass unchanged.
                val fileName = if (nameAndContent[0].contains("'")) {
                    URLEncoder.encode(nameAndContent[0])
                } else nameAndContent[0]
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    // Both values go through JSONObject.quote, so they arrive as escaped
                    // JavaScript string literals.
                    view.evaluateJavascript(
                        "javascript: onRequestAnyFileSuccess(${JSONObject.quote(fileName)}, ${JSONObject.quote(nameAndContent[1])})",
                        null
                    )
                }
            }
            FileType.Image -> {
                val fileName = if (nameAndContent[0].contains("'")) {
                    URLEncoder.encode(nameAndContent[0])
                } else nameAndContent[0]

                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript(
                        "javascript: callbackFileSuccess(${JSONObject.quote(fileName)}, ${JSONObject.quote(nameAndContent[1])})",
                        null
                    )
                }
            }
            else -> {}
        }
    }
}
