/*
 * Stand-in for Google Maps' GoogleMap (the renderer is not rebuilt here): it keeps the shapes the
 * screens add, so a run can read what they drew.
 */
package com.google.android.gms.maps

import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

class GoogleMap {
    val polygons: MutableList<Polygon> = mutableListOf()

    fun addPolygon(options: PolygonOptions): Polygon = Polygon(options).also { polygons.add(it) }
}
