/*
 * Stand-in for Google Maps' CameraPosition: where the map stand-in's camera looks.
 */
package com.google.android.gms.maps.model

data class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
