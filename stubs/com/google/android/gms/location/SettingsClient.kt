/*
 * Stand-in for Play services' settings client: the check passes when the device's location
 * (android.location.LocationManager) is on, else it fails as Play services does when settings
 * must change.
 */
package com.google.android.gms.location

import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<Any> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        return if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) Tasks.forResult(request)
        else Tasks.forException(ApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location off")))
    }
}
