package network

/**
 * Outcome of a call to the backend: the Retrofit response, or the exception that stopped it.
 */
sealed class ApiResult<out T> {
    data class ApiSuccess<out T>(val response: T) : ApiResult<T>() {
        val data: T get() = response
        val value: T get() = response
    }

    data class ApiFailure(val e: Throwable) : ApiResult<Nothing>()
}
