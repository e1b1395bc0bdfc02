/*
 * Drives MandatoryPermissionsActivity in its mock-location mode through the terms checkbox, the
 * Allow button and three ways a permission request can end. allow opens the screen, checks the
 * mock-location message, confirms that Allow stays disabled until the checkbox is ticked, then
 * taps it. answer replies to the request the screen made. A grant finishes the screen, a denial
 * sends the user to the app's system settings, and an empty reply leaves the screen open.
 */
package com.dorvavo.captain.permissions

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MandatoryPermissionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun device() = Device.setUp()

    /** Opens the screen as openMockLocationScreen does, ticks the terms and taps Allow. */
    private fun allow(): MandatoryPermissionsActivity {
        // Setting location_mock to true is what makes the screen show permissions_mock_location.
        val intent = Intent(app, MandatoryPermissionsActivity::class.java).putExtra("location_mock", true)
        val activity = Robolectric.buildActivity(MandatoryPermissionsActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.permissions_mock_location),
            activity.findViewById<TextView>(R.id.permissionsMessage).text)
        val allow = activity.findViewById<Button>(R.id.btnAllow)
        assertFalse(allow.isEnabled)
        activity.findViewById<CheckBox>(R.id.t_n_c_checkbox).performClick()
        assertTrue(allow.isEnabled)
        allow.performClick()
        return activity
    }

    private fun answer(activity: MandatoryPermissionsActivity, result: Int) {
        // The reply reuses the request code and permissions the screen actually asked for, so it
        // matches the request the screen is waiting on.
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        // The shadow grant comes first, so a permission check inside the callback agrees with the
        // granted result. On a denial, nothing is granted.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { result })
        Device.settle(50)
    }

    @Test
    fun grantingGoesBackToTheCaller() {
        val activity = allow()
        answer(activity, PackageManager.PERMISSION_GRANTED)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deniedForGoodOpensTheAppSettings() {
        val activity = allow()
        answer(activity, PackageManager.PERMISSION_DENIED)
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings page opens for this app's package under request code 1555, and the screen
        // stays open to wait for the return.
        assertEquals("package:" + app.packageName, settings.intent.dataString)
        assertEquals(1555, settings.requestCode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anInterruptedRequestIsNotTakenAsGranted() {
        val activity = allow()
        // Android delivers empty permission and result arrays when a request is interrupted. The
        // screen must not read them as a grant and finish.
        activity.onRequestPermissionsResult(MandatoryPermissionsActivity.REQUEST_CODE, emptyArray(), IntArray(0))
        Device.settle(50)
        assertFalse(activity.isFinishing)
    }
}
