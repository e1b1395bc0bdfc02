/*
 * Drives CurrentLocationActivity under Robolectric with a JSON payload in the
 * "current_location_data" extra and a fix stored in PrefsStore, then reads back the map's markers
 * and polygons, the screen's texts and the result it sets. setUp stores the fix and time before
 * each test, and open builds and settles the screen. Each test then clicks buttons or pushes a fix
 * and settles again before checking the camera or the result. The stored fix places the single
 * marker and the zone circle. The payload sets titles and fences, and decides what the back button
 * does.
 */
package com.dorvavo.captain.location

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.secureprefs.PrefsStore
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.mapView.CurrentLocationActivity
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CurrentLocationActivityTest {
    @Before
    fun setUp() {
        Device.setUp()
        // The fix is stored as two strings. The marker at (12.9716, 77.5946) and the "Location
        // Updated:" line come from these values, not from the payload.
        PrefsStore.putString("horcrux_lat", "12.9716")
        PrefsStore.putString("horcrux_lon", "77.5946")
        PrefsStore.putString("time", "Dec 16, 2024, 10:15:30 AM")
    }

    private fun open(json: String): CurrentLocationActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CurrentLocationActivity::class.java)
            .putExtra("current_location_data", json)
        // setup() takes the activity through create, start and resume. The settle that follows
        // runs the work the screen queued while starting, before any assertion reads the map.
        return Robolectric.buildActivity(CurrentLocationActivity::class.java, intent).setup().get().also { Device.settle() }
    }

    /**
     * Reads a view's text as a String, so lists of texts compare with assertEquals.
     */
    private fun CurrentLocationActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheStoredFixWithItsZoneAndFencesAndConfirmReturnsOk() {
        // The payload sets a 200 m zone, says the user is not a territory manager, and adds an
        // error message and one fence of three markers coloured "#E20613".
        val screen = open("""{"title":"Work location","subtitle":"Indiranagar","type":"CURRENT_LOCATION","radiusValue":200,
            "is_territory_manager":false,"error_msg":"You are outside your zone","fenceColour":"#E20613",
            "territory_fence":[{"id":1,"name":"East","markers":[{"latitude":"12.98","longitude":"77.60"},
            {"latitude":"12.99","longitude":"77.61"},{"latitude":"12.97","longitude":"77.62"}]}]}""")
        val map = screen.map!!
        val fix = LatLng(12.9716, 77.5946)

        assertEquals(listOf(fix), map.markers.map { it.position })
        // The zone circle is drawn as a 50-point hole inside polygon 0. The fence from
        // territory_fence is polygon 1, with its three markers as points, and "#E20613" becomes
        // 0xFFE20613 with full alpha.
        assertEquals(50, map.polygons[0].options.holes.single().size)            // the zone circle
        assertEquals(0xFF009CDE.toInt(), map.polygons[0].options.strokeColor)
        assertEquals(3, map.polygons[1].options.points.size)                      // the territory fence
        assertEquals(0xFFE20613.toInt(), map.polygons[1].options.strokeColor)
        // The four texts come from title, subtitle, the stored time with the "Location Updated: "
        // prefix, and error_msg.
        assertEquals(listOf("Work location", "Indiranagar", "Location Updated: Dec 16, 2024, 10:15:30 AM", "You are outside your zone"),
            listOf(R.id.task_type_text, R.id.jalvoria, R.id.location_update, R.id.error_box).map { screen.text(it) })
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.error_box).visibility)
        // Because is_territory_manager is false, the back button offers to show the territory
        // instead of leaving the screen.
        assertEquals("View my territory", screen.text(R.id.back_btn))
        assertEquals(listOf(fix.latitude, fix.longitude), screen.coordinates.toList())   // camera idle

        // The click moves the camera to the first marker of the first fence, (12.98, 77.60). After
        // the settle, the idle camera target is recorded in coordinates.
        screen.findViewById<View>(R.id.back_btn).performClick()                  // to the fence
        Device.settle()
        assertEquals(listOf(12.98, 77.60), screen.coordinates.toList())
        screen.findViewById<View>(R.id.recenter).performClick()                  // back to the fix
        Device.settle()
        assertEquals(fix, map.cameraPosition.target)

        // Confirming sets RESULT_OK and finishes the screen.
        screen.findViewById<View>(R.id.continue_btn).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theMarkerFollowsANewFix() {
        val screen = open("""{"type":"CURRENT_LOCATION","radiusValue":200}""")
        // A new fix passed to onLocationUpdate replaces the single marker instead of adding a
        // second one, as the one-element list shows.
        screen.onLocationUpdate(Location("fused").apply { latitude = 12.98; longitude = 77.60 }, null)
        assertEquals(listOf(LatLng(12.98, 77.60)), screen.map!!.markers.map { it.position })
    }

    @Test
    fun aTerritoryManagerGoesBackCancelled() {
        // Type FENCE draws fenceData as the hole of the only polygon, so its three points show up
        // as a three-point hole.
        val screen = open("""{"type":"FENCE","fenceData":[{"latitude":"12.9","longitude":"77.5"},{"latitude":"13.0","longitude":"77.6"},
            {"latitude":"12.9","longitude":"77.7"}],"is_territory_manager":true}""")
        assertEquals(3, screen.map!!.polygons.single().options.holes.single().size)
        // A territory manager gets "Go back", and the same button then finishes with
        // RESULT_CANCELED.
        assertEquals("Go back", screen.text(R.id.back_btn))
        screen.findViewById<View>(R.id.back_btn).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)
    }
}
