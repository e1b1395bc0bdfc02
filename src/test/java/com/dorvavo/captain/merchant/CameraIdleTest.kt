/*
 * Checks that MapViewActivity records the camera target in coordinates once the map reports idle.
 * The test opens the screen with a minimal "SELECTED JALVORIA" payload that has no markers. It
 * then moves the camera directly through the map fragment's GoogleMap and settles before reading
 * coordinates.
 */
package com.dorvavo.captain.merchant

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.mmView.MapViewActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CameraIdleTest {
    /** The map's idle listener is androidx.privacysandbox...MultiActionCallback (kind 4): it keeps the camera target. */
    @Test
    fun cameraIdleRecordsTheTarget() {
        Device.setUp()
        // The empty markers and active lists leave nothing to place on the map, so only the camera
        // move decides the result.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MapViewActivity::class.java)
            .putExtra("micro_market_details", """{"type":"SELECTED JALVORIA","range":2.0,"markers":[],"active":[]}""")
        val screen = Robolectric.buildActivity(MapViewActivity::class.java, intent).setup().get()
        Device.settle()
        val map = (screen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // Only the target is checked; the zoom level of 15 does not appear in coordinates.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(12.95, 77.62), 15f))
        Device.settle()                                   // the renderer reports idle after the move
        assertEquals(listOf(12.95, 77.62), screen.coordinates.toList())
    }
}
