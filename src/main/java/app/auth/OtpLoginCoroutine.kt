package app.auth

import app.callbacks.MiscUtils
import auth.model.OtpRequestBody
import auth.repository.otpRequest
import api.response.ResponseHandler
import base.ApiCall
import network.ApiResult
import network.Resource

suspend fun OtpConfirmLoginViewModel.otpLogin(otpRequestBody: OtpRequestBody) {
    val response = ApiCall.safeApiCall {
        otpRepository.otpRequest(otpRequestBody)
    }

    // An ApiFailure is logged and posted as a failure, so the observer hides the loader and shows
    // the error.
    when (response) {
        is ApiResult.ApiSuccess -> {
            loginResultSource.postValue(
                ResponseHandler.handleResponse(response.data)
            )
        }

        is ApiResult.ApiFailure -> {
            MiscUtils.logError("otpLogin Result Exception")
            loginResultSource.postValue(Resource.FailureState(msg = response.e.message))
        }

        else -> {}
    }
}
