/*
 * Follows a location fix from the permission request through LocationManager's updates into
 * PrefsStore and onto the open CurrentLocationActivity. It also checks the readiness gate and the
 * location-settings prompt. Each test switches the shadowed system location on and opens the
 * screen, then pushes fixes with LocationServices.client.deliver and settles. The singleton
 * LocationManager and the stored prefs carry over between steps, so the order inside a test
 * matters: permission before updates, a real fix before the mock one, and location off before the
 * settings check.
 */
package com.dorvavo.captain.location

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.provider.Settings
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.secureprefs.PrefsStore
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.google.android.gms.location.LocationServices
import com.horcrux.riddlediary.manager.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationPipelineTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Fine and coarse location are granted and reported together as one pair.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Before
    fun setUp() {
        Device.setUp()
    }

    /**
     * Both the overall location switch and the GPS provider are toggled, so a check on either sees
     * the same state.
     */
    private fun locationOn(on: Boolean) {
        val manager = app.getSystemService(android.location.LocationManager::class.java)
        shadowOf(manager).setLocationEnabled(on)
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, on)
    }

    /**
     * isMock marks the fix as coming from a mock provider, which the pipeline handles apart from
     * real fixes.
     */
    private fun fix(lat: Double, lon: Double, mock: Boolean = false) =
        Location("fused").apply { latitude = lat; longitude = lon; isMock = mock }

    @Test
    fun permissionThenUpdatesSaveEachFixAndAMockFixOpensThePermissionsScreen() {
        locationOn(true)
        val intent = Intent(app, CurrentLocationActivity::class.java).putExtra("current_location_data", "{}")
        // An empty payload object is enough here. The screen serves as the activity that receives
        // the permission request and hears of each stored fix.
        val screen = Robolectric.buildActivity(CurrentLocationActivity::class.java, intent).setup().get()
        Device.settle()

        LocationManager.requestLocation()                                   // no permission yet: asked under 1130
        assertEquals(1130, shadowOf(screen).lastRequestedPermission.requestCode)
        shadowOf(app).grantPermissions(*location)
        // Granting in the shadow before calling onRequestPermissionsResult keeps later permission
        // checks in line with the reported result. After the grant, the update request uses an
        // interval of 15 000 ms.
        LocationManager.onRequestPermissionsResult(1130, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(15_000L, LocationManager.locationRequest.value.interval)

        LocationServices.client.deliver(fix(12.9716, 77.5946))
        Device.settle()
        // A real fix is stored three ways: as text in horcrux_lat and horcrux_lon, as a JSON
        // object under horcrux_location, and with a non-empty time.
        assertEquals("12.9716" to "77.5946", PrefsStore.getString("horcrux_lat", "") to PrefsStore.getString("horcrux_lon", ""))
        assertTrue(PrefsStore.getString("horcrux_location", "").contains("\"latitude\":12.9716"))
        assertTrue(PrefsStore.getString("time", "").isNotEmpty())
        assertTrue(screen.findViewById<TextView>(R.id.location_update).text.startsWith("Location Updated: "))   // the screen heard of it

        // A mock fix starts MandatoryPermissionsActivity with location_mock set, and leaves the
        // stored 12.9716 as it was.
        LocationServices.client.deliver(fix(12.5, 77.5, mock = true))
        Device.settle()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(MandatoryPermissionsActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("location_mock", false))
        assertEquals("12.9716", PrefsStore.getString("horcrux_lat", ""))   // the mock fix is not kept

        // runIfLocationReady also needs phone-state and notification permissions. With those
        // granted and location on, it runs the first lambda; once location is switched off, it
        // runs the second.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        var ready = "?"
        screen.runIfLocationReady({ ready = "ready" }, { ready = "not ready" })
        assertEquals("ready", ready)
        locationOn(false)
        screen.runIfLocationReady({ ready = "ready" }, { ready = "not ready" })
        assertEquals("not ready", ready)
        // With location off, checkAndRequestLocation opens the system location settings for a
        // result under request code 2426.
        LocationManager.checkAndRequestLocation()                           // location off: the settings dialog
        Device.settle()
        val dialog = shadowOf(screen).nextStartedActivityForResult
        assertEquals(2426 to Settings.ACTION_LOCATION_SOURCE_SETTINGS, dialog.requestCode to dialog.intent.action)
    }

    @Test
    fun fixesSouthAndWestOfZeroAreKept() {
        locationOn(true)
        // Permission is granted up front here, so no request dialog is involved.
        shadowOf(app).grantPermissions(*location)
        val intent = Intent(app, CurrentLocationActivity::class.java).putExtra("current_location_data", "{}")
        Robolectric.buildActivity(CurrentLocationActivity::class.java, intent).setup()
        // With updates stopped, the fix delivered next reaches the pipeline only through the
        // last-known path that checkAndRequestLocation reads.
        LocationManager.stopLocationUpdates()
        LocationServices.client.deliver(fix(-33.8688, -70.6693))            // the last known fix
        // pendingLocationFetch is set by hand before the check, so the outcome does not depend on
        // whatever opening the screen left in that flag.
        LocationManager.pendingLocationFetch = false
        LocationManager.checkAndRequestLocation()
        Device.settle()
        // A delta of 0.0 demands the exact value. The minus signs must also survive in the stored
        // text, as "-33.8688" and "-70.6693".
        assertEquals(-33.8688, LocationManager.lastLocation!!.latitude, 0.0)
        assertEquals("-33.8688" to "-70.6693", PrefsStore.getString("horcrux_lat", "") to PrefsStore.getString("horcrux_lon", ""))

        LocationManager.requestLocation()                                   // then the updates
        // A fix from the updates with a negative latitude and a positive longitude also replaces
        // the stored pair.
        LocationServices.client.deliver(fix(-1.2921, 36.8219))
        Device.settle()
        assertEquals("-1.2921" to "36.8219", PrefsStore.getString("horcrux_lat", "") to PrefsStore.getString("horcrux_lon", ""))
    }
}
