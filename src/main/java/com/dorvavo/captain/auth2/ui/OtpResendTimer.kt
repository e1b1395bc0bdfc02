/*
 * Counts 30 seconds in one-second ticks and shows the zero-padded seconds left on the activity's
 * resend text; when done, it makes that text a clickable link that starts a resend.
 */
package com.dorvavo.captain.auth2.ui

import android.annotation.SuppressLint
import android.os.CountDownTimer

class OtpResendTimer(val activity: OtpConfirmLoginActivity2) : CountDownTimer(30000L, 1000L) {
    @SuppressLint("SetTextI18n")
    override fun onFinish() {
        activity.binding.subtitleText.text = "Resend OTP?"
        activity.binding.subtitleText.isClickable = true
        activity.binding.subtitleText.setOnClickListener {
            activity.startLoader()
            activity.viewModel.resendOtp(activity.simLogin)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division floors, so 9500 ms gives 9, shown as 09.
        val seconds = millisUntilFinished / 1000
        activity.resendSecondsText = if (seconds.toInt() < 10) {
            "0$seconds"
        } else {
            seconds.toString()
        }
        activity.binding.subtitleText.text = "Resend OTP in ${activity.resendSecondsText} secs"
    }
}
