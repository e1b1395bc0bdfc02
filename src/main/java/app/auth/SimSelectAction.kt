/*
 * Starts SIM binding for the SIM at the given position: it stops in airplane mode, shows a
 * connection error when offline, and otherwise stores the SIM id and asks the view model to bind
 * it. The refereeNumber and simBindId set here are read later when verifying the OTP and when
 * opening OTP confirmation.
 */
package app.auth

import android.provider.Settings
import android.widget.Toast
import app.util2.Analytics
import app.crypto.PutEncryptedAction
import app.crypto.SecurePrefs
import auth.model.DeviceInfo
import auth.model.SimBindExtras
import auth.model.SimBindRequest
import app.network2.ConnectivityReceiver
import session.SessionManager2
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import sim2.SimInfo

class SimSelectAction(private val activity: AuthActivity2, private val simList: ArrayList<SimInfo>?, private val position: Int) : () -> Unit {
    override fun invoke() {
        // AIRPLANE_MODE_ON is read with a default of 0, and any non-zero value counts as airplane
        // mode, so only a toast is shown.
        if (Settings.Global.getInt(
                    activity.contentResolver,
                    Settings.Global.AIRPLANE_MODE_ON, 0
            ) != 0) {
            Toast.makeText(activity, activity.getString(R.string.airplane_enabled), Toast.LENGTH_LONG).show()
        } else {
            if (ConnectivityReceiver.connected) {
            activity.showLoader(
                0, 9,
                activity.getString(R.string.id_sub), activity.getString(R.string.sim_sub)
            )

                Analytics.logEvent("SimBinding", activity.getString(R.string.kInit))
            // The !! operators throw if simList or the SIM's simId is null, and a position outside
            // the list throws IndexOutOfBoundsException.
            val info = simList!![position]
            activity.viewModel.refereeNumber = info.phone

            // Persist the chosen SIM id and keep it in the session
            val simId = info.simId!!
            val putSimId = PutEncryptedAction("sim_id", simId)
            // The encrypted sim_id entry is written with apply(), which commits asynchronously,
            // and SessionManager2.simId gets the same value.
            val editor = SecurePrefs.sharedPreferences.edit()
            putSimId(editor)
            editor.apply()
            SessionManager2.simId = simId

            activity.viewModel.simBindId = info.simId
            val simBindId = info.simId

                val request = SimBindRequest(DeviceInfo(), SimBindExtras())
                AnalyticsManager.trackEventWithPayload("sim_login", "click", "login_page")

                activity.viewModel.initSimBind(simBindId, request)
            } else {
                activity.hideLoader()
                activity.showInputErrors("Unable to connect to internet", "Please check your internet connection")
            }
        }
    }
}
