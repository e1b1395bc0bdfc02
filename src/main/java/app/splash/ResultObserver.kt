/*
 * Turns each Resource posted to a LiveData into screen actions for one of three activities, picked
 * by mode: 0 for the splash force-update result, 1 for the auth result, any other value for the
 * OTP resend result. The activity must be of the type its mode casts to, or onChanged throws
 * ClassCastException on the first value. Each branch hides or shows the loader, then navigates,
 * reports errors or restarts OTP reading.
 */
package app.splash

import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.Observer
import app.util2.Analytics
import auth.model.OtpResponse
import app.base.BaseLocationActivity
import app.callbacks.MiscUtils
import network.Resource
import app.update.ForceUpdateResponse
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.hardUpdate.ActivityHardUpdate
import com.dorvavo.captain.splash2.ui.SplashActivity2

/**
 * mode is fixed at construction, so one instance serves only one of the three flows.
 */
class ResultObserver(
    private val activity: BaseLocationActivity,
    private val mode: Int
) : Observer<Resource<*>> {

    override fun onChanged(value: Resource<*>) {
        when (mode) {
            0 -> {
                val activity = activity as SplashActivity2

                when (value) {
                    is Resource.FailureState -> {
                        // A null message is logged as an empty string, and a failure still moves
                        // on to the next screen, so a failed check does not hold the splash.
                        val message = value.message ?: ""
                        activity.navigateNext()
                        MiscUtils.logError(message)
                    }
                    is Resource.SuccessState<*> -> {
                        // Success data must be a non-null ForceUpdateResponse, or the non-null
                        // assertion or the cast throws.
                        val data = value.data!!
                        if ((data as ForceUpdateResponse).forceUpdate) {
                            val navigator = activity.activityNavigator
                            Intent(navigator.context, ActivityHardUpdate::class.java).apply {
                                // CLEAR_TASK with NEW_TASK empties the task before the hard-update
                                // screen starts, so back cannot return to the splash.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                navigator.context.startActivity(this)
                            }
                        } else {
                            activity.navigateNext()
                        }
                    }
                    else -> {}
                }
            }
            1 -> {
                val activity = activity as AuthActivity2

                when (value) {
                    is Resource.SuccessState<*> -> {
                        activity.hideLoader()
                        // Non-null data goes home and null data to onboarding; either way
                        // finishAffinity closes this activity and those below it in the same task.
                        if (value.data != null) {
                            activity.activityNavigator.launchHome()
                            activity.finishAffinity()
                        } else {
                            activity.activityNavigator.launchOnboarding()
                            activity.finishAffinity()
                        }
                    }
                    is Resource.FailureState -> {
                        activity.hideLoader()
                        // With a null message the analytics event and input error are skipped, but
                        // the exception below is still logged.
                        value.message?.let { message ->
                            AnalyticsManager.trackEventWithPayload("sign_in_with_otp_process_failed", "loaded", "sign_in_with_otp", "verify_otp", "process_failed", message)
                            // Passing null removes every pending callback and message on the
                            // activity's handler, if it has one.
                            activity.handler?.removeCallbacksAndMessages(null)
                            activity.hideLoader()
                            activity.showInputErrors(message, "")
                        }
                        Analytics.logException(Throwable(value.message))
                    }
                    is Resource.UiStateEmpty -> {
                        activity.hideLoader()
                        activity.activityNavigator.launchOnboarding()
                        activity.finishAffinity()
                    }
                    else -> {
                        // Any other state, such as loading, shows the loader.
                        activity.showLoader(0, 0, "", "")
                    }
                }
            }
            else -> {
                val activity = activity as OtpConfirmLoginActivity2

                when (value) {
                    is Resource.SuccessState<*> -> {
                        (value.data as OtpResponse?)?.let {
                            activity.hideLoader()
                            // The uuid from the response is stored before the OTP reader starts.
                            activity.viewModel.uuid = it.uuid ?: ""
                            activity.startOtpReader(activity)
                            AnalyticsManager.trackEventWithPayload("otp_resend_success", "loaded", "otp_screen", "success", "otp_resend")
                        }
                    }
                    is Resource.FailureState -> {
                        activity.hideLoader()
                        Toast.makeText(activity, activity.getString(R.string.error_message), Toast.LENGTH_LONG).show()
                        Analytics.logException(Throwable(value.message))
                    }
                    is Resource.LoadingState -> {
                        activity.showLoader(0, 0, "", "")
                    }
                    else -> {}
                }
            }
        }
    }
}
