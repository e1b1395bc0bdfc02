package app.webbridge

import app.setup.Logger
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import java.net.URLEncoder
import org.json.JSONObject
import payment.FileResult as FileRequest
import payment.FileType as FileRequestType

/**
 * Expects a two-element array, with the display name at index 0 and base64 content at index 1.
 * Request types other than Any and Image are ignored.
 */
class FileResultCallback(
    private val fileRequest: FileRequest,
    private val webSupport: HorcruxWebSupportHandler,
) : (Array<String>) -> Unit {

    override fun invoke(base64String: Array<String>) {
        when (fileRequest.fileType) {
            FileRequestType.Any -> {
                // Names containing an apostrophe are URL-encoded, so the page receives the encoded
                // form rather than the name as typed.
                val fileName = if (base64String[0].contains("'")) {
                    URLEncoder.encode(base64String[0])
                } else base64String[0]
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    // JSONObject.quote turns both values into escaped JS string literals, so
                    // quotes or newlines in them stay inside the argument.
                    view.evaluateJavascript(
                        "javascript: onRequestAnyFileSuccess(${JSONObject.quote(fileName)}, ${JSONObject.quote(base64String[1])})",
                        null
                    )
                }
            }
            // Image requests carry the same payload as Any but call a different page function.
            FileRequestType.Image -> {
                val fileName = if (base64String[0].contains("'")) {
                    URLEncoder.encode(base64String[0])
                } else base64String[0]

                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript(
                        "javascript: callbackFileSuccess(${JSONObject.quote(fileName)}, ${JSONObject.quote(base64String[1])})",
                        null
                    )
                }
            }
            else -> {}
        }
    }
}
