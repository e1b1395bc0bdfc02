/*
 * Stand-in for Play services' fused location client: it serves the device's fixes, which a run
 * or test delivers with deliver(); the last one is kept as the last known location.
 */
package com.google.android.gms.location

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor() {
    private val callbacks = mutableMapOf<LocationCallback, Looper>()

    var last: Location? = null
        private set

    val lastLocation: Task<Location> get() = Tasks.forResult(last)

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        callbacks[callback] = looper
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback?): Task<Void> {
        callbacks.remove(callback)
        return Tasks.forResult(null)
    }

    /** A fix from the device: kept as the last location and posted to every registered callback. */
    fun deliver(location: Location) {
        last = location
        callbacks.forEach { (callback, looper) ->
            Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) }
        }
    }

    val activeCallbacks: Int get() = callbacks.size
}
