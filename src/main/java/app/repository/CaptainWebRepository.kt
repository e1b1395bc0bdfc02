/*
 * Fetches routing data through the lazily held routing service, with the call wrapped in
 * safeApiCall.
 */
package app.repository

import base.BaseRepository
import datasource.Routing
import network.ApiServices

class CaptainWebRepository : BaseRepository(), Routing {

    /**
     * Calls the routing service.
     */
    override suspend fun getRouting() = safeApiCall {
        ApiServices.routingService.value.getRouting()
    }
}
