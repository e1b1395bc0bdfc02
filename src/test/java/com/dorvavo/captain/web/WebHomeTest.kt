/*
 * Robolectric tests drive CaptainWebActivity, opened with the "captain-home" key against a local
 * BackendServer. They check the URL it loads, how it reacts to JSON messages posted through its
 * JavaScript bridge, network loss, location fixes, a shake and a file chooser, and how
 * DeepLinkRouter starts screens. Each test runs after setUp, which prepares Device and the backend
 * and stores a token and coordinates in PrefsStore. The start and open helpers build the activity
 * through its lifecycle before any assertion. Bridge messages go through nativeSupport on the
 * "javascript_obj" interface, the path the page itself uses.
 */
package com.dorvavo.captain.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.location.LocationUpdateType
import app.secureprefs.PrefsStore
import app.snackbar.StatusSnackbar
import app.webbridge2.JsBridge
import backend.BackendServer
import com.dorvavo.captain.R
import com.dorvavo.captain.device.Device
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonParser
import com.horcrux.riddlediary.AppUtils
import deeplink.DeepLinkRouter
import io.sentry.Sentry
import io.sentry.SentryOptions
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSensor
import user.UserInfoCache

@RunWith(RobolectricTestRunner::class)
class WebHomeTest {
    @Before
    fun setUp() {
        // The token "t-1" stored here is expected later as both the token and visa query
        // parameters, and "12.97" as the latitude parameter.
        Device.setUp()
        BackendServer.start()
        BackendServer.reset()
        PrefsStore.putString("login_token", "t-1")
        PrefsStore.putString("horcrux_lat", "12.97")
        PrefsStore.putString("horcrux_lon", "77.59")
    }

    /**
     * start returns the controller rather than the activity so tests can pause it or deliver new
     * intents. The launch Bundle sits under "extra" with the route key and the load_url flag, and
     * Device.settle(1000) is called after setup() and before anything is returned.
     */
    private fun start(loadUrl: Boolean = true) = Robolectric.buildActivity(CaptainWebActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), CaptainWebActivity::class.java)
            .putExtra("extra", bundleOf("key" to "captain-home", "load_url" to loadUrl))).setup().also { Device.settle(1000) }

    private fun open(loadUrl: Boolean = true): CaptainWebActivity = start(loadUrl).get()

    /**
     * page is the Robolectric shadow of the activity's WebView, which exposes lastLoadedUrl,
     * lastEvaluatedJavascript and the registered JavaScript interfaces.
     */
    private val CaptainWebActivity.page get() = shadowOf(getWebView2())
    /**
     * The numeric "key" field of each message picks the action: 62 sets the header, 30 sets back
     * subscription and 45 sets loader text.
     */
    private fun CaptainWebActivity.send(json: String) = (page.getJavascriptInterface("javascript_obj") as JsBridge).nativeSupport(json)

    @Test
    fun theHomeRouteLoadsWithTheDefaultParameters() {
        val url = Uri.parse(open().page.lastLoadedUrl)
        // The query is cleared so the base path can be compared on its own. The parameters are
        // then read one by one from the full URI.
        assertEquals(BackendServer.baseUrl + "web/home.html", url.buildUpon().clearQuery().build().toString())
        assertEquals("t-1", url.getQueryParameter("token"))
        assertEquals("t-1", url.getQueryParameter("visa"))
        assertEquals("143", url.getQueryParameter("app_version"))
        assertEquals("12.97", url.getQueryParameter("latitude"))
        assertEquals("0", url.getQueryParameter("notify"))
    }

    @Test
    fun aFinishedPageHidesTheLoaderAndInjectsTheBridge() {
        val screen = open()
        val loader = screen.findViewById<View>(R.id.inner_container)
        // onPageFinished is called directly on the client. The bridge script is then looked for in
        // lastLoadedUrl, so it is loaded as a URL after the page finishes.
        screen.page.webViewClient.onPageFinished(screen.getWebView2(), "x")
        assertEquals(View.GONE, loader.visibility)
        assertTrue(screen.page.lastLoadedUrl.contains("window.androidObj.nativeSupport = function(message)"))
        assertTrue(screen.page.getJavascriptInterface("javascript_obj") is JsBridge)
    }

    @Test
    fun theHeaderShowsItsTitleAndBackGoesToThePageOnlyWhenSubscribed() {
        val screen = open()
        screen.send("""{"key":62,"shouldHeaderVisible":true,"heading":"Orders"}""")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.web_header).visibility)
        assertEquals("Orders", screen.findViewById<TextView>(R.id.heading_tv).text.toString())

        // With subscribeBack true, a header back click evaluates the page callback and the
        // activity stays open. After it is set to false, the same click finishes the activity.
        screen.send("""{"key":30,"subscribeBack":true}""")
        screen.findViewById<View>(R.id.header_back_iv).performClick()
        // Device.settle() runs before lastEvaluatedJavascript is read.
        Device.settle()
        assertEquals("javascript: callbackSubscribeBackPressed()", screen.page.lastEvaluatedJavascript)
        assertFalse(screen.isFinishing)

        screen.send("""{"key":30,"subscribeBack":false}""")
        screen.findViewById<View>(R.id.header_back_iv).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theLoaderShowsThePagesMessages() {
        val screen = open()
        val message = """{"start_index":0,"range":4,"first_message":"Wait for it","second_message":"Loading orders"}"""
        // The loader texts travel as a JSON string inside the "json" field, so addProperty is used
        // to escape the quotes instead of nesting an object.
        screen.send(JsonParser.parseString("""{"key":45}""").asJsonObject.apply { addProperty("json", message) }.toString())
        assertEquals("Wait for it", screen.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Loading orders", screen.findViewById<TextView>(R.id.subtitle_text).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.inner_container).visibility)
    }

    @Test
    fun theNetworksLossShowsTheRedBarAtOnceAndItsReturnTheBackOnlineBar() {
        Device.connect()
        val screen = open()
        // The lambda looks up the decor view again on each call. It returns null until a network
        // bar view exists, which is why a connected start asserts null.
        val bar = { screen.window.decorView.findViewById<TextView>(R.id.networkText)?.text?.toString() }
        assertNull(bar())
        val manager = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        // onLost goes to every registered callback with the current active network. The !! relies
        // on Device.connect() having made a network active.
        shadowOf(manager).networkCallbacks.forEach { it.onLost(manager.activeNetwork!!) }
        Device.settle(1000)
        assertEquals("No internet connection", bar())

        // Reconnecting swaps the red "No internet connection" text for "Back online".
        Device.connect()
        Device.settle(1000)
        assertEquals("Back online", bar())
    }

    @Test
    fun aMockFixOpensTheMockLocationScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The walk-through flag, both location permissions and an enabled location service are
        // arranged before open().
        PrefsStore.putBoolean("walk_through_status", true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java)).setLocationEnabled(true)
        val screen = open()
        // The fix is marked isMock. The expected result is a MandatoryPermissionsActivity start
        // carrying location_mock = true.
        LocationServices.client.deliver(Location("fused").apply { latitude = 12.5; longitude = 77.5; isMock = true })
        Device.settle()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(MandatoryPermissionsActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("location_mock", false))
    }

    @Test
    fun theLocationIsLoggedAtMostOnceEachTenMinutes() {
        val logged = mutableListOf<String?>()
        // Sentry gets a local DSN. beforeBreadcrumb records the message of each LOCATION
        // breadcrumb and returns the breadcrumb unchanged.
        Sentry.init { o: SentryOptions ->
            o.dsn = "http://key@127.0.0.1:1/1"
            o.beforeBreadcrumb = SentryOptions.BeforeBreadcrumbCallback { b, _ -> if (b.category == "LOCATION") logged.add(b.message); b }
        }
        val screen = open()
        val fix = Location("gps").apply { latitude = 12.5; longitude = 77.5 }
        // The same fix is sent twice in a row, first as FirstUpdate and then as IntervalUpdate.
        // Only one "location_updated_12.5,77.5" entry may appear.
        screen.onLocationUpdate(fix, LocationUpdateType.FirstUpdate)
        screen.onLocationUpdate(fix, LocationUpdateType.IntervalUpdate)
        // Sentry is closed before the assertion so no later breadcrumb can reach the list.
        Sentry.close()
        assertEquals(listOf<String?>("location_updated_12.5,77.5"), logged)
    }

    @Test
    fun withoutLoadUrlTheUserInfoIsRefreshedAndTheRoutesStillLoad() {
        // With load_url false, the user fetched for token "t-1" has to reach UserInfoCache and
        // PrefsStore under "dorvavo_captain_user_info". Its cid "c-7" has to become the
        // Crashlytics user id.
        BackendServer.users["t-1"] = JsonParser.parseString("""{"cid":"c-7","id":"u-7","name":"Asha","mobile":"9876543210"}""").asJsonObject
        PrefsStore.putString("unity_fcm_token", "fcm-1")
        val screen = open(loadUrl = false)
        assertEquals("fcm-1", BackendServer.pushTokens["t-1"])            // the stored push token is registered
        assertEquals("Asha", UserInfoCache.userInfo!!.name)
        assertTrue(PrefsStore.getString("dorvavo_captain_user_info", "").contains("Asha"))
        assertEquals("c-7", FirebaseCrashlytics.getInstance().userId)
        // The home URL is still loaded afterwards, which is checked by its prefix only.
        assertTrue(screen.page.lastLoadedUrl.startsWith(BackendServer.baseUrl + "web/home.html?"))
    }

    @Test
    fun aShakeOpensTheDevConsoleWhileTheScreenIsInFront() {
        val sensors = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(SensorManager::class.java))
        // The accelerometer is added before start() so the activity finds it when it registers its
        // listener.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER).also { sensors.addSensor(it) }
        val controller = start()
        // Four readings climb on the z axis from 10 to 40. After them a "Dev console" dialog has
        // to exist, and its message ends with the backend URL.
        listOf(10f, 20f, 30f, 40f).forEach {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, it)).build())
        }
        val console = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Dev console", console.title.toString())
        assertTrue(console.message.toString().endsWith("Backend: " + BackendServer.baseUrl))
        // Pausing the controller has to leave the sensor manager with no listeners.
        controller.pause()
        assertTrue(sensors.listeners.isEmpty())
    }

    @Test
    fun deepLinksOpenTheirScreensWithTheirRequestCodes() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "geofence" key starts a screen for result with request code 241. It copies
        // merchant_list, and the URI's src query value arrives in a Bundle under EXTRA_PARAMS.
        DeepLinkRouter.openDeepLink(from, "captain://geofence?src=web", bundleOf("key" to "geofence", "merchant_list" to "[1]"))
        val geofence = shadowOf(from).nextStartedActivityForResult
        assertEquals(241, geofence.requestCode)
        assertEquals("com.dorvavo.captain.geofence.GeofenceActivity", geofence.intent.component!!.className)
        assertEquals("[1]", geofence.intent.getStringExtra("merchant_list"))
        assertEquals("web", geofence.intent.getBundleExtra(DeepLinkRouter.EXTRA_PARAMS)!!.getString("src"))

        DeepLinkRouter.openDeepLink(from, "captain://native", bundleOf("key" to "unknown"))
        assertNull(shadowOf(from).nextStartedActivityForResult)

        // Here the key comes from the URI query instead of a Bundle. The result is request code
        // 240 with the key inside the "extra" Bundle.
        DeepLinkRouter.openDeepLink(from, "captain://dynamic?key=captain-home", singleTop = false)
        val home = shadowOf(from).nextStartedActivityForResult
        assertEquals(240, home.requestCode)
        assertEquals("captain-home", home.intent.getBundleExtra("extra")!!.getString("key"))

        // A link outside the captain scheme is started as a plain ACTION_VIEW, not for result.
        DeepLinkRouter.openDeepLink(from, "upi://pay?pa=a@b")
        assertEquals(Intent.ACTION_VIEW, shadowOf(from).nextStartedActivity.action)
    }

    @Test
    fun aDeepLinkOpenedFromTheApplicationStartsInANewTask() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // From an Application context, NEW_TASK is checked with a mask, so other flags may also be
        // set.
        DeepLinkRouter.openDeepLink(app, "captain://dynamic?key=captain-home", singleTop = false)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        DeepLinkRouter.openDeepLink(app, "captain://native", bundleOf("key" to "notified"))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(app).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun aNewIntentWithExtrasKeepsOneRoutingObserver() {
        val controller = start()
        // Two new intents are delivered. Reflection on LiveData's private mObservers then counts
        // the observers on viewModel.routing, and exactly 1 must remain.
        repeat(2) { controller.newIntent(Intent().putExtra("extra", bundleOf("key" to "captain-home", "load_url" to true))) }
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        assertEquals(1, (observers.get(controller.get().viewModel.routing) as SafeIterableMap<*, *>).size())
    }

    @Test
    fun theStatusBarIsPinnedToTheTopOfACoordinatorLayout() {
        val screen = open()
        // The view is placed inside a CoordinatorLayout so the snackbar's layout params are
        // CoordinatorLayout.LayoutParams, whose gravity has to be TOP.
        val inside = View(screen).also { CoordinatorLayout(screen).addView(it) }
        val bar = StatusSnackbar.Factory.make(inside, BaseTransientBottomBar.LENGTH_LONG, "Back online", R.color.colorGreen)!!
        assertEquals(Gravity.TOP, (bar.view.layoutParams as CoordinatorLayout.LayoutParams).gravity)
    }

    @Test
    fun aScreenshotOfTheHomeScreenGetsAContentUri() {
        // The screenshot URI has to use the content scheme with the app's file provider authority.
        val uri = AppUtils.captureScreenshot(open())!!
        assertEquals("content", uri.scheme)
        assertEquals("com.dorvavo.captain.com.horcrux.riddlediary.fileprovider", uri.authority)
    }

    @Test
    fun theFilePickedForThePageGoesBackToItsCallback() {
        // READ_EXTERNAL_STORAGE is granted before open().
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = open()
        var picked: Array<Uri>? = null
        // onShowFileChooser gets a lambda as its ValueCallback and null chooser parameters. The
        // picker is expected under request code 12122.
        screen.page.webChromeClient.onShowFileChooser(screen.getWebView2(), { picked = it }, null)
        val chooser = shadowOf(screen).nextStartedActivityForResult
        assertEquals(12122, chooser.requestCode)
        // The RESULT_OK data URI has to reach the callback as a one-element array.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://images/1")))
        assertEquals(listOf(Uri.parse("content://images/1")), picked!!.toList())
    }
}
