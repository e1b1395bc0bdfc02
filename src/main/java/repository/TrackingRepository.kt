package repository

import api.network.ApiServiceHolder
import network.ApiResult

/** Reads an agent's tracking data from the server; a call that fails is returned as ApiFailure. */
class TrackingRepository {
    suspend fun getTrackingData(agentId: String, date: String?): ApiResult<Any> = try {
        ApiResult.ApiSuccess(ApiServiceHolder.apiService.getTrackingData(agentId, date))
    } catch (e: Exception) {
        ApiResult.ApiFailure(e)
    }
}
