package app.auth

import app.callbacks.MiscUtils
import api.response.ResponseHandler
import base.ApiCall
import auth.repository.otpConfirmLogin
import network.ApiResult
import network.Resource

suspend fun OtpConfirmLoginViewModel.verifyOtp(
    mobile: String,
    otp: String,
    uuid: String
) {
    val response = ApiCall.safeApiCall {
        otpRepository.otpConfirmLogin(mobile, otp, uuid)
    }

    // An ApiFailure is logged and posted as a failure, so observers of verifyResult hide the
    // loader and show the error.
    when (response) {
        is ApiResult.ApiSuccess -> {
            verifyResultSource.postValue(
                ResponseHandler.handleResponse(response.data)
            )
        }

        is ApiResult.ApiFailure -> {
            MiscUtils.logError("verifyOtp Result Exception")
            verifyResultSource.postValue(Resource.FailureState(msg = response.e.message))
        }

        else -> {}
    }
}
