/*
 * Builds one-line JavaScript calls to named page callbacks and runs them in a WebView. Each invoke
 * method puts its booleans directly into the script and sends its text payload through escapeJs
 * into a single-quoted argument. It then hands the script to callJSMethod, which evaluates it or
 * logs when the WebView is null.
 */
package app.webbridge2

import android.webkit.WebView
import app.setup.Logger

object JsCallbackInvoker {

    fun invokeCameraCallback(
        view: WebView?,
        success: Boolean,
        compressed: Boolean,
        imageStr: String
    ) {
        // The engine parses the leading "javascript:" as a statement label, so evaluateJavascript
        // still runs the call.
        callJSMethod(
            webview = view,
            script = "javascript: callBackCamera($success, $compressed, '${escapeJs(imageStr)}')"
        )
    }

    fun invokeContactInfoCallback(
        view: WebView?,
        success: Boolean,
        data: String
    ) {
        callJSMethod(
            webview = view,
            script = "javascript: callBackContactInfo($success, false, '${escapeJs(data)}')"
        )
    }

    fun invokeScannerCallback(
        view: WebView?,
        success: Boolean,
        manual: Boolean,
        result: String?
    ) {
        // A null result is sent as the text 'null', because toString on a null String? returns
        // "null".
        callJSMethod(
            webview = view,
            script = "javascript: callBackScanner($success, $manual, '${escapeJs(result)}')"
        )
    }

    fun invokeShareCallback(
        view: WebView?,
        result: String?
    ) {
        callJSMethod(
            webview = view,
            script = "javascript: callBackShare(true, false, '${escapeJs(result)}')"
        )
    }

    fun callJSMethod(webview: WebView?, script: String) {
        webview?.evaluateJavascript(script, null) ?: run {
            Logger.e("null webview in callJSMethod")
        }
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal
    private fun escapeJs(value: String?): String =
        value.toString()
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")

}
