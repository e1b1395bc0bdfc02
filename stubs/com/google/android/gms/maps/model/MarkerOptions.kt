/*
 * Stand-in for Google Maps' MarkerOptions: what a screen asks a marker to be.
 */
package com.google.android.gms.maps.model

class MarkerOptions {
    /**
     * Nothing checks that this is set before use, while the real map refuses a marker with no
     * position.
     */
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
    fun title(text: String?) = apply { title = text }
    fun snippet(text: String?) = apply { snippet = text }
    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
    fun flat(flat: Boolean) = apply { isFlat = flat }
    fun contentDescription(text: String?) = apply { contentDescription = text }
}
