/*
 * Fetches routes from the repository and copies each entry that has a url into the view model's
 * routes map. It then posts the handled result to routingState.
 */
package viewmodel

import app.callbacks.MiscUtils
import network.ApiResult
import network.Resource
import api.response.ResponseHandler

suspend fun CaptainWebViewModel.fetchRoutingFromApi() {
    when (val apiResult = repository.getRouting()) {
        is ApiResult.ApiSuccess -> {
            val result = ResponseHandler.handleSimpleResponse(apiResult.data)
            when (result) {
                is Resource.SuccessState -> {
                    // Entries with a null url are skipped, and keys already present are
                    // overwritten.
                    result.data?.routesMap?.forEach { it.url?.let { url -> routes[it.key] = url } }
                }
                is Resource.FailureState -> {
                    MiscUtils.logError("unable to fetch routes")
                }
                else -> {}
            }
            routingState.postValue(result)
        }
        is ApiResult.ApiFailure -> {
            // A failed call only logs, so routingState keeps its previous value.
            MiscUtils.logError("Routing Throwable")
        }
    }
}
