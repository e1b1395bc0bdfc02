/*
 * Checks four things: the shared encrypted prefs, the handling of an expired session, the
 * user-info call, and analytics routing. Each runs against BackendServer, a local backend started
 * and reset before each test. Values written through PrefsStore can be read through SecurePrefs,
 * and login_token in PrefsStore decides which token a request carries. The tests call getUserInfo
 * in runBlocking and pass its raw response to ResponseHandler.handleSimpleResponse, which yields a
 * Resource state.
 */
package com.dorvavo.captain.network

import api.response.ResponseHandler
import app.crypto.SecurePrefs
import app.secureprefs.PrefsStore
import backend.BackendServer
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.splash2.ui.SplashActivity2
import kotlinx.coroutines.runBlocking
import network.ApiResult
import network.Resource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager2
import user.getUserInfo

@RunWith(RobolectricTestRunner::class)
class BackendJobsTest {
    @Before
    fun setUp() {
        Device.setUp()
        BackendServer.start()
        BackendServer.reset()
    }

    @Test
    fun aValueStoredInOneEncryptedStoreReadsBackThroughTheOther() {
        PrefsStore.putString("horcrux_lat", "12.9716")
        // A value written through PrefsStore reads back through SecurePrefs, and the raw stored
        // string differs from the plain value.
        assertEquals("12.9716", SecurePrefs.getSecureString("horcrux_lat", ""))
        // stored encrypted, not as the plain value
        assertTrue(SecurePrefs.sharedPreferences.getString("horcrux_lat", "") != "12.9716")
    }

    @Test
    fun aMissingValueReadWithANullDefaultIsNotStoredAsTheTextNull() {
        // A missing key read with a null default returns the empty string, the same as with an
        // empty default, rather than the text "null".
        assertEquals("", PrefsStore.getString("dorvavo_captain_user_info", null))
        assertEquals("", PrefsStore.getString("dorvavo_captain_user_info", ""))
    }

    @Test
    fun a401ClearsTheSessionAndReturnsToLogin() {
        // The splash screen is opened first, so a running activity exists from which the return to
        // login can start.
        val screen = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        PrefsStore.putString("login_token", "expired-token")

        // getUserInfo returns ApiSuccess even when the server refuses the token. The rejection
        // shows only once handleSimpleResponse turns it into a FailureState, clears the session
        // token and starts AuthActivity2.
        val result = runBlocking { getUserInfo() } as ApiResult.ApiSuccess
        val state = ResponseHandler.handleSimpleResponse(result.response)
        Device.settle()

        assertTrue(state is Resource.FailureState)
        assertEquals("", SessionManager2.getToken())
        assertEquals("com.dorvavo.captain.auth2.ui.AuthActivity2", shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun userInfoComesForTheSessionsToken() {
        // BackendServer.users maps a token to the user it returns, so the name comes back only
        // when login_token is "t-1".
        BackendServer.users["t-1"] = com.google.gson.JsonParser.parseString("""{"name":"Asha","mobile":"9876543210"}""").asJsonObject
        PrefsStore.putString("login_token", "t-1")
        val state = ResponseHandler.handleSimpleResponse((runBlocking { getUserInfo() } as ApiResult.ApiSuccess).response)
        assertEquals("Asha", (state as Resource.SuccessState).data.name)
    }

    @Test
    fun anEventWithoutASessionGoesToThePublicRoute() {
        // The event is sent asynchronously, so the test polls in 20 ms steps for up to 5 s until
        // BackendServer records it.
        AnalyticsManager.trackEventWithPayload("splash_loaded", "loaded", "splash")
        val end = System.currentTimeMillis() + 5000
        while (BackendServer.events.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        val (route, event) = BackendServer.events.single()
        // With no login_token stored, the event goes to the public route. The second argument
        // becomes the action, and the first becomes the payload's event_name.
        assertEquals("public", route)
        assertEquals("loaded", event.get("action").asString)
        assertEquals("splash_loaded", event.getAsJsonObject("payload").get("event_name").asString)
    }
}
