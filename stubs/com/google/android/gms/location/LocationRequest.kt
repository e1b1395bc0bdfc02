/*
 * Stand-in for Play services' fused-location request (the location device is not rebuilt here).
 */
package com.google.android.gms.location

class LocationRequest {
    var isWaitForAccurateLocation: Boolean = false
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var interval: Long = 3_600_000L
    var smallestDisplacement: Float = 0f

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        const val PRIORITY_BALANCED_POWER_ACCURACY = 102
    }
}
