/*
 * Handles a login Resource on the OTP confirmation screen by hiding the loader and routing the
 * user. Success with data goes to home. Success without data, or an empty state, goes to
 * onboarding. A failure shows a toast and logs the message. Loading and any other states are
 * ignored.
 */
package app.auth

import android.widget.Toast
import androidx.lifecycle.Observer
import network.Resource
import app.util2.Analytics
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2

class OtpConfirmLoginObserver(
    private val activity: OtpConfirmLoginActivity2,
) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        val navigator = activity.navigator
        when (value) {
            is Resource.SuccessState<*> -> {
                activity.hideLoader()
                if (value.data != null)  {
                    navigator.value.launchHome()
                    // finishAffinity closes this activity and the ones below it in the task that
                    // share its affinity, so back does not return to login.
                    activity.finishAffinity()
                } else {
                    navigator.value.launchOnboarding()
                    activity.finishAffinity()
                }
            }

            is Resource.FailureState -> {
                activity.hideLoader()
                Toast.makeText(activity, activity.getString(R.string.some_error_occurred), Toast.LENGTH_LONG)
                    .show()

                Analytics.logException(Throwable(value.message))
            }

            is Resource.UiStateEmpty -> {
                activity.hideLoader()
                navigator.value.launchOnboarding()
                activity.finishAffinity()
            }

            else -> {}
        }
    }
}
