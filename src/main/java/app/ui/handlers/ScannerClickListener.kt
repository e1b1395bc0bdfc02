/*
 * Routes a click to one of four hosts picked by kind: 0 zooms the ticket scanner in, 1 zooms the
 * camera scanner out, 2 toggles an expandable sheet, and anything else closes the location screen.
 * Both zoom paths pause decoding and preview, then remove any pending resumeScanning before
 * posting it two seconds out, so rapid taps push the resume back instead of stacking.
 */
package app.ui.handlers

import android.view.View
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import com.horcrux.riddlediary.scanner.HorcruxScannerActivity
import app.util2.Analytics
import app.dialog.ExpandableSheet
import kotlin.math.max
import kotlin.math.min

class ScannerClickListener(
  private val host: Any,
  private val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> with(host as RaiseTicketActivity) {
        try {
          if (codeScanner.isScanning) {
            codeScanner.isPreviewEnabled = false
            codeScanner.decodeCallback = null
          }
          mainHandler.value.removeCallbacks(resumeScanning)
          mainHandler.value.postDelayed(resumeScanning, 2000)
          if (codeScanner.zoom != maxZoom) {
            // Zoom rises by 7, capped at maxZoom: with maxZoom 20, 10 becomes 17, then 20.
            codeScanner.zoom = min(codeScanner.zoom + 7, maxZoom)
          }
        } catch (e: Exception) {
          Analytics.report(e)
        }
      }

      1 -> with(host as HorcruxScannerActivity) {
        if (codeScanner.isScanning) {
          codeScanner.isPreviewEnabled = false
          codeScanner.decodeCallback = null
        }
        mainHandler.value.removeCallbacks(resumeScanning)
        mainHandler.value.postDelayed(resumeScanning, 2000)
        if (codeScanner.zoom != 0) {
          // Zoom falls by 7, floored at 0: 10 becomes 3, then 0.
          codeScanner.zoom = max(codeScanner.zoom - 7, 0)
        }
      }

      2 -> with(host as ExpandableSheet) {
        if (!isExpanded) expand() else collapse()
      }
      else -> with(host as CurrentLocationActivity) {
        finish()
      }
    }
  }
}
