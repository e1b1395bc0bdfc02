/*
 * Stand-in for Google Maps' UiSettings: the map's controls and gestures, kept as set.
 */
package com.google.android.gms.maps

class UiSettings {
    val disabled: MutableSet<String> = mutableSetOf()

    private fun set(name: String, enabled: Boolean) {
        if (enabled) disabled.remove(name) else disabled.add(name)
    }

    fun setZoomControlsEnabled(enabled: Boolean) = set("zoomControls", enabled)
    fun setCompassEnabled(enabled: Boolean) = set("compass", enabled)
    fun setMapToolbarEnabled(enabled: Boolean) = set("mapToolbar", enabled)
    fun setMyLocationButtonEnabled(enabled: Boolean) = set("myLocationButton", enabled)
    fun setRotateGesturesEnabled(enabled: Boolean) = set("rotateGestures", enabled)
    fun setIndoorLevelPickerEnabled(enabled: Boolean) = set("indoorLevelPicker", enabled)
}
