package base

import app.util2.Analytics
import network.ApiResult

/**
 * Runs a backend call and gives its outcome: the answer, or the exception that stopped it (logged).
 */
object ApiCall {
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = try {
        ApiResult.ApiSuccess(call())
    } catch (e: Exception) {
        Analytics.logException(e)
        ApiResult.ApiFailure(e)
    }
}

open class BaseRepository {
    suspend fun <T> safeApiCall(call: suspend () -> T): ApiResult<T> = ApiCall.safeApiCall(call)
}
