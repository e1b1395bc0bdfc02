/*
 * Counts down 30 seconds with ticks ignored; when time runs out it shows an OTP verification error
 * on the auth screen, logs a timeout analytics event, releases that screen's OTP reader and hides
 * its loader.
 */
package com.dorvavo.captain.auth2.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager

class AuthResendTimer(val activity: AuthActivity2) : CountDownTimer(30000L, 1000L) {
    @SuppressLint("SetTextI18n")
    override fun onFinish() {

        activity.showInputErrors(
            title = "Problem in verifying OTP",
            message = "Please try again",
        )

        AnalyticsManager.trackEventWithPayload(
            "sign_in_read_otp_timeout",
            "loaded",
            "login_page",
            "read_otp_failure",
            "timeout_read_otp"
        )

        activity.otpReader?.release()
        activity.hideLoader()
    }

    override fun onTick(millisUntilFinished: Long) {}
}
