package callback

import com.dorvavo.captain.geofence.GeofenceActivity
import com.google.android.gms.maps.GoogleMap

/**
 * When the map camera goes idle, its target goes into GeofenceActivity.coordinates (index 0
 * latitude, index 1 longitude).
 */
class GeofenceCameraIdleListener(private val activity: GeofenceActivity, private val map: GoogleMap) :
    GoogleMap.OnCameraIdleListener {
    override fun onCameraIdle() {
        activity.coordinates[0] = map.cameraPosition.target.latitude
        activity.coordinates[1] = map.cameraPosition.target.longitude
    }
}
