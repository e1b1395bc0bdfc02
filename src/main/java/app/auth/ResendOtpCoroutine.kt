/*
 * Requests a new login OTP for the given number. It posts loading to resendResult, then either the
 * handled response or a failure carrying the exception's message.
 */
package app.auth

import app.callbacks.MiscUtils
import api.response.ResponseHandler
import base.ApiCall
import network.ApiResult
import auth.repository.resendLoginOtp
import network.Resource

suspend fun OtpConfirmLoginViewModel.resendOtp(phoneNumber: String) {
    // Loading is posted first; a failed call then posts a failure in its place.
    resendResultSource.postValue(Resource.LoadingState())

    val response = ApiCall.safeApiCall { otpRepository.resendLoginOtp(phoneNumber) }

    // Any other result posts nothing, so resendResult stays in its loading state.
    when (response) {
        is ApiResult.ApiSuccess -> {
            resendResultSource.postValue(
                ResponseHandler.handleResponse(response.data)
            )
        }

        is ApiResult.ApiFailure -> {
            MiscUtils.logError("resendOtp Result Exception")
            resendResultSource.postValue(Resource.FailureState(msg = response.e.message))
        }

        else -> {}
    }
}
