/*
 * Exercises two merchant map screens, GeofenceActivity and MapViewActivity, through the JSON
 * payloads they read from their intent extras. It checks the markers, the fence circle, the pager
 * cards, the filter chips and the result each screen returns on a card tap. setUp stores the
 * agent's fix, which appears as the "Your Location" marker after the merchants and is the origin
 * of every distance printed on a card. Helpers get the map from its fragment, list card texts in
 * page order and sample a marker icon's centre pixel.
 */
package com.dorvavo.captain.merchant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.secureprefs.PrefsStore
import app.tasks.ShopTask
import app.tasks.TaskSelection
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.geofence.GeofenceActivity
import com.dorvavo.captain.mmView.MapViewActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class MerchantMapsTest {
    @Before
    fun setUp() {
        Device.setUp()
        PrefsStore.putString("horcrux_lat", "12.9716")
        PrefsStore.putString("horcrux_lon", "77.5946")
    }

    /**
     * Builds the activity with the payload under the given extra key, runs it to resumed and
     * settles before returning it.
     */
    private fun <T : FragmentActivity> open(cls: Class<T>, key: String, json: String): T =
        Robolectric.buildActivity(cls, Intent().putExtra(key, json)).setup().get().also { Device.settle() }

    private fun FragmentActivity.map(id: Int): GoogleMap = (supportFragmentManager.findFragmentById(id) as SupportMapFragment).map

    /** The cards the pager shows, in page order: (texts of the given views) per card. */
    private fun ViewPager.cards(vararg ids: Int) = (0 until childCount).map { getChildAt(it) }.sortedBy { it.left }
        .map { card -> ids.map { (card.findViewById<View>(it) as? TextView)?.text?.toString() ?: card.findViewById<View>(it).visibility.toString() } }

    /**
     * Takes the pixel at the centre of the icon bitmap as the marker's colour. This needs the icon
     * to have been drawn, which the native graphics mode on the test below provides.
     */
    private fun Marker.colour() = icon!!.bitmap.let { it.getPixel(it.width / 2, it.height / 2) }

    @Test
    fun geofenceShowsTasksFenceAndFiltersAndReturnsTheChosenTask() {
        // Builds a task JSON with the given name and latitude. All tasks share longitude 77.5946
        // and amount 500.
        val task = { name: String, lat: String -> """{"shopName":"$name","shopAddress":"$name Road","taskAmount":"500","lat":"$lat","long":"77.5946"}""" }
        val screen = open(GeofenceActivity::class.java, "merchant_list", """{"title":"Visits","subtitle":"Indiranagar",
            "type":"CURRENT_LOCATION","center":{"latitude":12.9716,"longitude":77.5946},"radiusValue":300,"showFilterTitle":true,
            "selectedFilterDataIndex":0,"filterData":[{"displayName":"Pending","clickable":true,"data":[${task("Asha", "12.9816")},${task("Bala", "12.9916")}]},
            {"displayName":"Done","clickable":true,"data":[${task("Chandra", "12.9616")}]}]}""")
        val map = screen.map(R.id.fragment_host)
        val pager = screen.findViewById<ViewPager>(R.id.pager)
        // Only the tasks of the selected filter, index 0, become markers, and the agent's own
        // marker comes last.
        assertEquals(listOf("Asha", "Bala", "Your Location"), map.markers.map { it.title })
        assertEquals(0xFF0D47A1.toInt(), map.polygons.single().options.strokeColor)       // the fence circle
        assertEquals(50, map.polygons.single().options.holes.single().size)
        // Distances are measured from the stored fix. Asha is 0.01° of latitude north, about 111.2
        // km × 0.01 ≈ 1.11 km, and Bala is 0.02° north, ≈ 2.22 km. The amount is shown with a ₹
        // prefix.
        assertEquals(listOf(listOf("Asha Road\n1.11 Km", "₹500", "Asha"), listOf("Bala Road\n2.22 Km", "₹500", "Bala")),
            pager.cards(R.id.component_addr, R.id.component_amt, R.id.component_name))

        val chips = screen.findViewById<RecyclerView>(R.id.item_list)
        // Tapping chip 1 selects the "Done" filter, which swaps both the markers and the cards for
        // its single task.
        chips.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.button).performClick()
        Device.settle()
        assertEquals(listOf("Chandra", "Your Location"), map.markers.map { it.title })
        assertEquals(listOf(listOf("Chandra")), pager.cards(R.id.component_name))

        // Tapping the only card returns the task together with its filter and card indexes.
        pager.getChildAt(0).performClick()
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // as CaptainWebSupportHandler (request 241) hands it to the page
        val selection = TaskSelection().apply {
            selectedData = result.getSerializableExtra("selectedData") as ShopTask
            selectedDataIndex = result.getIntExtra("selectedDataIndex", 0)
            selectedFilterIndex = result.getIntExtra("selectedFilterIndex", 0)
        }
        // Serialising the rebuilt selection with Gson shows that filter index 1 and the chosen
        // task pass through the result intent intact.
        val json = Gson().toJsonTree(selection).asJsonObject
        assertEquals(1, json["selectedFilterIndex"].asInt)
        assertEquals("Chandra", json["selectedData"].asJsonObject["shopName"].asString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)          // draws the markers' pixels
    fun mapViewTintsMarkersShowsCardsCallsWithinRangeAndReturnsTheMerchant() {
        // Builds a merchant JSON whose name also forms its address and mobile number; for example,
        // "33" gives "33 Road" and "9800033".
        val mm = { name: String, lat: String -> """{"businessName":"$name","address":"$name Road","mobile":"98000$name","latitude":"$lat","longitude":"77.5946"}""" }
        // loan maps each loan key to its merchants, here one key, P1.
        val screen = open(MapViewActivity::class.java, "micro_market_details", """{"type":"SELECTED JALVORIA","range":2.0,
            "markers":[{"latitude":"12.9","longitude":"77.5"},{"latitude":"13.0","longitude":"77.6"},{"latitude":"12.9","longitude":"77.7"}],
            "active":[${mm("11", "12.9816")}],"inactive":[${mm("22", "13.0216")}],"loan":{"P1":[${mm("33", "12.9616")}]}}""")
        val map = screen.map(R.id.map)
        // Markers follow the order active, inactive, then loan, and each group gets its own tint:
        // 0xFF34A853, 0xFFE20613 and 0xFF106527.
        assertEquals(listOf("11", "22", "33", "Your Location"), map.markers.map { it.title })
        assertEquals(listOf(0xFF34A853, 0xFFE20613, 0xFF106527).map { it.toInt() }, map.markers.take(3).map { it.colour() })
        assertEquals(0xFF0D47A1.toInt(), map.polygons.single().options.strokeColor)
        val legend = screen.findViewById<RecyclerView>(R.id.list_type)
        // The legend lists the two fixed groups and then each loan key.
        assertEquals(listOf("Active", "Inactive", "P1"), (0 until legend.childCount).map { legend.getChildAt(it).findViewById<TextView>(R.id.type_text).text.toString() })

        val pager = screen.findViewById<ViewPager>(R.id.amVP)
        // Moving to page 1 makes the ViewPager lay out pages 0, 1 and 2, since by default it keeps
        // one page on each side of the current one.
        pager.currentItem = 1
        Device.settle()
        // The call view is not a TextView, so cards reports its visibility number: "0" is
        // View.VISIBLE and "8" is View.GONE. Merchant 22 is 0.05° north, ≈ 5.56 km, which is
        // beyond the payload's range of 2.0, so its call view is gone. The two merchants at 1.11
        // km keep it.
        assertEquals(listOf(listOf("11 Road\n1.11 Km", "0"), listOf("22 Road\n5.56 Km", "8"), listOf("33 Road\n1.11 Km", "0")),
            pager.cards(R.id.component_addr, R.id.component_call))                      // loan calls within 2 km only

        // The card is found by its name, because the pager's child order does not follow page
        // order.
        val near = pager.getChildAt((0 until pager.childCount).first { pager.getChildAt(it).findViewById<TextView>(R.id.component_name).text == "33" })
        near.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val merchant = Gson().fromJson(shadowOf(screen).resultIntent.getStringExtra("selectedData"), JsonObject::class.java)
        // selectedData is a JSON string of the merchant, with its marker colour added as
        // "#106527". selectedDataIndex 2 is the merchant's place in the combined active, inactive,
        // loan order.
        assertEquals(listOf("33", "9800033", "12.9616", "#106527"), listOf("businessName", "mobile", "latitude", "color").map { merchant[it].asString })
        assertEquals(2, shadowOf(screen).resultIntent.getIntExtra("selectedDataIndex", -1))
    }

    @Test
    fun mapViewOpensWithAMerchantWithoutCoordinates() {
        // Merchant 11 has empty latitude and longitude strings, yet it still gets a marker and a
        // card.
        val screen = open(MapViewActivity::class.java, "micro_market_details", """{"type":"SELECTED JALVORIA","range":2.0,"markers":[],
            "active":[{"businessName":"11","latitude":"","longitude":""},{"businessName":"22","latitude":"12.98","longitude":"77.60"}]}""")
        assertEquals(listOf("11", "22", "Your Location"), screen.map(R.id.map).markers.map { it.title })
        val pager = screen.findViewById<ViewPager>(R.id.amVP)
        pager.currentItem = 1
        // Paging away and back selects the merchant without coordinates. The check is that the
        // screen survives this and both cards remain.
        pager.currentItem = 0                                                   // back to the merchant without coordinates
        Device.settle()
        assertEquals(listOf(listOf("11"), listOf("22")), pager.cards(R.id.component_name))
    }
}
