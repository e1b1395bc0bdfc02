/*
 * Stand-in for Google Maps' PolygonOptions: holds the outline, holes and colours a screen draws.
 */
package com.google.android.gms.maps.model

class PolygonOptions {
    val points: MutableList<LatLng> = mutableListOf()
    val holes: MutableList<List<LatLng>> = mutableListOf()
    var strokeWidth: Float = 10f
        private set
    var strokeColor: Int = 0xff000000.toInt()
        private set
    var fillColor: Int = 0
        private set
    var isClickable: Boolean = false
        private set

    fun add(point: LatLng) = apply { points.add(point) }

    fun addHole(hole: Iterable<LatLng>) = apply { holes.add(hole.toList()) }

    fun strokeWidth(width: Float) = apply { strokeWidth = width }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun fillColor(color: Int) = apply { fillColor = color }

    fun clickable(clickable: Boolean) = apply { isClickable = clickable }
}
