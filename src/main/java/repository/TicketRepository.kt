package repository

import api.network.ApiServiceHolder
import app.ticket.MerchantLookupRequest
import base.BaseRepository

/** Looks merchants up on the server for the raise-ticket screen; a call that fails is returned as ApiFailure. */
class TicketRepository : BaseRepository() {
    suspend fun lookupMerchant(request: MerchantLookupRequest) = safeApiCall {
        ApiServiceHolder.apiService.lookupMerchant(request)
    }
}
