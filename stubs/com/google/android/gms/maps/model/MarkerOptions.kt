/*
 * Stand-in for Google Maps' MarkerOptions: the marker a screen asks the map stand-in to add.
 */
package com.google.android.gms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set
    var isFlat: Boolean = false
        private set
    var contentDescription: String? = null
        private set

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun flat(flat: Boolean) = apply { isFlat = flat }
    fun contentDescription(description: String?) = apply { contentDescription = description }
}
