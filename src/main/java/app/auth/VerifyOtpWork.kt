package app.auth

import api.response.ResponseHandler
import auth.repository.confirmLoginOtp
import network.ApiResult
import network.Resource
import app.callbacks.MiscUtils
import auth.model.LoginData

class VerifyOtpWork(
    private val viewModel: AuthViewModel,
    private val phone: String,
    private val uuid: String,
    private val otpCode: String
) {
    suspend fun execute() {
        // The argument order differs from the constructor: the OTP code comes before the uuid.
        when (val result =
            viewModel.authRepository.confirmLoginOtp(phone, otpCode, uuid)) {
            is ApiResult.ApiSuccess -> {
                val successResponse: Resource<LoginData> =
                    ResponseHandler.handleResponse(result.response)
                viewModel.verifyOtpData.postValue(successResponse)
            }

            is ApiResult.ApiFailure -> {
                // Logged and posted as a failure, so verifyOtp observers hide the loader.
                MiscUtils.logError("Auth Result Exception")
                viewModel.verifyOtpData.postValue(Resource.FailureState(msg = result.e.message))
            }
        }
    }
}
