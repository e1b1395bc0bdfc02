/*
 * Fetches an agent's location track through the view model's repository and posts the outcome as a
 * Resource to the view model's LiveData. A transport-level ApiSuccess is still checked against the
 * HTTP status and the body's own isSuccess flag before a state is chosen. ApiFailure is only
 * logged, and nothing is posted for it or for any other result.
 */
package app.viewmodel

import agent.tracking.AgentLocationTrack
import android.util.Log
import api.model.ApiResult as BaseResponse
import app.util2.Analytics
import network.ApiResult
import network.Resource
import okhttp3.Response
import utils.DateFormatter

suspend fun trackingData(
    viewModel: TrackingViewModel,
    requestKey: String,
    requestValue: String?
) {
    Log.i("Velmar", "init")
    val response = viewModel.repository.getTrackingData(requestKey, requestValue)
    Log.i("Velmar", "getTrackingData: $response")
    when (response) {
        is ApiResult.ApiSuccess -> {
            // The success payload is read as a Retrofit Response. Its raw OkHttp response gives
            // the status, and its body gives the parsed envelope.
            val resource: Resource<AgentLocationTrack?> = (response.data as retrofit2.Response<*>).let {
                val response: Response = it.raw()
                val data = it.body() as BaseResponse<*>?
                when{
                    response.isSuccessful && data != null -> {
                        // A body with isSuccess true and data gives SuccessState. With isSuccess
                        // true but null data it gives UiStateEmpty. With isSuccess false or null
                        // it gives FailureState carrying the body's message.
                        when {
                            data.isSuccess == true && data.data != null -> {
                                Resource.SuccessState(data.data as AgentLocationTrack?)
                            }
                            data.isSuccess == true -> Resource.UiStateEmpty()
                            else -> Resource.FailureState(null, data.message)
                        }
                    }
                    // On 401 or 403, the shared handler, if set, is told the session expired and
                    // then given a generic error. A 2xx with a null body falls to the last branch.
                    response.code == 401 || response.code == 403 -> {
                        DateFormatter.throwableHandler?.let { handler ->
                            handler.onSessionExpired()
                            handler.onError(Exception("Something went wrong"))
                        }
                        Resource.FailureState(null, response.message)
                    }
                    else -> Resource.FailureState(null, response.message)
                }
            }
            // postValue lets this run from a background coroutine, and observers of
            // trackingLiveData receive the value on the main thread.
            viewModel.mutableTrackingData.postValue(resource)
        }
        is ApiResult.ApiFailure -> {
            Analytics.logException(response.e)
        }
        else -> {
            Log.i("Velmar", "getTrackingData else: ")
        }
    }
}
