/*
 * Stand-in for Google Maps' OnMapReadyCallback.
 */
package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
