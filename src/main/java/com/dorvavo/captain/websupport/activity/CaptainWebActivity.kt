package com.dorvavo.captain.websupport.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.bridge.AnalyticsTracker
import app.callbacks.ResultObserver
import location.LocationFix
import app.messages.MessageWindow
import navigation.ActivityNavigator
import app.repository.RoutingContinuation
import app.secureprefs.PrefsStore
import session.SessionManager2
import app.shake.ShakeDetector
import app.snackbar.StatusSnackbar
import app.webbridge.FileChooserClient
import app.webbridge.WebResultListener
import app.webbridge2.JsBridge
import app.webview.WebSupportActivity
import app.network2.ConnectivityReceiver
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.websupport.CaptainWebSupportHandler
import com.dorvavo.captain.websupport.presenter.WebPresenter
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.horcrux.riddlediary.manager.location.LocationManager
import infowindow.MarkerInfoView
import org.json.JSONObject
import java.util.Date
import viewmodel.CaptainWebViewModel
import factory.ViewModelFactory

class CaptainWebActivity : WebSupportActivity(), WebResultListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    var webSupportHandler2: CaptainWebSupportHandler? = null

    lateinit var viewModel: CaptainWebViewModel
    private lateinit var loaderView: MarkerInfoView
    var key: String? = null
    private var lastLocationTime: Date? = null
    private var intentExtras: Bundle? = null
    private val bridgeLazy = lazy { ActivityNavigator(this) }
    private var snackbar: StatusSnackbar? = null

    /**
     * lazy { }.value is read at once, so these values are taken when the activity object is built,
     * not on first use. The session token goes out under both "token" and "visa".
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
     * The navigator behind bridgeLazy is only created on the first completed shake.
     */
    private val shakeDetector by lazy { ShakeDetector(this, ::onShakeCompleted) }

    private fun onShakeCompleted() {
        bridgeLazy.value.openDevConsole()
    }

    override fun initViews() {
        PrefsStore.getString("dev_console_host", null)

        // When webView is null no handler is created, so the block below is skipped and no JS
        // bridge or chrome client is installed.
        webView?.let {
            webSupportHandler2 = CaptainWebSupportHandler(
                this,
                webView2,
                FileChooserClient(this)
            )
        }

        webSupportHandler2?.apply {
            // The handler and result listener are set before the JS interface is added, so bridge
            // callbacks reach this activity.
            this@CaptainWebActivity.webSupportHandler = this
            webResultListener = this@CaptainWebActivity
            webView2.run {
                addJavascriptInterface(
                    JsBridge(this@apply),
                    "javascript_obj"
                )
                webChromeClient = chromeClient
            }
        }
        // Resume in-app notifications unless the instance is analytics only
        val fDelegate = com.clevertap.android.sdk.a_2.h(this, null)
        if (fDelegate != null) {
            if (!fDelegate.b_4.b.q) {
                com.clevertap.android.sdk.b.e(fDelegate.f(), "Resuming InApp Notifications...")
                val inAppController = fDelegate.b_4.j
                inAppController.s = com.clevertap.android.sdk.inapp.b.g_2.RESUMED
                val config = inAppController.o
                com.clevertap.android.sdk.b.n(config.m, "InAppState is RESUMED")
                com.clevertap.android.sdk.b.n(config.m, "Resuming InApps by calling showInAppNotificationIfAny()")
                if (!config.q) {
                    a4.a_2.a(config).c("TAG_FEATURE_IN_APPS")
                        .b("InAppController#showInAppNotificationIfAny", r3.d0(inAppController))
                }
            } else {
                com.clevertap.android.sdk.b.e(
                    fDelegate.f(),
                    "CleverTap instance is set for Analytics only! Cannot resume InApp Notifications."
                )
            }
        }
        val routingContinuation = RoutingContinuation()

        // Pass the RoutingContinuation instance to ViewModelFactory to create CaptainWebViewModel
        val factory = ViewModelFactory(routingContinuation)

        // Pass the factory instance to ViewModelProvider to create CaptainWebViewModel
        viewModel = ViewModelProvider(this, factory).get(CaptainWebViewModel::class.java)
        // If the loader cannot be attached, the error is logged and loaderView stays
        // uninitialized. That is why onJsonResult and onShareCompleted check isInitialized.
        try {
            // Initialize loaderView
            loaderView = MarkerInfoView(this).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }

            // Get the parent view
            val fl = webView2.parent.parent.parent as FrameLayout

            // Add loaderView to the parent view
            fl.addView(loaderView)
        } catch (e: Throwable) {
            Analytics.logException(e)
        }
        // Without an "extra" bundle the activity finishes, but this method keeps going.
        // intentExtras stays null, so the user info refresh is skipped and the FCM token is still
        // registered.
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
            // A missing "load_url" key reads as false, so the refresh also runs when the key is
            // absent.
            viewModel.refreshUserInfo(AnalyticsTracker(this))
        }
        viewModel.registerFcmToken()
    }


    private fun loadExtras() {
        key = intentExtras!!.getString("key")
        intentExtras!!.getString("wroute")
        intentExtras!!.getString("wid")
        intentExtras!!.getString("wsource")

        // This runs again for every new intent that carries extras, re-observing userInfo and
        // fetching routing again.
        viewModel.userInfo.observe(this, ResultObserver(this, 2))
        viewModel.fetchRoutingFromApi()
    }



    override fun showBackOnlineSnackbar() {
        snackbar = StatusSnackbar.Factory.make(window.decorView, BaseTransientBottomBar.LENGTH_LONG,
            getString(R.string.back_online), R.drawable.ic_green_wifi)
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

    override fun showNoInternetSnackbar() {
        // This snackbar is indefinite and stays until onResume finds the device connected and
        // dismisses it.
        snackbar = StatusSnackbar.Factory.make(window.decorView,
            BaseTransientBottomBar.LENGTH_INDEFINITE, getString(R.string.no_internet_connection),
            R.drawable.ic_alert)
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

    override fun onJsonResult(json: JsonObject) {
        // fromJson can return null, for example for a JSON null, and then the labels are left
        // unchanged.
        Gson().fromJson(json, MessageWindow::class.java)?.run {
            if (this@CaptainWebActivity::loaderView.isInitialized) {
                loaderView.setLabels(startIndex, range, firstMessage, secondMessage)
            }
        }
    }

    override fun onEmptyEvent() {

    }

    override fun onShareCompleted() {
        try {
            if (::loaderView.isInitialized) {
                loaderView.hide()
            }
        } catch (t: Exception) {
            Analytics.logException(t)
        }
    }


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
        // This uses the same condition as onResume, so location updates are stopped only where
        // they were requested.
        if (PrefsStore.getBoolean("walk_through_status") &&
            getNetworkManager().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            LocationManager.stopLocationUpdates()
        }
    }

    override fun onResume() {
        super.onResume()
        if (ConnectivityReceiver.connected) {
            if (snackbar != null && snackbar?.isShownOrQueued == true) {
                snackbar?.dismiss()
            }
        } else {
            showNoInternetSnackbar()
        }
        if (PrefsStore.getBoolean("walk_through_status") &&
            getNetworkManager().hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            LocationManager.checkAndRequestLocation()
        }
    }

    override fun onStart() {
        super.onStart()
        LocationManager.setActivity(this)
    }

    override fun onLocationUpdated(location: Location?, fix: LocationFix?) {
        val date = Date()
        // Updates are dropped for 10 whole minutes after the last logged one. For example, 599000
        // ms / 60000 = 9, so that update is skipped. lastLocationTime is set only for non-null
        // locations, so null updates never restart the window.
        if (lastLocationTime != null && (date.time - lastLocationTime!!.time).toInt() / 60000 < 10) {
            return
        }

        if (location != null) {
            val cleverTapInstance = AnalyticsManager.cleverTapInstance
            if (cleverTapInstance != null) {
                val analyticsManager = cleverTapInstance.b_4.a
                val locationManager = analyticsManager.f
                locationManager.n = location
                val logger = analyticsManager.d
                val loggerTag = logger.m
                val logMessage = "Location updated (${location.latitude}, ${location.longitude})"
                com.clevertap.android.sdk.b.n(loggerTag, logMessage)
                if (locationManager.k || k3.x_2.w) {
                    // Epoch seconds as Int. A ping is queued only when more than 10 seconds have
                    // passed since the stored value: a stored 1000 needs 1011 or later.
                    val timePingFreq = (System.currentTimeMillis() / 1000).toInt()
                    val context: Context = analyticsManager.e // Get context from analyticsManager
                    var timeSinceLast = analyticsManager.b
                    // Each branch compares against and updates its own timestamp, b here and a
                    // below, so the two kinds of ping are throttled separately.
                    if (locationManager.k && timePingFreq > 10 + timeSinceLast) {
                        analyticsManager.c.e(context, JSONObject(), 2)
                        analyticsManager.b = timePingFreq
                        val geofenceLoggerTag = logger.m
                        val geofenceLogMessage = "Queuing location ping event for geofence location (${location.latitude}, ${location.longitude})"
                        com.clevertap.android.sdk.b.n(geofenceLoggerTag, geofenceLogMessage)
                    } else if (!locationManager.k && timePingFreq > 10 + analyticsManager.a) {
                        analyticsManager.c.e(context, JSONObject(), 2)
                        analyticsManager.a = timePingFreq
                        val locationLoggerTag = logger.m
                        val locationLogMessage = "Queuing location ping event for location (${location.latitude}, ${location.longitude})"
                        com.clevertap.android.sdk.b.n(locationLoggerTag, locationLogMessage)
                    }
                }
            }

            // The log is written and the throttle window restarts even when no CleverTap instance
            // is available.
            Analytics.logEvent("LOCATION", "location_updated_${location.latitude},${location.longitude}")
            lastLocationTime = Date()
        }
    }
}
