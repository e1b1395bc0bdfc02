package app.callbacks

import com.dorvavo.fsetracker.ui.TrackingActivity
import com.google.android.gms.maps.GoogleMap

class TrackingMapCallback(val owner: Any,
                          val googleMap: Any
) : GoogleMap.OnCameraIdleListener {

    // Stores the camera target of the map as the activity's tracking coordinates
    override fun onCameraIdle() {
        // Smart-casts owner, so a non-TrackingActivity owner throws ClassCastException here.
        owner as TrackingActivity
        val googleMap = googleMap as GoogleMap
        val latitude = googleMap.getCameraPosition().target.latitude

        // Index 0 holds latitude and index 1 longitude; the navigation click reads them in that
        // order.
        owner.coordinates[0] = latitude
        owner.coordinates[1] = googleMap.getCameraPosition().target.longitude
    }
}
