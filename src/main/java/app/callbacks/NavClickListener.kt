/*
 * Handles back and close clicks by integer type for a tracking screen, a search view, a scanner
 * screen, a web support screen and a current-location screen. target is a KeyEvent.Callback, which
 * both activities and views implement, and each branch casts it to the class it expects. The
 * scanner branch pauses scanning, schedules its resume and zooms out.
 */
package app.callbacks

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import app.webview.WebSupportActivity
import app.util2.Analytics
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import com.dorvavo.fsetracker.ui.TrackingActivity
import com.google.android.material.search.SearchView

class NavClickListener(val target: KeyEvent.Callback,
                       val type: Int) : View.OnClickListener
{
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as TrackingActivity).onBackPressed()
            1 -> (target as SearchView).hide()
            2 -> {

                val activity = target as RaiseTicketActivity

                try {
                    // Stop current scanning
                    if (activity.codeScanner.isScanning) {
                        activity.codeScanner.setScanning(
                            false
                        )
                        activity.codeScanner.decodeCallback = null
                    }

                    // Post the delayed task again, due in 2 seconds
                    activity.mainHandler.value.removeCallbacks(activity.resumeScanning)
                    activity.mainHandler.value.postDelayed(activity.resumeScanning, 2000)

                    // Decrease zoom by 7 on each tap, not below 0
                    val currentZoom = activity.codeScanner.zoom
                    if (currentZoom != 0) {
                        // For example, zoom 10 becomes 3 on one tap and 0 on the next; once at 0
                        // the zoom is left alone.
                        val newZoom = (currentZoom - 7).coerceAtLeast(0)
                        activity.codeScanner.setZoom(newZoom)
                    }
                } catch (e: Exception) {
                    // Log any failure
                    Analytics.logException(e)
                }
            }
            3 -> (target as WebSupportActivity).onBackPressed()
            else -> {
                val activity = target as CurrentLocationActivity
                AnalyticsManager.trackEventWithPayload(
                    "confirm_current_location_go_back",
                    "click", "work_location_fence"
                )
                // RESULT_CANCELED tells the caller the location was not confirmed.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
            }
        }
    }
}
