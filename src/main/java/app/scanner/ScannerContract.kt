/*
 * Launches the scanner screen and turns its reply into a scan result. createIntent picks the
 * activity class, then adds barcode flags and a prompt as extras. parseResult reads the scanned
 * text and a fallback flag back from the returned intent.
 */
package app.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.dorvavo.captain.helperPackages.scanner.CaptainScannerActivity
import payment.ScannerIntentResult
import scan.ScanType

class ScannerContract(private val activityClassProvider: (() -> Class<out CaptainScannerActivity>?)?) :
    ActivityResultContract<CaptainScannerIntentRequest, ScannerIntentResult>() {

    override fun createIntent(context: Context, input: CaptainScannerIntentRequest): Intent {
        // Both a missing provider and one returning null fall back to the default scanner
        // activity.
        val activityClass = activityClassProvider?.invoke() ?: CaptainScannerActivity::class.java
        val intent = Intent(context, activityClass)
        if (input.scanType == ScanType.BarCode) {
            intent.putExtra("bar", true)
            intent.putExtra("manual", true)
        }
        if (input.scanText.isNullOrEmpty()) {
            intent.putExtra("text", "Scan Any QR")
        } else {
            intent.putExtra("text", input.scanText)
        }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ScannerIntentResult {
        var contents: String? = null

        // Scan data is kept only for an OK result, but the fallback flag below is read whatever
        // the result code, so a cancelled reply can still report fallback with null data.
        if (resultCode == Activity.RESULT_OK && intent != null) contents =
            intent.getStringExtra("scan_data")

        return ScannerIntentResult(scanData = contents).apply {
            if (intent?.getBooleanExtra("fallback", false) == true) {
                fallback = true
            }
        }
    }
}
