/*
 * Stand-in for Google Maps' CameraUpdate and CameraUpdateFactory: a camera move, applied by the map
 * stand-in to its camera position.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(private val target: LatLng, private val zoom: Float?) {
    internal fun applyTo(position: CameraPosition) = CameraPosition(target, zoom ?: position.zoom)
}

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)
}
