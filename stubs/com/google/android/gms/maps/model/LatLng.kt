/*
 * Stand-in for Google Maps' LatLng (the maps renderer is not rebuilt here).
 */
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
