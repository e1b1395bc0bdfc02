/*
 * Reacts to OTP and SIM-binding state. A success carrying a complete SimStatus marks binding as
 * pending and opens OTP confirmation, while an error may show an error sheet and the SIM binding
 * error and is always logged; other states are ignored.
 */
package app.auth

import androidx.lifecycle.Observer
import auth.model.SimStatus
import loginerror.LoginErrorType
import api.state.OtpState
import com.dorvavo.captain.auth2.ui.AuthActivity2
import app.callbacks.MiscUtils

/**
 * Observer for authentication state changes
 */
class AuthStateObserver(private val activity: AuthActivity2) : Observer<OtpState<SimStatus>> {
    override fun onChanged(state: OtpState<SimStatus>) {
        when (state) {
            is OtpState.OtpSuccess -> {
                // Null or incomplete data does nothing.
                if (state.data != null && state.data.isComplete) {
                    activity.viewModel.isCollecting = false
                    activity.viewModel.isSimBindPending = true
                    activity.viewModel.currentSimStatus = state.data
                    activity.openOtpConfirmActivity(state.data, activity.viewModel.simBindId)

                }
            }

            is OtpState.ErrorViewState -> {
                // This observer never clears bottomSheetShown, so only the first non-empty error
                // message gets a sheet. The cast data is the error type and defaults to an empty
                // string.
                if (!state.errorMsg.isNullOrEmpty() && !activity.bottomSheetShown) {
                    activity.bottomSheetShown = true
                    activity.showOtpErrorSheet(state.errorMsg, state.data as String? ?: "", true)
                }
                activity.viewModel.isCollecting = false
                // An error type equal to CONTINUE_PROMPT's name skips the general SIM binding error.
                if (state.data != LoginErrorType.CONTINUE_PROMPT.name) {
                    activity.showSimBindingError()
                }
                MiscUtils.logError(state.errorMsg ?: "SIM binding failed")
            }

            else -> {}
        }
    }
}
