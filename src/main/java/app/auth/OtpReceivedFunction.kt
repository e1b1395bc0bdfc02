package app.auth

import app.util2.Analytics
import com.horcrux.riddlediary.readotp.models.OtpResult
import app.secureprefs.PrefsStore
import com.dorvavo.captain.auth2.ui.AuthActivity2

/**
 * Function type alias for OTP read callbacks
 */
typealias OtpReadLambda = Function1<OtpResult, Unit>

class OtpReceivedFunction(private val receiver: AuthActivity2) : OtpReadLambda {
    override fun invoke(event: OtpResult) {
        // Failed reads are ignored.
        if (event.success) {
            val otp = event.otp!!

            // Removes pending callbacks, including the delayed task posted when the OTP was
            // requested.
            receiver.handler?.removeCallbacksAndMessages(null)

            Analytics.logEvent("Read_Otp", "read_otp_success")

            val mobile = receiver.viewModel.refereeNumber
            val uuid = receiver.viewModel.otpUuid
            PrefsStore.putString("referee_number", mobile)

            // refereeNumber, otpUuid and otp must be non-null here, or !! throws.
            receiver.viewModel.verifyOtp(mobile!!, uuid!!, otp)
        }
    }
}
