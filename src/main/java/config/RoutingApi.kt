package config

import app.routes.WebRoutesResponse
import retrofit2.Response
import retrofit2.http.GET

/** The web pages' routes, a static list on the routing host. */
interface RoutingApi {
    @GET("captain/routes.json")
    suspend fun getRouting(): Response<WebRoutesResponse>
}
