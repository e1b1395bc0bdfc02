/*
 * Base activity that binds location requests and connectivity snackbars to the lifecycle, and
 * gives subclasses a loader and a location readiness check. onStart registers the activity with
 * LocationManager, onResume restarts requests when allowed, and onPause stops them. Every
 * setContentView path captures the loader of a LoaderContainerView root for showLoader and
 * hideLoader. Location fixes go to Analytics at most once every ten minutes.
 */
package app.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.util2.Analytics
import app.location.LocationCallbacks
import app.location.LocationUpdateType
import app.navigation.ActivityNavigator
import app.network2.ConnectivityReceiver
import app.secureprefs.PrefsStore
import app.snackbar.StatusSnackbar
import app.webview.BaseActivity
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.views.loader.LoaderContainerView
import com.dorvavo.captain.permissions.activities.MandatoryPermissionsActivity
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.horcrux.riddlediary.manager.location.LocationManager
import infowindow.MarkerInfoView
import java.util.Date

open class BaseLocationActivity : BaseActivity(), LocationCallbacks {

    /**
     * Set only when the content root is a LoaderContainerView; while it is null, showLoader and
     * hideLoader throw.
     */
    private var loaderView: MarkerInfoView? = null
    val activityNavigator by lazy { ActivityNavigator(this) }

    /**
     * Null until the first report, so the first non-null location is always reported.
     */
    private var lastLocationTime: Date? = null

    /**
     * Latest status snackbar; each show method replaces it, so onResume can only dismiss the most
     * recent one.
     */
    private var snackbar: StatusSnackbar? = null

    /**
     * POST_NOTIFICATIONS is a runtime permission only from API 33, so it is required only there;
     * onResume and runIfLocationReady demand every entry.
     */
    protected val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS
        )
    } else {
        arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        LocationManager.stopLocationUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Requests restart only when the walkthrough flag is set and every permission is granted;
        // onStart, which runs first, has already registered this activity.
        if (PrefsStore.getBoolean("walk_through_status") && permissionsManager.areAllGranted(requiredPermissions)) {
            LocationManager.checkAndRequestLocation()
        }

        if (ConnectivityReceiver.connected) {
            if (snackbar != null && snackbar!!.isShownOrQueued) {
                snackbar?.dismiss()
            }
        } else {
            showNoInternetSnackbar()
        }


    }

    override fun onStart() {
        super.onStart()
        LocationManager.setActivity(this)
    }

    /**
     * Inflating with no parent and passing the view on sends layout IDs through the loader capture
     * in setContentView(View) too.
     */
    final override fun setContentView(layoutResID: Int) {
        setContentView(layoutInflater.inflate(layoutResID, null))
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // A failure while reading the loader is reported to Analytics and swallowed, so the
        // content view stays set.
        try {
            if (view is LoaderContainerView) {
                loaderView = view.loaderView
            }
        } catch (e: Throwable) {
            Analytics.report(e)
        }
    }

    fun showLoader(titleLabel: Int, descLabel: Int, buttonLabel: String, header: String) {
        if (loaderView != null) {
            loaderView!!.setLabels(titleLabel, descLabel, buttonLabel, header)
        } else {
            throw IllegalStateException("Loader is null, did you forgot to add LoaderContainerView as root view ?")
        }
    }


    fun hideLoader() {
        if (loaderView != null) {
            loaderView!!.hide()
        } else {
            throw IllegalStateException("Loader is null, did you forgot to add LoaderContainerView as root view ?")
        }
    }

    fun runIfLocationReady(onReady: () -> Unit, onNotReady: () -> Unit) {
        // Any missing entry counts as not ready, READ_PHONE_STATE or (API 33+) POST_NOTIFICATIONS
        // included, as does disabled location.
        if (!permissionsManager.areAllGranted(requiredPermissions) || !LocationManager.isLocationEnabled()) {
            onNotReady()
            return
        } else {
            // onReady runs straight after requestLocation returns, in the same call.
            LocationManager.requestLocation()
            onReady()
        }
    }

    final override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        try {
            if (view is LoaderContainerView) {
                loaderView = view.loaderView
            }
        } catch (e: Throwable) {
            Analytics.report(e)
        }
    }

    override fun onLocationUpdate(location: Location?, error: LocationUpdateType?) {
        if (location != null) {
            // Report at most once every 10 minutes
            if (lastLocationTime != null) {
                // Whole minutes, truncated: 9 min 59 s gives 599000 / 60000 = 9 and is skipped,
                // while 10 min gives 10 and is reported.
                val interval =
                    ((Date().time - lastLocationTime!!.time).toInt() / (1000 * 60))
                if (interval < 10) {
                    return
                }
            }
            Analytics.featureDisabled(
                "LOCATION",
                "base_location_updated_" + location.latitude + "," + location.longitude
            )
            // Updated only when a report is sent, so skipped fixes do not push the window back.
            lastLocationTime = Date()
        }
    }

    final override fun openMockLocationScreen() {
        val activity: Activity = activityNavigator.activity
        val intent = Intent(activity, MandatoryPermissionsActivity::class.java)
        intent.putExtra("location_mock", true)
        activity.startActivity(intent)
    }

    final override fun showNoInternetSnackbar() {
        // LENGTH_INDEFINITE keeps it on screen until dismissed, as onResume does once connected.
        snackbar = StatusSnackbar.Factory.make(
            window.decorView,
            BaseTransientBottomBar.LENGTH_INDEFINITE,
            getString(R.string.no_internet_connection),
            R.color.colorRed
        )
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

    final override fun showBackOnlineSnackbar() {
        // Unlike the offline snackbar, this one hides itself after LENGTH_LONG.
        snackbar = StatusSnackbar.Factory.make(
            window.decorView,
            BaseTransientBottomBar.LENGTH_LONG,
            getString(R.string.back_online),
            R.color.colorGreen
        )
        snackbar?.addActivityCallback(this)
        snackbar?.show()
    }

}
