/*
 * Starts SIM binding for one SIM and reports each stage through the view model's
 * simBindResultData. A loading state is posted first. Then comes either the ResponseHandler result
 * on success or a failure carrying the exception message.
 */
package app.auth

import api.response.ResponseHandler
import auth.repository.initSimBind
import network.ApiResult
import network.Resource
import app.callbacks.MiscUtils
import auth.model.SimBindInfo
import auth.model.SimBindRequest

class InitSimBindWork(
    private val viewModel: AuthViewModel,
    private val simId: String,
    private val simDetails: SimBindRequest
) {
    suspend fun execute() {
        // Posted before the call so observers can show progress; the next post replaces it.
        viewModel.simBindResultData.postValue(Resource.LoadingState())

        when (val result = viewModel.authRepository.initSimBind(simId, simDetails)) {
            is ApiResult.ApiSuccess -> {
                val resourceResponse: Resource<SimBindInfo> = ResponseHandler.handleResponse(
                    result.response
                )
                viewModel.simBindResultData.postValue(resourceResponse)
            }
            is ApiResult.ApiFailure -> {
                // Logged and posted as a failure in place of the loading state posted above.
                MiscUtils.logError("initSimbind Result Exception")
                viewModel.simBindResultData.postValue(Resource.FailureState(msg = result.e.message))
            }
        }
    }
}
