/*
 * Hosts a web view screen that loads a routed URL with session and location query parameters, and
 * passes results from page scripts back to the activity. initViews installs the support handler,
 * the JS bridge and the chrome client on the web view, builds the view model, adds a loader
 * overlay and reads the "extra" bundle. loadExtras then observes routing and fetches it, and
 * loadRoute turns the key from those extras into a URL. onResume and onPause pair shake listening
 * and location updates, and both connectivity snackbars share one field. Location updates are
 * logged at most once every ten minutes.
 */
package com.dorvavo.captain.websupport.activity

import android.Manifest
import android.content.Intent
import android.hardware.SensorManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.Analytics
import app.util2.Analytics.appendQueryParameters
import app.bridge.AnalyticsTracker
import app.callbacks.ResultObserver
import app.location.LocationCallbacks
import app.location.LocationUpdateType
import app.messages.MessageWindow
import app.navigation.ActivityNavigator
import app.repository.CaptainWebRepository
import app.secureprefs.PrefsStore
import app.shake.ShakeDetector
import session.SessionManager2
import app.snackbar.StatusSnackbar
import app.webbridge.FileChooserClient
import app.webbridge.WebResultListener
import app.webbridge2.JsBridge
import app.webview.WebSupportActivity
import app.network2.ConnectivityReceiver
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.dorvavo.captain.websupport.CaptainWebSupportHandler
import com.dorvavo.captain.websupport.presenter.WebPresenter
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.horcrux.riddlediary.manager.location.LocationManager
import infowindow.MarkerInfoView
import java.util.Date
import kotlinx.coroutines.launch
import viewmodel.CaptainWebViewModel
import viewmodel.fetchRoutingFromApi
import viewmodel.refreshUserInfo
import factory.ViewModelFactory

class CaptainWebActivity : WebSupportActivity(), WebResultListener, LocationCallbacks {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set only when the activity has a web view; it also becomes webSupportHandler and receives
     * this activity as its result listener.
     */
    var captainWebSupportHandler: CaptainWebSupportHandler? = null

    lateinit var viewModel: CaptainWebViewModel
    private lateinit var loaderView: MarkerInfoView
    /**
     * Route key read from the extras bundle; loadRoute looks it up in viewModel.routes.
     */
    var key: String? = null
    /**
     * Time of the last non-null location that was logged; it stays null until then, so the first
     * update always passes the ten-minute throttle.
     */
    private var lastLocationTime: Date? = null
    private var intentExtras: Bundle? = null
    private val navigatorLazy = lazy { ActivityNavigator(this) }
    private var snackbar: StatusSnackbar? = null

    /**
     * Although wrapped in lazy, .value is read in the initializer, so the map is built once when
     * the activity object is constructed. Every later loadRoute call reuses the token, coordinates
     * and preference values captured then; "token" and "visa" carry the same session token.
     */
    private val defaultParams: Map<String, String?> = lazy {
        mapOf(
            "token" to SessionManager2.getToken(),
            "visa" to SessionManager2.getToken(),
            "app_version" to "143",
            "latitude" to PrefsStore.getString("horcrux_lat", ""),
            "longitude" to PrefsStore.getString("horcrux_lon", ""),
            "notify" to PrefsStore.getString("unread_notification", "0"),
            "prod_debug" to "1",
            "referral" to PrefsStore.getBoolean("is_referral").toString(),
            "referral_num" to PrefsStore.getString("referee_number", "")
        )
    }.value
    protected val webPresenter by lazy { WebPresenter(this) }
    /**
     * The navigator behind navigatorLazy is only created on the first completed shake.
     */
    private val shakeDetector by lazy { ShakeDetector(this, ::onShakeCompleted) }

    private fun onShakeCompleted() {
        navigatorLazy.value.openDevConsole()
    }

    override fun initViews() {
        PrefsStore.getString("dev_console_host", null)

        if (hasWebView()) {
            captainWebSupportHandler = CaptainWebSupportHandler(
                this,
                getWebView2(),
                FileChooserClient(this)
            )
        }

        // Skipped when hasWebView was false, so no bridge or chrome client is installed.
        captainWebSupportHandler?.apply {
            this@CaptainWebActivity.webSupportHandler = this
            webResultListener = this@CaptainWebActivity
            getWebView2().run {
                // Page scripts reach the bridge under the name "javascript_obj", and the bridge is
                // built around the handler, not the activity.
                addJavascriptInterface(
                    JsBridge(this@apply),
                    "javascript_obj"
                )
                webChromeClient = chromeClient
            }
        }
        // Resume in-app notifications unless the instance is analytics only
        CleverTapAPI.getDefaultInstance(this)?.resumeInAppNotifications()
        // ViewModelProvider reuses an existing view model across configuration changes, so this
        // repository and factory are only used when no instance exists yet.
        val repository = CaptainWebRepository()

        // Pass the CaptainWebRepository instance to ViewModelFactory to create CaptainWebViewModel
        val factory = ViewModelFactory(repository)

        // Pass the factory instance to ViewModelProvider to create CaptainWebViewModel
        viewModel = ViewModelProvider(this, factory).get(CaptainWebViewModel::class.java)
        // If the overlay cannot be built, or the web view does not sit three levels below a
        // FrameLayout, the error is logged and loaderView may stay uninitialized, which is why
        // later uses check isInitialized.
        try {
            // Initialize loaderView
            loaderView = MarkerInfoView(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // Get the parent view
            val container = getWebView2().parent.parent.parent as FrameLayout

            // Add loaderView to the parent view
            container.addView(loaderView)
        } catch (e: Throwable) {
            Analytics.logException(e)
        }
        // Without an "extra" bundle the activity finishes, but the rest of this method still runs:
        // intentExtras stays null so the user info refresh is skipped, while the FCM token is
        // still registered.
        if (intent != null && intent.extras != null && intent.extras!!.getBundle("extra") != null) {
            intentExtras = intent.extras!!.getBundle("extra")
            loadExtras()
        } else {
            finish()
        }
        /**
         * Refreshes the user info unless the extras ask to load the url
         */
        if (intentExtras != null && intentExtras?.getBoolean("load_url") == false) {
            // getBoolean returns false for a missing key, so a bundle without "load_url" also
            // triggers this refresh.
            lifecycleScope.launch { viewModel.refreshUserInfo(AnalyticsTracker(this@CaptainWebActivity)) }
        }
        viewModel.registerFcmToken()
    }


    /**
     * Loads the route of [key] with the default query parameters; no route, nothing loads.
     */
    fun loadRoute() {
        // A null key or a key with no entry in routes yields null, so nothing is loaded.
        val url = viewModel.routes[key] ?: return
        // The stored route is parsed, extended with defaultParams through the Analytics extension
        // on Uri.Builder, and loaded into the web view.
        getWebView2().loadUrl(Uri.parse(url).buildUpon().apply { appendQueryParameters(defaultParams) }.build().toString())
    }

    override fun openMockLocationScreen() {
        val intent = Intent(this, MandatoryPermissionsActivity::class.java)
        intent.putExtra("location_mock", true)
        startActivity(intent)
    }

    /**
     * Requires intentExtras to be non-null; both callers set it just before calling.
     */
    private fun loadExtras() {
        key = intentExtras!!.getString("key")
        intentExtras!!.getString("wroute")
        intentExtras!!.getString("wid")
        intentExtras!!.getString("wsource")

        // This runs again for every new intent that carries extras, re-observing routing and
        // fetching routing again.
        viewModel.routing.removeObservers(this)
        viewModel.routing.observe(this, ResultObserver(this, 2))
        lifecycleScope.launch { viewModel.fetchRoutingFromApi() }
    }



    /**
     * This overwrites the shared snackbar field, so onResume can later dismiss only the most
     * recent bar.
     */
    override fun showBackOnlineSnackbar() {
        snackbar = StatusSnackbar.Factory.make(window.decorView, BaseTransientBottomBar.LENGTH_LONG,
            getString(R.string.back_online), R.color.colorGreen)
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

    override fun showNoInternetSnackbar() {
        // This snackbar is indefinite: the back-online bar replaces it when the network returns,
        // and onResume dismisses it once the device is connected.
        snackbar = StatusSnackbar.Factory.make(window.decorView,
            BaseTransientBottomBar.LENGTH_INDEFINITE, getString(R.string.no_internet_connection),
            R.color.colorRed)
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

    /**
     * Gson returns null for a null result, which leaves the overlay untouched; otherwise the four
     * parsed fields become the overlay labels, but only if the overlay was created in initViews.
     */
    override fun onJsonResult(json: JsonObject?) {
        Gson().fromJson(json, MessageWindow::class.java)?.run {
            if (this@CaptainWebActivity::loaderView.isInitialized) {
                loaderView.setLabels(startIndex, range, firstMessage, secondMessage)
            }
        }
    }

    fun onEmptyEvent() {

    }

    /**
     * Hides the loader overlay; a missing overlay is skipped and other failures are logged.
     */
    override fun onShareCompleted() {
        try {
            if (::loaderView.isInitialized) {
                loaderView.hide()
            }
        } catch (t: Exception) {
            Analytics.logException(t)
        }
    }


    /**
     * Unlike initViews, a new intent without an "extra" bundle keeps the current screen and
     * previous extras, and only the FCM registration repeats.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null && intent.extras!!.getBundle("extra") != null) {
            intentExtras = intent.extras!!.getBundle("extra")
            loadExtras()
        }
        viewModel.registerFcmToken()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume so the accelerometer is not listened to in the
        // background.
        shakeDetector.sensorManager.unregisterListener(shakeDetector)
        // The same preference and permission check decides whether updates are stopped here and
        // requested again in onResume.
        if (PrefsStore.getBoolean("walk_through_status") &&
            permissionsManager.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            LocationManager.stopLocationUpdates()
        }
    }

    override fun onResume() {
        super.onResume()
        // Shakes are listened for while the screen is in front.
        shakeDetector.accelerometerSensor?.let {
            shakeDetector.sensorManager.registerListener(shakeDetector, it, SensorManager.SENSOR_DELAY_UI)
        }
        // When connected, a visible or queued snackbar is dismissed; when disconnected, a fresh
        // indefinite bar replaces whatever the field held.
        if (ConnectivityReceiver.connected) {
            if (snackbar != null && snackbar?.isShownOrQueued == true) {
                snackbar?.dismiss()
            }
        } else {
            showNoInternetSnackbar()
        }
        if (PrefsStore.getBoolean("walk_through_status") &&
            permissionsManager.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            LocationManager.checkAndRequestLocation()
        }
    }

    override fun onStart() {
        super.onStart()
        // Set on every start so LocationManager reports to this activity.
        LocationManager.setActivity(this)
    }

    override fun onLocationUpdate(location: Location?, updateType: LocationUpdateType?) {
        val date = Date()
        // The gap is taken in whole minutes by integer division: 599000 ms gives 9, which returns
        // early, while 600000 ms gives 10 and passes.
        if (lastLocationTime != null && (date.time - lastLocationTime!!.time).toInt() / 60000 < 10) {
            return
        }

        // A null location neither logs nor updates lastLocationTime, so the next update is still
        // measured from the previous logged time.
        if (location != null) {
            // CleverTap keeps the location and queues its own location ping.
            AnalyticsManager.cleverTapInstance?.setLocation(location)

            Analytics.logEvent("LOCATION", "location_updated_${location.latitude},${location.longitude}")
            lastLocationTime = Date()
        }
    }
}
