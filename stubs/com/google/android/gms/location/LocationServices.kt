/*
 * Stand-in for Play services' LocationServices: one fused client for the device.
 */
package com.google.android.gms.location

import android.app.Activity
import android.content.Context

object LocationServices {
    @JvmStatic
    val client = FusedLocationProviderClient()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = client

    @JvmStatic
    fun getSettingsClient(activity: Activity): SettingsClient = SettingsClient(activity)
}
