/*
 * Tap handler shared by notification buttons and the map screen; the kind given at construction
 * fixes which branch every click takes.
 */
package app.notification

import android.view.View
import app.tasks.FencePoint
import com.google.android.gms.maps.CameraUpdateFactory
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.google.android.gms.maps.model.LatLng

/**
 * With kind 0, data is a NotificationAdapter and action[1] is opened. Other kinds expect a
 * CurrentLocationActivity and a FencePoint at action[0].
 */
internal class FenceClickListener(
    private val data: Any,
    private val action: List<Any>,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val data = data as NotificationAdapter
                // Needs at least two actions; NotificationAdapter uses it only on the second
                // button when exactly two exist.
                val action = action[1] as ActionButton
                data.resetUnreadAndOpen(action.deepLink())
            }
            else -> {
                val data = data as CurrentLocationActivity
                // When the map is null nothing happens and the point is never read; a null point
                // or coordinate throws at the !! instead.
                data.map?.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            (action[0] as FencePoint?)?.latitude!!.toDouble(),
                            (action[0] as FencePoint?)?.longitude!!.toDouble()
                        ),
                        data.zoomLevel
                    )
                )
            }
        }
    }
}
