/*
 * Stand-in for Google Maps' Polygon: a shape added to the map stand-in.
 */
package com.google.android.gms.maps.model

class Polygon(val options: PolygonOptions)
