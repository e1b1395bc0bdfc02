/*
 * Routes a click to one of three screens picked by kind: 0 closes the ticket screen, 1 cycles the
 * camera flash, and any other value recentres the map on a stored position. The host is cast to
 * the screen that kind names, so a mismatched pair throws ClassCastException on click.
 */
package app.ui.handlers

import android.view.View
import app.webview.BaseActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import com.google.android.gms.maps.model.LatLng
import com.horcrux.riddlediary.R
import com.horcrux.riddlediary.camera.HorcruxCameraActivity
import com.otaliastudios.cameraview.controls.Flash
import com.google.android.gms.maps.CameraUpdateFactory
import app.secureprefs.PrefsStore

class ActivityClickListener(
  private val host: BaseActivity,
  private val kind: Int,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> (host as RaiseTicketActivity).finish()
      1 -> with(host as HorcruxCameraActivity) {
        // Each tap moves one step, AUTO to ON to OFF and back to AUTO, and sets the icon that
        // matches the new mode.
        when (cameraPreview.flash) {
          Flash.AUTO -> {
            cameraPreview.flash = Flash.ON
            imgFlash.setImageResource(R.drawable.ic_hc_flash_on_white)
          }

          Flash.ON -> {
            cameraPreview.flash = Flash.OFF
            imgFlash.setImageResource(R.drawable.ic_hc_flash_off_white)
          }

          Flash.OFF -> {
            cameraPreview.flash = Flash.AUTO
            imgFlash.setImageResource(R.drawable.ic_hc_flash_auto_white)
          }

          else -> {

          }
        }
      }

      else -> with(host as MapViewActivity) {
        // With nothing stored both coordinates default to "0", so the camera goes to 0,0; a stored
        // text that is not a number throws NumberFormatException, and a null map makes the click
        // do nothing.
        map?.moveCamera(
          CameraUpdateFactory.newLatLngZoom(
            LatLng(
              PrefsStore.getString("horcrux_lat", "0").toDouble(),
              PrefsStore.getString("horcrux_lon", "0").toDouble(),
            ),
            zoomLevel
          )
        )
      }
    }
  }
}
