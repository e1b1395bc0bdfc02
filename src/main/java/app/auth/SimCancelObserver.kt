/*
 * Restores the login form after a SIM-bind cancellation result. Both success and failure hide the
 * loader, show the action row and set up the input listeners again. Success is tracked, failure is
 * logged and toasted, and other states are ignored.
 */
package app.auth

import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.util2.Analytics
import com.dorvavo.captain.R
import network.Resource
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager

class SimCancelObserver(private val activity: AuthActivity2) : Observer<Resource<Void>> {
    override fun onChanged(resource: Resource<Void>) {
        when (resource) {
            is Resource.SuccessState -> {
                activity.hideLoader()
                // Only success is reported to analytics, as a cancelled-process screen event.
                AnalyticsManager.trackScreenEvent(
                    "onboarding",
                    "loaded",
                    "sign_in_with_sim",
                    "cancelled",
                    "process_cancelled_success")

                activity.mBinding.actionRow.visibility = View.VISIBLE
                activity.setupInputListeners()
            }

            is Resource.FailureState -> {
                // The loader goes, the form comes back as on success, and the user is told.
                Analytics.logError(Throwable(resource.message))
                activity.hideLoader()
                activity.mBinding.actionRow.visibility = View.VISIBLE
                activity.setupInputListeners()
                Toast.makeText(activity, activity.getString(R.string.some_error_occurred), Toast.LENGTH_LONG).show()
            }

            else -> {}
        }
    }
}
