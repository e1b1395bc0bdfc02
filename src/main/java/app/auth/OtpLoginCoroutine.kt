package app.auth

import app.callbacks.MiscUtils as ErrorLogger
import auth.model.OtpRequestBody
import auth.repository.otpRequest
import api.response.ResponseHandler
import base.ApiCall
import network.ApiResult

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
