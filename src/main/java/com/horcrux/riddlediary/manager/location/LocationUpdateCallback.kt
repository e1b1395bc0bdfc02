/*
 * Takes the newest fix from each batch of fused results. A mock fix makes the listener open its
 * mock-location screen. A real fix with in-range coordinates goes to lastLocation, publishLocation
 * and the listener. A pending one-shot fetch is ended after any non-empty batch.
 */
package com.horcrux.riddlediary.manager.location

import app.location.LocationUpdateType
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback : LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // A null or empty batch returns here and leaves pendingLocationFetch untouched.
        result.locations?.takeIf {
            it.isNotEmpty()
        }?.lastOrNull()?.let { location ->
            if (!location.isFromMockProvider) {
                val latitude = location.latitude
                val longitude = location.longitude
                // Fixes with coordinates in range are kept, south and west of zero too.
                if (longitude in -180.0..180.0 && latitude in -90.0..90.0) {
                    LocationManager.lastLocation = location
                    LocationManager.publishLocation(location)
                    LocationManager.locationListener?.onLocationUpdate(location, LocationUpdateType.IntervalUpdate)
                }
            } else {
                LocationManager.locationListener?.openMockLocationScreen()
            }
            // This runs for mock and out-of-range fixes too, so a mock fix still ends a pending
            // fetch.
            if (LocationManager.pendingLocationFetch) {
                LocationManager.pendingLocationFetch = false
                LocationManager.stopLocationUpdates()
            }
        }
    }
}
