package app.location

import android.location.Location

/**
 * What LocationManager tells the screen it serves: fixes, a mock fix, a denied permission.
 */
interface LocationCallbacks {
    fun onLocationUpdate(location: Location?, updateType: LocationUpdateType?)

    fun openMockLocationScreen()

    fun onLocationPermissionDenied(permanently: Boolean) {}
}
