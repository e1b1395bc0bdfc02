package app.ui.handlers

import api.response.ResponseHandler
import app.analytics.Analytics
import app.result.ApiResult
import app.result.Resource
import app.result.safeApiCall
import app.ticket.MerchantLookupRequest

suspend fun RaiseTicketViewModel.fetchMerchantId(mobile: String?, merchantId: String?) {
    _result.postValue(Resource.LoadingState())
    // A mobile number is sent with "91" in front, so "9876543210" becomes "919876543210". A
    // failure posts nothing, so observers stay on LoadingState.
    when (val response = safeApiCall(
        MerchantLookupRequest(if (mobile != null) "91$mobile" else null, merchantId, null)
    )) {
        is ApiResult.Success -> {
            _result.postValue(ResponseHandler.handleResponse(response.data))
        }

        is ApiResult.Failure -> {
            Analytics.report(Throwable("unable to fetch merchant_id from $mobile $merchantId"))
        }
    }
}
