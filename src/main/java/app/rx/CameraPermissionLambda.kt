/*
 * Reacts to a camera permission result. When permission is granted, it launches the scanner with
 * the shared scan type and the message. Otherwise it reports the refusal to the page's
 * onPosScannerError, or logs an error when no WebView is attached.
 */
package app.rx

import app.webbridge2.JsCallbackInvoker
import app.scanner.CaptainScannerIntentRequest
import com.horcrux.riddlediary.websupport.HorcruxWebSupportHandler
import kotlin.jvm.internal.Ref
import app.setup.Logger
import permissions.GrantResult
import scan.ScanType

class CameraPermissionLambda(
    private val handler: HorcruxWebSupportHandler,
    private val scannerMessage: String,
    private val scannerType: Ref.ObjectRef<ScanType>
) : (GrantResult) -> Unit {
    override fun invoke(result: GrantResult) {
        when {
            result.granted -> {
                // The scan type is read from the shared reference at grant time, so changes made
                // after construction are used.
                handler.scannerLauncher.launch(CaptainScannerIntentRequest(scannerType.element, scannerMessage))
            }
            else -> {
                val webView = handler.webView
                if (webView == null) {
                    Logger.e("null webview in callJSMethod")
                } else {
                    JsCallbackInvoker.callJSMethod(webView, "javascript: onPosScannerError('camera permission not granted')")
                }
            }
        }
    }
}
