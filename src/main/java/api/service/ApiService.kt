package api.service

import agent.tracking.AgentLocationTrack
import agent.tracking.LocationTrackRequest
import app.model.MerchantScan
import app.ticket.MerchantLookupRequest
import api.model.ApiResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The location-push service (path chosen here; the backend stand-in serves it). */
interface ApiService {
    @POST("api/app/tracker/location")
    suspend fun sendLocation(@Body request: LocationTrackRequest): Response<Unit>

    /** An agent's track points and task history for a day (yyyy-M-d; today when absent). */
    @GET("api/app/tracker/agent-tracking")
    suspend fun getTrackingData(
        @Query("agent_id") agentId: String,
        @Query("date") date: String?
    ): Response<ApiResult<AgentLocationTrack>>

    /** The merchant with the mobile or id asked (raise ticket; path chosen here). */
    @POST("api/app/ticket/merchant-lookup")
    suspend fun lookupMerchant(@Body request: MerchantLookupRequest): Response<ApiResult<MerchantScan>>
}
