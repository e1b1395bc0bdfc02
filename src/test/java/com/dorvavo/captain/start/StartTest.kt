/*
 * Checks app start in two ways. The first test checks that the launcher intent resolves to
 * SplashActivity2, and that the install id saved in the package-named shared preferences equals
 * SessionManager2.installId. The second puts an executable su into a temporary folder and points
 * the device path at it. It then starts a fresh CaptainApplication on the running app's base
 * context and expects startup to stop with a toast.
 */
package com.dorvavo.captain.start

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.dorvavo.captain.splash2.ui.SplashActivity2
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import session.SessionManager2

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The rule creates the xbin folder for the su file and deletes it after the test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun device() = Device.setUp()

    @Test
    fun launcherShowsTheSplashAndTheInstallIdIsStored() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity2::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity2::class.java, launch).setup().get()
        assertNotNull(splash.findViewById(R.id.dorvavoFosLogo))

        // The preferences file is named after the package, and the id is stored under
        // "install_id".
        val stored = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString("install_id", null)
        assertEquals(SessionManager2.installId, stored)
        // a random UUID (36 characters) followed by the seconds since the epoch
        assertTrue(stored!!.matches(Regex("[0-9a-f-]{36}\\d{10}")))
    }

    @Test
    fun suOnTheDevicePathStopsTheAppAtTheRootCheck() {
        // Keeps the running application's context so the test can later show it was not replaced.
        val started = CaptainApplication.context
        val bin = folder.newFolder("xbin")
        // The su file only has to exist and be executable; its contents are a bare shell header.
        File(bin, "su").apply { writeText("#!/bin/sh\n"); setExecutable(true) }
        val path = System.getenv("PATH")!!
        // Device.setPath is given only the temporary folder, and the finally block restores the
        // saved PATH so later tests are unaffected.
        Device.setPath(bin.path)
        try {
            val rooted = CaptainApplication()
            // attachBaseContext is protected, so it is called reflectively with the running app's
            // base context, as the framework would do before onCreate.
            ReflectionHelpers.callInstanceMethod<Any>(rooted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context::class.java, started.baseContext))
            rooted.onCreate()

            // The toast must be the string resource with that id, fetched from the running app's
            // resources.
            assertEquals(started.getString(0x7f11012d), ShadowToast.getTextOfLatestToast())
            // CaptainApplication.context still points at the running app, so the second instance's
            // onCreate never replaced it.
            assertNotSame(rooted, CaptainApplication.context)
            assertSame(started, CaptainApplication.context)
        } finally {
            Device.setPath(path)
        }
    }
}
