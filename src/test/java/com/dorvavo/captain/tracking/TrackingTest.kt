/*
 * Opens TrackingActivity for agent a7 against the local BackendServer. It checks today's map
 * markers and the selected-marker card, the task history, the location-history fragment, the date
 * picker and back-stack handling. setUp registers the agent, stores its token and a position in
 * PrefsStore, and posts three location points through the API service. It also adds one task dated
 * today, so only today has data.
 */
package com.dorvavo.captain.tracking

import agent.tracking.LocationPayload
import agent.tracking.LocationTrackRequest
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.network.ApiServiceHolder
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.fsetracker.ui.TrackingActivity
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import android.app.DatePickerDialog

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.reset()
        BackendServer.agents["a7"] = JsonParser.parseString("""{"name":"Ravi","mobile":"9800000007","token":"t-7"}""").asJsonObject
        PrefsStore.putString("login_token", "t-7")
        PrefsStore.putString("horcrux_lat", "12.97")
        PrefsStore.putString("horcrux_lon", "77.59")
        // sendLocation is a suspend call, so runBlocking waits for all three posts before the task
        // is added.
        runBlocking {
            for ((lat, lon) in listOf("12.90" to "77.50", "12.91" to "77.51", "12.92" to "77.52"))
                // The third argument is "10:0" followed by the latitude, so the last point gives
                // "10:012.92", which the marker card later shows as it is.
                ApiServiceHolder.apiService.sendLocation(LocationTrackRequest(locationPayload = LocationPayload(lat, lon, "10:0$lat")))
        }
        // The day is today's date, so the task falls on the day the screen opens on.
        BackendServer.tasks.add(JsonParser.parseString("""{"agent_id":"a7","day":"${java.time.LocalDate.now()}","lat":"12.95","lon":"77.6","business_name":"Kiran Stores","task_done_date":"11:30"}""").asJsonObject)
    }

    /**
     * Settles after setup so the screen's first loads have finished before any assertion.
     */
    private fun open() = Robolectric.buildActivity(TrackingActivity::class.java,
        Intent().putExtra("agentId", "a7")).setup().get().also { Device.settle() }

    @Test
    fun showsTodaysPointsTasksAndHistoryAndAnEmptyDay() {
        val screen = open()
        val map = screen.map!!
        // The three points are expected as markers titled 1 to 3, in the order they were sent,
        // followed by "Your Location".
        assertEquals(listOf("1", "2", "3", "Your Location"), map.markers.map { it.title })
        // On open, the last point is the selected one, so the card shows Marker-3 and its time
        // string.
        assertEquals("Marker-3", screen.mBinding.markerText.text.toString())
        assertEquals("10:012.92", screen.mBinding.markerDesc.text.toString())

        // Clicking the first marker selects it and moves the map camera to its latitude of 12.90.
        map.clickMarker(map.markers[0])
        assertEquals("Marker-1", screen.mBinding.markerText.text.toString())
        assertEquals(12.90, map.cameraPosition.target.latitude, 1e-9)

        // Task history replaces the points with one marker for the single task, plus the agent's
        // own location, and the card shows the task's business name.
        screen.mBinding.taskHistoryButton.performClick()
        assertEquals(listOf("1", "Your Location"), map.markers.map { it.title })
        assertEquals("Kiran Stores", screen.mBinding.markerText.text.toString())

        // The history fragment's header joins the agent's name with "Location History" and lists
        // all three points; back then pops it, leaving an empty back stack.
        screen.mBinding.locationHistoryBtn.performClick()
        Device.settle()
        assertEquals("Ravi Location History", screen.findViewById<TextView>(R.id.locationHeader).text.toString())
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.locationRecyclerView).adapter!!.itemCount)
        screen.onBackPressedDispatcher.onBackPressed()
        Device.settle()
        assertEquals(0, screen.supportFragmentManager.backStackEntryCount)

        // DatePicker months start at 0, so this picks 5 January 2020, a day with no data, which
        // leaves only "Your Location" on the map.
        screen.mBinding.calendarButton.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2020, 0, 5) }
            .getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        Device.settle()
        assertEquals(listOf("Your Location"), map.markers.map { it.title })
    }

    @Test
    fun backAfterADoubleTapOnHistoryPopsOneEntry() {
        val screen = open()
        // Two quick taps push two history entries, and one back press must pop only one of them
        // without finishing the activity.
        screen.mBinding.locationHistoryBtn.performClick()
        screen.mBinding.locationHistoryBtn.performClick()
        Device.settle()
        screen.onBackPressed()
        Device.settle()
        assertEquals(1, screen.supportFragmentManager.backStackEntryCount)
        assertEquals(false, screen.isFinishing)
    }
}
