/*
 * Stand-in for Play services' settings client: the check passes when the device's location
 * (android.location.LocationManager) is on, else it fails as Play services does when settings
 * must change: with a resolvable error whose resolution opens the device's location settings.
 */
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient internal constructor(private val context: Context) {
    fun checkLocationSettings(request: LocationSettingsRequest): Task<Any> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
        if (manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) return Tasks.forResult(request)
        val resolution = PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE)
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location off", resolution)))
    }
}
