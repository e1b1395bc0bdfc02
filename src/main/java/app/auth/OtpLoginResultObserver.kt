/*
 * Builds the observer for an OTP login result. On success it stores the login data, records login
 * or signup analytics, opens home and closes the activity's task. On failure it records the error,
 * hides the loader and shows a red snackbar. Loading and other states are ignored.
 */
package app.auth

import app.util2.Analytics
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.google.android.material.snackbar.Snackbar
import auth.model.LoginData
import network.Resource
import session.SessionManager2

inline fun OtpConfirmLoginActivity2.otpLoginResultObserver() : Observer<Any> {
    return Observer {
        // Only the Resource type is checked at runtime and the LoginData argument is not, so a
        // value that is not a Resource throws at once.
        when(val response = it as Resource<LoginData>) {
            is Resource.SuccessState -> {
                val data = response.data

                // A success with null data does nothing, so the loader stays shown and the screen
                // stays open.
                data?.let {
                    SessionManager2.saveLoginData(data)

                    AnalyticsManager.trackEventWithPayload(
                        "otp_login_success",
                        "loaded",
                        viewModel.sourceScreen,
                        "success",
                        if (data.isLogin()) "login" else "signup",
                        "otp_login"
                    )

                    if (!data.isLogin()) {
                        AnalyticsManager.submitEvent("user_registration_success")

                        AnalyticsManager.submitEvent("auth_signup")
                    } else {
                        AnalyticsManager.submitEvent("login_old_user")

                        AnalyticsManager.submitEvent("auth_login")
                    }

                    navigator.value.launchHome()

                    // Finishes this activity and those below it in the task with the same
                    // affinity, so back does not return to the login screens.
                    finishAffinity()
                }
            }

            is Resource.FailureState -> {
                AnalyticsManager.trackEventWithPayload(
                    "otp_login_FAILURE",
                    "loaded",
                    viewModel.sourceScreen,
                    "error_msg",
                    "otp_login"
                )

                Analytics.recordException(Throwable(response.message))

                hideLoader()

                // With no window, no snackbar is shown, though the loader is already hidden.
                window?.decorView?.let { view ->
                    val snackBar = Snackbar.make(view, "Unable to verify", Snackbar.LENGTH_LONG)
                    
                    val snackView = snackBar.view
                    snackView.setBackgroundColor(
                        resources.getColor(R.color.ios_redColor)
                    )

                    val textView = snackView.findViewById<TextView>(R.id.snackbar_text)
                    textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    snackBar.show()
                }
            }

            else -> {}
        }
    }
}
