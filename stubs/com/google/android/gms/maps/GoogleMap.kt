/*
 * Stand-in for Google Maps' GoogleMap (the renderer is not rebuilt here): it draws nothing and keeps
 * what the screens give it (markers, polygons, camera position, settings, listeners), so a run can
 * read what they drew, click a marker and hear the camera stop.
 */
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

class GoogleMap {
    val markers: MutableList<Marker> = mutableListOf()
    val polygons: MutableList<Polygon> = mutableListOf()

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set

    val uiSettings = UiSettings()

    var isBuildingsEnabled = true
        private set
    var isIndoorEnabled = true
        private set
    var isTrafficEnabled = false
        private set

    private var cameraIdleListener: OnCameraIdleListener? = null
    private var markerClickListener: OnMarkerClickListener? = null

    fun addMarker(options: MarkerOptions): Marker? = Marker(this, options).also { markers.add(it) }

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(options).also { polygons.add(it) }

    fun clear() {
        markers.clear()
        polygons.clear()
    }

    /** The camera jumps; as on the device, the idle listener hears of it once the move is over. */
    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
        Handler(Looper.getMainLooper()).post { cameraIdleListener?.onCameraIdle() }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setBuildingsEnabled(enabled: Boolean) {
        isBuildingsEnabled = enabled
    }

    fun setIndoorEnabled(enabled: Boolean): Boolean {
        isIndoorEnabled = enabled
        return true
    }

    fun setTrafficEnabled(enabled: Boolean) {
        isTrafficEnabled = enabled
    }

    /** A tap on a marker, as the user makes it: false (or no listener) lets the map's default run. */
    fun clickMarker(marker: Marker): Boolean = markerClickListener?.onMarkerClick(marker) ?: false

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }
}
