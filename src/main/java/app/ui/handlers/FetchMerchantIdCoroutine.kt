package app.ui.handlers

import api.response.ResponseHandler
import app.util2.Analytics
import network.ApiResult
import network.Resource
import app.ticket.MerchantLookupRequest

suspend fun RaiseTicketViewModel.fetchMerchantId(mobile: String?, merchantId: String?) {
    _result.postValue(Resource.LoadingState())
    // A mobile number is sent with "91" in front, so "9876543210" becomes "919876543210". A
    // failure posts a FailureState without a message.
    when (val response = repository.lookupMerchant(
        MerchantLookupRequest(if (mobile != null) "91$mobile" else null, merchantId, null)
    )) {
        is ApiResult.ApiSuccess -> {
            _result.postValue(ResponseHandler.handleResponse(response.data))
        }

        is ApiResult.ApiFailure -> {
            _result.postValue(Resource.FailureState())
            Analytics.report(Throwable("unable to fetch merchant_id from $mobile $merchantId"))
        }
    }
}
