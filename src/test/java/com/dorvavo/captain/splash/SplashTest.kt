/*
 * Checks where SplashActivity2 leads. The outcome depends on BackendServer.minimumVersion, the
 * "walk_through_status" flag and a stored login token. The file also checks the hard-update
 * screen's store button and its back handling. next() sets the minimum version, starts the splash
 * and polls for the first activity it starts.
 */
package com.dorvavo.captain.splash

import android.content.Intent
import android.widget.Button
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.hardUpdate.ActivityHardUpdate
import com.dorvavo.captain.splash2.ui.SplashActivity2
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.reset()
    }

    /**
     * Sets the minimum version the splash will read from the server before the activity is built.
     */
    private fun next(minimumVersion: Int): Intent {
        BackendServer.minimumVersion = minimumVersion
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        // Waits at most five seconds of wall-clock time, settling 50 between checks.
        val end = System.currentTimeMillis() + 5000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < end) {
            Device.settle(50)
            started = shadowOf(splash).nextStartedActivity
        }
        // !! throws if nothing was started within the time limit, which fails the calling test at
        // this point.
        return started!!
    }

    @Test
    fun anOlderVersionOpensTheHardUpdateScreen() {
        // 144 leads to the hard-update screen, while 143 in the other tests does not, so the app's
        // cut-off lies between these two values.
        val started = next(minimumVersion = 144)
        assertEquals(ActivityHardUpdate::class.java.name, started.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK removes the splash's task, so back cannot return to it.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun withoutASessionTheSplashGoesToLoginOnceTheWalkthroughIsSeen() {
        PrefsStore.putBoolean("walk_through_status", true)
        // With the walkthrough seen and no login token stored, the next screen is the login
        // activity, named by string.
        assertEquals("com.dorvavo.captain.auth2.ui.AuthActivity2", next(minimumVersion = 143).component!!.className)
    }

    @Test
    fun withASessionTheSplashOpensTheWebHomeOnItsHomeRoute() {
        PrefsStore.putBoolean("walk_through_status", true)
        PrefsStore.putString("login_token", "t-1")
        val home = next(minimumVersion = 143)
        assertEquals(CaptainWebActivity::class.java.name, home.component!!.className)
        val screen = Robolectric.buildActivity(CaptainWebActivity::class.java, home).setup().get()
        // Settles for 1000 so the web view has loaded its first URL.
        Device.settle(1000)
        val url = shadowOf(screen.getWebView2()).lastLoadedUrl
        // The home URL must be built on BackendServer.baseUrl plus "web/home.html?" and carry the
        // stored token as token=t-1.
        assertTrue(url, url.startsWith(BackendServer.baseUrl + "web/home.html?") && url.contains("token=t-1"))
    }

    @Test
    fun theWalkthroughComesFirst() {
        // Minimum version 0 with no walkthrough flag stored sends a fresh install to the
        // walkthrough first.
        assertEquals("com.dorvavo.captain.walkthrough.activitie.WalkthroughActivity", next(minimumVersion = 0).component!!.className)
    }

    @Test
    fun theHardUpdateButtonOpensTheStorePageAndBackCloses() {
        val screen = Robolectric.buildActivity(ActivityHardUpdate::class.java).setup().get()
        screen.findViewById<Button>(R.id.hardUpdateNowButton).performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent is ACTION_VIEW on a data URL containing "store/apps/details".
        assertTrue(store.dataString!!.contains("store/apps/details"))
        // Back on the hard-update screen must finish it.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
    }
}
