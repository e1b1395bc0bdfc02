package handlers

import androidx.lifecycle.Observer
import api.state.OtpState
import app.auth.OtpReceivedFunction
import auth.model.OtpResponse
import com.dorvavo.captain.auth2.ui.AuthActivity2
import com.horcrux.riddlediary.readotp.reader.OtpReader

/**
 * The answer to an OTP request on the login screen: a sent OTP starts reading the SMS with the
 * code; an error shows the server's prompt once.
 */
class OtpRequestListener(private val activity: AuthActivity2, private val kind: Int) : Observer<OtpState<OtpResponse>> {
    override fun onChanged(state: OtpState<OtpResponse>) {
        when (state) {
            is OtpState.OtpSuccess -> {
                activity.viewModel.otpUuid = state.data.uuid.orEmpty()
                activity.otpReader?.release()
                activity.otpReader = OtpReader(activity, OtpReceivedFunction(activity))
            }
            is OtpState.ErrorViewState -> {
                activity.hideLoader()
                activity.handler?.removeCallbacksAndMessages(null)
                if (!activity.bottomSheetShown) {
                    activity.bottomSheetShown = true
                    activity.showOtpErrorSheet(state.errorMsg.orEmpty(), state.data as String? ?: "", false)
                }
            }
            is OtpState.Empty -> activity.hideLoader()
        }
    }
}
