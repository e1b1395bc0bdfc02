/*
 * On continue, requests an OTP for the typed number behind a loader and schedules the resend
 * timer's finish; when offline it does nothing.
 */
package app.auth

import android.os.Handler
import android.os.Looper
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import app.network2.ConnectivityReceiver
import com.dorvavo.captain.auth2.ui.AuthResendTimer

/**
 * Handles the continue click on the login page
 */
class ContinueClickAction(private val activity: AuthActivity2) : () -> Unit {
    override fun invoke() {
        if (!ConnectivityReceiver.connected) {
            return
        }

        AnalyticsManager.trackEventWithPayload("footer_continue", "click", "login_page")
        val mobile = activity.mBinding.inputField.text.toString()
        activity.showLoader(0, 9, activity.getString(R.string.title), activity.getString(R.string.sub_title))
        activity.viewModel.requestOtp(mobile, false)

        // Replaces activity.handler and posts AuthResendTimer.onFinish after 30 × 1000 = 30000 ms.
        // OtpReceivedFunction clears this handler's callbacks when an OTP is read, which cancels
        // the post.
        activity.handler = Handler(Looper.getMainLooper())
        activity.handler?.postDelayed(
            Runnable { AuthResendTimer(activity).onFinish() },
            30 * 1000L
        )
    }
}
