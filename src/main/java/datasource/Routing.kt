package datasource

import app.routes.WebRoutesResponse
import network.ApiResult
import retrofit2.Response

/**
 * Where the web screen's route list comes from.
 */
interface Routing {
    suspend fun getRouting(): ApiResult<Response<WebRoutesResponse>>
}
