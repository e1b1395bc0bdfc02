/*
 * Coordinates location permission prompts, device location-settings checks and the publishing of
 * fixes for whichever activity was last set. The activity and listener are held weakly, and the
 * last fix stored in preferences is restored on first access. requestLocation and
 * checkAndRequestLocation each clear permissionRetry, then either run a task once both permissions
 * are granted or, when GPS is off, go through checkLocationSettings, whose success calls
 * requestLocation. Permission results come back through onRequestPermissionsResult, which uses the
 * request code to re-enter one of those entry points. LocationUpdateCallback feeds fixes into
 * lastLocation and publishLocation, and stopLocationUpdates removes that callback and disposes
 * pending reports.
 */
package com.horcrux.riddlediary.manager.location

import app.callback.LocationPermissionTask
import app.callback.LocationReporter
import app.callback.PermissionRetryTask
import app.callback.ShowRationaleTask
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.location.LocationCallbacks
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.horcrux.riddlediary.logException
import app.payload.LocationPayload
import app.secureprefs.PrefsStore
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.ArrayList
import core.ContextProvider

object LocationManager {

    /**
     * The settings and permission paths read this and quietly do nothing once the activity has
     * been collected or was never set.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    /**
     * With serializeSpecialFloatingPointValues, NaN or infinite doubles are written out instead of
     * making Gson throw.
     */
    internal val gson: Gson = Gson().newBuilder()
        .serializeSpecialFloatingPointValues()
        .create()
    /**
     * Collects the subscriptions made by publishLocation so that stopLocationUpdates can dispose
     * all of them at once.
     */
    private val disposables = CompositeDisposable()
    internal val locationType = object : TypeToken<LocationPayload>() {}.type

    /**
     * Built from the application context the first time the object is touched, so it does not
     * depend on any activity.
     */
    internal val locationClient = LocationServices.getFusedLocationProviderClient(ContextProvider.application)

    /**
     * Most recent accepted fix: seeded in init from the stored payload, then replaced by
     * LocationUpdateCallback.
     */
    var lastLocation: Location? = null

    /** Held weakly as well: the listener is an activity, which setActivity also holds only weakly. */
    private var listenerRef: WeakReference<LocationCallbacks?> = WeakReference(null)

    var locationListener: LocationCallbacks?
        get() = listenerRef.get()
        set(value) { listenerRef = WeakReference(value) }

    /**
     * When true, the next batch handled by LocationUpdateCallback clears it and stops updates,
     * which turns updates into a one-shot fetch.
     */
    var pendingLocationFetch: Boolean = false
    /**
     * Set only by retryLocationPermission and cleared by requestLocation and
     * checkAndRequestLocation. While it is true, runWithLocationPermission shows no system dialog,
     * and granted results for both codes take their retry branch.
     */
    var permissionRetry: Boolean = false

    private val locationPermissions = arrayOf(
        "android.permission.ACCESS_FINE_LOCATION",
        "android.permission.ACCESS_COARSE_LOCATION"
    )

    /**
     * Created on first use: high accuracy, one update per 15 000 ms, and no update unless the
     * device has moved at least 3 m.
     */
    internal val locationRequest: Lazy<LocationRequest> = lazy {
        LocationRequest().apply {
            isWaitForAccurateLocation = true
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 15 * 1000L
            smallestDisplacement = 3f //in meters
        }
    }

    /**
     * Single lazily made instance; stopLocationUpdates passes this same object to
     * removeLocationUpdates.
     */
    internal val locationCallback = lazy { LocationUpdateCallback() }

    init {
        ContextProvider.currentActivity.get()?.let {
            setActivity(it)
        }
        // If the key is missing, lastLocation stays null. Malformed JSON makes Gson throw, which
        // is logged below and also leaves it null.
        val savedData = PrefsStore.getString("horcrux_location", null)
        try {
            savedData?.let {
                LocationPayload::class.java?.let { gson.fromJson(savedData, it) }
            }?.let { locationData ->
                lastLocation = Location(android.location.LocationManager.GPS_PROVIDER).apply {
                    latitude = locationData.latitude
                    longitude = locationData.longitude
                    speed = locationData.speed
                    bearing = locationData.bearing
                    altitude = locationData.altitude
                    accuracy = locationData.accuracy
                }
            }
        } catch (exc: Exception) {
            exc.logException()
        }
    }

    /**
     * The listener is replaced only when the new activity implements LocationCallbacks.
     * Otherwise the previous listener stays.
     */
    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
        (activity as? LocationCallbacks)?.let {
            locationListener = it
        }
    }

    /**
     * Asks Play services whether the device settings satisfy locationRequest. On success it goes
     * straight to requestLocation. A resolvable failure shows the system dialog, whose outcome
     * goes to the activity under code 2426. Any other failure is ignored.
     */
    fun checkLocationSettings() {
        val activity = activityRef.get() ?: return
        val locationRequestList = ArrayList<LocationRequest?>().apply {
            locationRequest.value?.let(this::add)
        }
        val client: SettingsClient = LocationServices.getSettingsClient(activity)
        val builder: LocationSettingsRequest.Builder =
            LocationSettingsRequest.Builder().addAllLocationRequests(locationRequestList)
                .setAlwaysShow(true)
        val settingsResult = client.checkLocationSettings(builder.build())
        settingsResult.addOnSuccessListener {
            //location settings satisfied, we can start location fetching.
            requestLocation()
        }.addOnFailureListener { e ->
            if (e is ResolvableApiException) {
                e.startResolutionForResult(activity, 2426)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun isLocationEnabled(): Boolean {
        try {
            val locationManager =
                ContextProvider.application
                    .getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationManager.isLocationEnabled && locationManager.isProviderEnabled(
                    android.location.LocationManager.GPS_PROVIDER
                )
            } else {
                locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
            }
        } catch (e: Exception) {
            e.logException()
        }
        return false
    }

    /**
     * Runs the task synchronously on the calling thread when both permissions are granted.
     * Otherwise it requests them under requestCode, unless permissionRetry is set, in which case
     * nothing happens at all.
     */
    fun runWithLocationPermission(task: Runnable, requestCode: Int) {
        activityRef.get()?.let { activity ->
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                task.run()
            } else if (!permissionRetry) {
                try {
                    ActivityCompat.requestPermissions(
                        activity, locationPermissions, requestCode
                    )
                } catch (e: Exception) {
                    e.logException()
                }
            }
        }
    }

    /**
     * Only the first grant result is examined, which is the fine permission, since
     * locationPermissions lists it first. Granted results with any other request code are ignored.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {

            when (requestCode) {
                // This code comes from requestLocation. With permissionRetry false, the call below
                // re-enters requestLocation, which now finds the permission granted and runs
                // PermissionRetryTask.
                1130 -> {
                    if (permissionRetry) {
                        permissionRetry = true
                        if (isLocationEnabled()) {
                            runWithLocationPermission(PermissionRetryTask(), 1130)
                        }
                    } else {
                        requestLocation()
                    }
                }
                // This code comes from checkAndRequestLocation and retryLocationPermission. A
                // grant re-enters whichever of the two matches the current permissionRetry.
                1140 -> {
                    if (permissionRetry)
                        retryLocationPermission()
                    else checkAndRequestLocation()
                }
            }
        } else if (permissions.isNotEmpty()) {
            val activity = activityRef.get()
            if (activity != null && locationListener != null) {
                // The listener receives true when the system would no longer show a rationale, as
                // happens after a permanent denial, and false otherwise.
                if (!activity.shouldShowRequestPermissionRationale(permissions[0]))
                    locationListener!!.onLocationPermissionDenied(true)
                else locationListener!!.onLocationPermissionDenied(false)
            }
        }
    }

    /**
     * Location on: runs PermissionRetryTask under code 1130. Location off: goes through
     * checkLocationSettings, whose success leads back here.
     */
    fun requestLocation() {
        permissionRetry = false
        if (isLocationEnabled()) {
            runWithLocationPermission(
                PermissionRetryTask(), 1130
            )
        } else {
            checkLocationSettings()
        }
    }

    /**
     * LocationReporter runs on the io scheduler, off the caller's thread. The try only covers
     * building and subscribing the observable.
     */
    fun publishLocation(location: Location) {
        try {
            disposables.add(
                Observable.create(LocationReporter(location)).subscribeOn(Schedulers.io())
                    .subscribe()
            )
        } catch (exc: Exception) {
            exc.logException()
        }
    }

    @SuppressLint("MissingPermission")
    fun checkAndRequestLocation() {
        permissionRetry = false
        if (isLocationEnabled()) {
            try {
                runWithLocationPermission(
                    LocationPermissionTask(), 1140
                )
            } catch (exc: Exception) {
                exc.logException()
            }
        } else {
            checkLocationSettings()
        }
    }

    @SuppressLint("MissingPermission")
    fun retryLocationPermission() {
        // Because this flag is set first, runWithLocationPermission will not ask again.
        // ShowRationaleTask runs only if both permissions are already granted; otherwise nothing
        // happens.
        permissionRetry = true
        try {
            runWithLocationPermission(
                ShowRationaleTask(), 1140
            )
        } catch (exc: Exception) {
            exc.logException()
        }
    }

    /**
     * The disposables are cleared even when removal throws. Clearing, unlike dispose, leaves the
     * container usable for later reports.
     */
    fun stopLocationUpdates() {
        try {
            locationClient?.removeLocationUpdates(locationCallback?.value)
        } catch (exc: Exception) {
            exc.logException()
        }
        disposables.clear()
    }

}
