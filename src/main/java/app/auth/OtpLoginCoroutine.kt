package app.auth

import logging.ErrorLogger
import model.OtpRequestBody
import api.response.ResponseHandler
import result.ApiCall
import result.ApiResult

suspend fun OtpConfirmLoginViewModel.otpLogin(otpRequestBody: OtpRequestBody) {
    val response = ApiCall.safeApiCall {
        otpRepository.otpRequest(otpRequestBody)
    }

    // An ApiFailure is only logged; nothing is posted, so loginResult keeps its previous value and
    // any loader stays shown.
    when (response) {
        is ApiResult.ApiSuccess -> {
            loginResultSource.postValue(
                ResponseHandler.handleResponse(response.data)
            )
        }

        is ApiResult.ApiFailure -> {
            ErrorLogger.logError("otpLogin Result Exception")
        }

        else -> {}
    }
}
