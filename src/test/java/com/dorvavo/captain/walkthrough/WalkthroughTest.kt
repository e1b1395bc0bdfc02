/*
 * Pages through WalkthroughActivity's ViewPager and checks that the get-started button stays
 * hidden until the last page. Tapping it must then store "walk_through_status", open the login
 * activity and finish the walkthrough.
 */
package com.dorvavo.captain.walkthrough

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.secureprefs.PrefsStore
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.walkthrough.activitie.WalkthroughActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalkthroughTest {
    @Before
    fun device() = Device.setUp()

    @Test
    fun pagingToTheEndStoresTheFlagAndOpensLogin() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val activity = Robolectric.buildActivity(WalkthroughActivity::class.java,
            Intent(app, WalkthroughActivity::class.java)).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        val button = activity.findViewById<Button>(R.id.btnGetStarted)
        // Before paging, the button is INVISIBLE rather than GONE, and the flag is not yet set.
        assertEquals(View.INVISIBLE, button.visibility)
        assertFalse(PrefsStore.getBoolean("walk_through_status"))

        // Starts at page 1 because page 0 is already shown on open, and settles after each page
        // change.
        for (page in 1 until pager.adapter!!.count) {
            pager.currentItem = page
            Device.settle(50)
        }
        // ViewPager keeps only the pages near the current one as children, so the last title is
        // looked for among whichever pages are attached, not at a fixed index.
        val titles = (0 until pager.childCount).map { pager.getChildAt(it).findViewById<TextView>(R.id.walkthrough_text).text }
        assertTrue(app.getString(R.string.walkthrough_title_3) in titles)
        assertEquals(View.VISIBLE, button.visibility)
        // Reaching the last page starts nothing by itself; only the button does.
        assertNull(shadowOf(activity).nextStartedActivity)

        button.performClick()
        // The flag is stored on the tap itself, before the test checks the started activity.
        assertTrue(PrefsStore.getBoolean("walk_through_status"))
        assertEquals("com.dorvavo.captain.auth2.ui.AuthActivity2",
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
