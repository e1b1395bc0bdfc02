/*
 * Saves the referee number that requestOtp stored, looks up its referral info and posts the parsed
 * result to referralData.
 */
package app.auth

import api.response.ResponseHandler
import auth.repository.referralInfo
import network.ApiResult
import network.Resource
import app.callbacks.MiscUtils
import app.secureprefs.PrefsStore

class ReferralInfoWork(
    private var viewModel: AuthViewModel
) {
    suspend fun execute() {
        // Saved before the call, so it is stored even if the lookup fails.
        PrefsStore.putString("referee_number", viewModel.refereeNumber)
        when (val result = viewModel.authRepository.referralInfo(viewModel.refereeNumber.toString())) {
            is ApiResult.ApiSuccess -> {
                val resourceResponse: Resource<Any> =
                    ResponseHandler.handleResponse(result.response)
                viewModel.referralData.postValue(resourceResponse)
            }

            is ApiResult.ApiFailure -> {
                // A failure is only logged, so referral observers get no new value.
                MiscUtils.logError("referral Result Exception")
            }
        }
    }

}
