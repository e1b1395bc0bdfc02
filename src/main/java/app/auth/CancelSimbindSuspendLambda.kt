/*
 * Cancels the current SIM binding through the repository and posts the outcome on
 * viewModel.sessionData as a Resource<Void>.
 */
package app.auth

import app.callbacks.MiscUtils
import auth.repository.cancelSimbind
import network.ApiResult
import network.Resource
import api.response.ResponseHandler

class CancelSimbindSuspendLambda(private val viewModel: AuthViewModel) {

    suspend fun cancelSimbind() {

        // With no simInfo the cancel is still sent, with an empty id.
        val simBindId = viewModel.simInfo?.simBindId ?: ""

        val response = viewModel.authRepository.cancelSimbind(simBindId)

        when (response) {

            is ApiResult.ApiSuccess -> {

                val res = response.data

                val net: Resource<Void> = if (res.isSuccessful) {
                    // The body, or an empty string, is wrapped and cast unchecked to
                    // Resource<Void>, so data holds whatever type the call returned.
                    @Suppress("UNCHECKED_CAST")
                    (Resource.SuccessState(res.body() ?: "") as Resource<Void>)
                } else {

                    // A 401 or 403 also triggers the shared unauthorized handling before the
                    // failure is posted with the HTTP message.
                    if (res.code() == 401 || res.code() == 403) {
                        ResponseHandler.handleUnauthorized(ResponseHandler.genericErrorMessage)
                    }

                    Resource.FailureState(null, res.message())
                }

                viewModel.sessionData.postValue(net)
            }

            is ApiResult.ApiFailure -> {
                // Transport failures are logged and posted as a failure.
                MiscUtils.logError("cancelSimbind Result Exception")
                viewModel.sessionData.postValue(Resource.FailureState(null, response.e.message))
            }
        }
    }
}
