package app.callbacks

import com.dorvavo.fsetracker.ui.TrackingActivity
import com.google.android.gms.maps.GoogleMap as MapController

class TrackingMapCallback(val owner: Any,
                          val googleMap: Any
) : MapController.OnCameraIdleListener {

    // Stores the camera target of the map as the activity's tracking coordinates
    override fun onCameraIdle() {
        // Smart-casts owner, so a non-TrackingActivity owner throws ClassCastException here.
        owner as TrackingActivity
        val googleMap = googleMap as MapController
        val latitude = googleMap.getCameraPosition().target.latitude

        // Index 0 holds latitude and index 1 longitude; the navigation click reads them in that
        // order.
        owner.coordinates[0] = latitude
        owner.coordinates[1] = googleMap.getCameraPosition().target.longitude
    }
}
