/*
 * Sends one of two page notifications, chosen by kind, through the shared web support handler.
 * Kind 0 releases the handler's OTP reader, clears it and calls callbackOtpAutoreadTimeout. Any
 * other kind notifies the pending dialog first and then calls callbackSharePdf(false).
 */
package app.webbridge

import app.setup.Logger
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler

class WebCallbackTask(
    private val webSupport: HorcruxWebSupportHandler,
    private val kind: Int,
) : Runnable {

    // kind 0: the OTP auto-read timed out; any other kind: PDF sharing has finished
    override fun run() {
        when (kind) {
            // When no OTP reader is set, kind 0 does nothing, so a run after the reader was
            // cleared sends no callback.
            0 -> webSupport.otpReader?.let { reader ->
                reader.release()
                webSupport.otpReader = null
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript(
                        "javascript: callbackOtpAutoreadTimeout()",
                        null
                    )
                }
            }
            else -> {
                // A null dialog is skipped, but the page callback still runs.
                webSupport.pendingDialog?.onShareCompleted()
                val view = webSupport.webView
                if (view == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    view.evaluateJavascript(
                        "javascript: callbackSharePdf(false)",
                        null
                    )
                }
            }
        }
    }
}
