/*
 * Observes a Resource stream for one of two screens picked by kind and turns each state into
 * toasts, navigation and analytics events. Kind 0 reads it as a merchant lookup on the ticket
 * screen and closes that screen once a result or failure arrives. Any other kind reads it as an
 * OTP sign-in on the auth screen, saving the session and later moving to home. Loading states
 * change nothing in either branch.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.util2.Analytics
import app.util2.FcmTokenPusher
import app.auth.ReferralInfoWork
import app.base.BaseLocationActivity
import auth.model.LoginData
import app.model.MerchantScan
import network.Resource
import app.secureprefs.PrefsStore
import session.SessionManager2
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity
import kotlinx.coroutines.launch

class ActivityResultObserver(
  private val host: BaseLocationActivity,
  private val kind: Int,
) : Observer<Any?> {
  override fun onChanged(resource: Any?) {
    // The cast throws on null or any non-Resource value, so the LiveData feeding this observer
    // must carry only Resource objects.
    resource as Resource<*>
    when (kind) {
      0 -> with(host as RaiseTicketActivity) {
        when (resource) {
          is Resource.SuccessState<*>, is Resource.UiStateEmpty<*> -> {
            // The screen closes whether or not a merchant was found. Only a non-null payload
            // returns scan_data with RESULT_OK; an empty answer is a merchant not found.
            if (resource is Resource.SuccessState<*> && resource.data != null) {
              setResult(
                Activity.RESULT_OK,
                Intent().putExtra("scan_data", (resource.data as MerchantScan).scanData())
              )
              finish()
            } else {
              Toast.makeText(this, "Unable to find Merchant", Toast.LENGTH_LONG).show()
              finish()
            }
          }

          is Resource.FailureState<*> -> {
            // A null or empty server message falls back to a fixed text, while the report below
            // wraps the raw message, which may be null.
            Toast.makeText(
              this,
              if (resource.message.isNullOrEmpty()) "Unable to find merchant" else resource.message,
              Toast.LENGTH_LONG
            ).show()
            Analytics.report(Throwable(resource.message))
            finish()
          }

          is Resource.LoadingState<*> -> {

          }
        }
      }

      else -> with(host as AuthActivity2) {
        when (resource) {
          is Resource.SuccessState<*> -> {
            hideLoader()
            if (resource.data != null) {
              // The session is stored before the delayed move to home is scheduled.
              SessionManager2.saveSession(resource.data as LoginData)
              val loginResponse = resource.data as LoginData
              AnalyticsManager.trackEventWithPayload(
                "sign_in_with_otp_process_success",
                "loaded",
                "sign_in_with_otp",
                "verify_otp",
                "process_success",
              )
              // Callbacks still queued on handler are dropped so nothing posted earlier on this
              // screen runs after sign-in has succeeded.
              handler?.removeCallbacksAndMessages(null)

              // The method is fixed to PHONE here, so both events below carry "phone" as the
              // method name.
              val loginMethod: AuthActivity2.LoginMethod = AuthActivity2.LoginMethod.PHONE
              hideErrorView()
              FcmTokenPusher.pushFcmToken(PrefsStore.getString("unity_fcm_token", ""))
              // isLoginResponse picks the event: true tracks an existing account's login, false a
              // new signup.
              if (loginResponse.isLoginResponse) {
                AnalyticsManager.trackEventWithPayload(
                  "login_success",
                  "loaded",
                  loginMethod.name.lowercase(),
                  "success",
                  "login",
                )
              } else {
                AnalyticsManager.trackEventWithPayload(
                  "signup_success",
                  "loaded",
                  loginMethod.name.lowercase(),
                  "success",
                  "signup",
                )
              }

              // After three seconds home is launched and finishAffinity closes this activity and
              // those beneath it with the same affinity, unless the screen is already finishing;
              // the referral work below starts at once and does not wait for this.
              Handler(Looper.getMainLooper()).postDelayed(
                { if (!isFinishing) { activityNavigator.launchHome(); finishAffinity() } },
                3000L
              )
              viewModel.viewModelScope.launch { ReferralInfoWork(viewModel).execute() }
            }
          }

          is Resource.FailureState<*> -> {
            hideLoader()
            val errorMessage = resource.message
            // A failure with no message is only reported: the loader hides but no input error
            // appears.
            if (errorMessage != null) {
              AnalyticsManager.trackEventWithPayload(
                "sign_in_with_otp_process_failed",
                "loaded",
                "sign_in_with_otp",
                "verify_otp",
                "process_failed",
                errorMessage
              )
              handler?.removeCallbacksAndMessages(null)
              hideLoader()
              showInputErrors(errorMessage, "")
            }
            Analytics.report(Throwable(resource.message))
          }

          else -> {}
        }
      }
    }
  }
}
