/*
 * Routes clicks for several unrelated screens through one listener. switchId picks both the branch
 * and the type that target is cast to, so a mismatched pair throws ClassCastException. The
 * branches open the app's settings page, zoom the code scanner, tear down a loading dialog, or
 * recentre a map on a stored position.
 */
package ui.permissions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.secureprefs.PrefsStore
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.horcrux.riddlediary.scanner.HorcruxScannerActivity
import dialog.LoadingDialog

class ClickHandler(val target: Any, val switchId: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (switchId) {
            0 -> {
                target as MandatoryPermissionsActivity
                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri =
                    Uri.fromParts("package", target.activityNavigator.activity.packageName, null)
                intent.data = uri
                // Opens this package's details screen in system settings; the result returns to
                // the activity under SETTINGS_REQUEST_CODE.
                target.activityNavigator.activity.startActivityForResult(intent, MandatoryPermissionsActivity.SETTINGS_REQUEST_CODE)
                return
            }

            1 -> {
                val activity = target as HorcruxScannerActivity
                // Pauses scanning and clears the decode callback; the delayed resumeScanning below
                // is posted either way.
                if (activity.codeScanner.isScanning) {
                    activity.codeScanner.setScanning(false)
                    activity.codeScanner.decodeCallback = null
                }
                (activity.mainHandler.value)
                    .removeCallbacks(activity.resumeScanning)
                (activity.mainHandler.value)
                    .postDelayed(activity.resumeScanning, 2000)
                val current = activity.codeScanner.zoom
                if (current != activity.maxZoom) {
                    // Zoom grows by 7 and is capped at maxZoom: with maxZoom 15, zoom 3 becomes 10
                    // and zoom 10 becomes 15.
                    val newZoom = if (current + 7 <= activity.maxZoom) current + 7 else activity.maxZoom
                    activity.codeScanner.setZoom(newZoom)
                }
                return
            }

            2 -> {
                val loadingDialog = target as LoadingDialog
                loadingDialog.setCallback(null)
                // Each step is guarded by a null check, so a dialog without a GIF view or activity
                // only loses its callback.
                if (loadingDialog.gifView != null) {
                    loadingDialog.gifView!!.stop()
                }
                if (loadingDialog.activity != null) {
                    loadingDialog.activity!!.finish()
                }
                return
            }

            else -> {
                val activity = target as CurrentLocationActivity
                // With no map yet, the click does nothing.
                if (activity.map != null) {
                    val lat =
                        PrefsStore.getString(
                            "horcrux_lat",
                            "0"
                        ).toDouble()
                    val lng =
                        PrefsStore.getString(
                            "horcrux_lon",
                            "0"
                        ).toDouble()
                    activity.map!!.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(lat, lng),
                            activity.zoomLevel
                        )
                    )
                }
                return
            }
        }
    }
}
