package app.callback

import android.os.Looper
import com.horcrux.riddlediary.manager.location.LocationManager

/** Runs with location permission granted (request 1130): starts the periodic updates. */
class PermissionRetryTask : Runnable {
    override fun run() = LocationManager.startLocationUpdates()
}

/**
 * Runs with location permission granted (request 1140): takes the last known fix, or starts the
 * updates when a fresh fix is awaited.
 */
class LocationPermissionTask : Runnable {
    override fun run() {
        if (LocationManager.pendingLocationFetch) LocationManager.startLocationUpdates()
        else LocationManager.locationClient.lastLocation.addOnSuccessListener(FunctionCallback(LocationUpdateAction.instance, 0))
    }
}

/** Same as LocationPermissionTask, run on a permission retry. */
class ShowRationaleTask : Runnable {
    override fun run() = LocationPermissionTask().run()
}

internal fun LocationManager.startLocationUpdates() {
    locationClient.requestLocationUpdates(locationRequest.value, locationCallback.value, Looper.getMainLooper())
}
