package app.auth

import app.callbacks.MiscUtils as ErrorLogger
import api.response.ResponseHandler
import base.ApiCall
import auth.repository.otpConfirmLogin
import network.ApiResult

suspend fun OtpConfirmLoginViewModel.verifyOtp(
    phoneNumber: String,
    countryCode: String,
    verificationCode: String
) {
    val response = ApiCall.safeApiCall {
        otpRepository.otpConfirmLogin(phoneNumber, countryCode, verificationCode)
    }

    // Only a success posts to verifyResultSource; an ApiFailure is logged and observers of
    // verifyResult see no new value.
    when (response) {
        is ApiResult.ApiSuccess -> {
            verifyResultSource.postValue(
                ResponseHandler.handleResponse(response.data)
            )
        }

        is ApiResult.ApiFailure -> {
            ErrorLogger.logError("verifyOtp Result Exception")
        }

        else -> {}
    }
}
