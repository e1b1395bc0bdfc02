/*
 * Stand-in for Play services' location-settings request.
 */
package com.google.android.gms.location

class LocationSettingsRequest private constructor(val requests: List<LocationRequest>, val alwaysShow: Boolean) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()
        private var alwaysShow = false

        fun addAllLocationRequests(requests: Collection<LocationRequest?>) = apply { this.requests.addAll(requests.filterNotNull()) }

        fun setAlwaysShow(show: Boolean) = apply { alwaysShow = show }

        fun build() = LocationSettingsRequest(requests, alwaysShow)
    }
}
