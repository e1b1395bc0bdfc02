/*
 * Stand-in for Google Maps' UiSettings: the renderer's controls; nothing is drawn, so the switches
 * have no effect.
 */
package com.google.android.gms.maps

class UiSettings {
    fun setZoomControlsEnabled(enabled: Boolean) {}
    fun setCompassEnabled(enabled: Boolean) {}
    fun setMapToolbarEnabled(enabled: Boolean) {}
    fun setMyLocationButtonEnabled(enabled: Boolean) {}
    fun setRotateGesturesEnabled(enabled: Boolean) {}
    fun setIndoorLevelPickerEnabled(enabled: Boolean) {}
}
