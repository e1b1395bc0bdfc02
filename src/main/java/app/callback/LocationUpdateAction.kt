package app.callback

import android.location.Location
import app.location.LocationUpdateType
import com.horcrux.riddlediary.manager.location.LocationManager
import kotlin.jvm.internal.Lambda

class LocationUpdateAction(arity: Int) : Lambda<Unit>(arity), (Any?) -> Unit {
    companion object {
        /**
         * This is a shared one-argument instance.
         */
        @JvmField
        val instance = LocationUpdateAction(1)
    }

    override fun invoke(fix: Any?): Unit {
        val loc: Location? = fix as Location?
        // Any fix with coordinates in range is accepted, south and west of zero too. Only a null
        // fix goes to the else branch.
        if (loc != null && loc.latitude in -90.0..90.0 && loc.longitude in -180.0..180.0
        ) {
            // Store the location immediately
            LocationManager.lastLocation = loc
            // Notify the listener of the first update
            LocationManager.locationListener?.onLocationUpdate(loc, LocationUpdateType.FirstUpdate)
            LocationManager.publishLocation(loc)
        } else {
            // The flag is set before either request is made.
            LocationManager.pendingLocationFetch = true;
            if (LocationManager.permissionRetry)
                LocationManager.retryLocationPermission()
            else
                LocationManager.checkAndRequestLocation()
        }
    }
}
