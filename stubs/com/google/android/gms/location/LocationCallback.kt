/*
 * Stand-in for Play services' fused-location callback.
 */
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
