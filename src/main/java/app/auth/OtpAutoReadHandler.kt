/*
 * When an OTP auto-read succeeds, puts the code into the pin view, shows a loader, records an
 * analytics event and starts the OTP login with the view model's uuid and txnId.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import kotlinx.coroutines.launch
import auth.model.OtpRequestBody
import com.horcrux.riddlediary.readotp.models.OtpResult

fun OtpConfirmLoginActivity2.otpAutoReadCallback(event: OtpResult) {
    // A failed read changes nothing on screen.
    if (event.success) {
        val otp = event.otp

        binding.pinView.setText(otp)

        showLoader(0, 0, getString(R.string.fetching_data), "")

        AnalyticsManager.trackEventWithPayload(
            "otp_read_success",
            "loaded",
            "otp_screen",
            "success",
            "otp_read"
        )

        viewModel.apply {
            // uuid and txnId must already be set on the view model, or empty strings
            // are sent.
            val loginRequest = OtpRequestBody(uuid, otp, txnId)

            // Runs until the view model is cleared, not only while this activity lives.
            viewModelScope.launch {
                otpLogin(loginRequest)
            }
        }
    }
}
