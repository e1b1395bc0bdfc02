package base

import app.util2.Analytics
import network.ApiResult

/**
 * Runs a backend call; an exception is logged and returned as ApiFailure instead of thrown.
 */
open class BaseRepository {
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> {
        return try {
            ApiResult.ApiSuccess(call())
        } catch (e: Exception) {
            Analytics.logException(e)
            ApiResult.ApiFailure(e)
        }
    }
}
