package app.auth

import androidx.lifecycle.viewModelScope
import com.dorvavo.captain.R
import com.dorvavo.captain.auth2.ui.OtpConfirmLoginActivity2
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import kotlinx.coroutines.launch
import model.OtpRequestBody
import otp.OtpReadEvent

fun OtpConfirmLoginActivity2.otpAutoReadCallback(event: OtpReadEvent) {
    // A failed read changes nothing; the pin view and loader stay as they were.
    if (event.isSuccess) {
        val otp = event.otp

        mBinding.pinView.setText(otp)

        showLoader(message = getString(R.string.fetching_data), key = "otp")

        AnalyticsManager.trackEventWithPayload(
            event = "otp_read_success",
            screenName = "loaded",
            mid = "otp_screen",
            type = "success",
            json = "otp_read"
        )

        viewModel.apply {
            // mobileNumber and deviceId must already be set on the view model, or empty strings
            // are sent.
            val loginRequest = OtpRequestBody(mobileNumber, otp, deviceId)

            // The call runs in the view model's scope, so it is cancelled only when the view model
            // is cleared.
            viewModelScope.launch {
                otpLogin(loginRequest)
            }
        }
    }
}
