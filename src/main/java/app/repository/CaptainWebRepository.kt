package app.repository

import app.util.AppUtils
import base.BaseRepository
import network.ApiServices

class CaptainWebRepository : BaseRepository() {

    /**
     * Calls the routing service.
     */
    suspend fun getRouting() = safeApiCall {
        // The call runs inside safeApiCall, so the result type comes from BaseRepository.
        val service = ApiServices.routingService
        val latLngs = AppUtils.latLngs
        ApiServices.routingService.getRouting()
    }
}
