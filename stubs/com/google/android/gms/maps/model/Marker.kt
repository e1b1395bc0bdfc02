/*
 * Stand-in for Google Maps' Marker: a marker on the map stand-in (identity equality, as on the
 * device), removable, with a changeable icon.
 */
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position!!
    val title: String? = options.title
    val snippet: String? = options.snippet
    private var currentIcon: BitmapDescriptor? = options.icon
    val icon: BitmapDescriptor? get() = currentIcon
    var isInfoWindowShown = false
        private set

    fun setIcon(icon: BitmapDescriptor?) {
        currentIcon = icon
    }

    fun showInfoWindow() {
        isInfoWindowShown = true
    }

    fun remove() {
        map.markers.remove(this)
    }
}
