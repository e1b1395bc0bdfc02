package api.service

import agent.tracking.LocationTrackRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** The location-push service (path chosen here; the backend stand-in serves it). */
interface ApiService {
    @POST("api/app/tracker/location")
    suspend fun sendLocation(@Body request: LocationTrackRequest): Response<Unit>
}
