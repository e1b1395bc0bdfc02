/*
 * Retrofit endpoints that start, check and cancel SIM binding, each posting a JSON request body.
 */
package api

import auth.model.CancelSimbindRequest
import auth.model.CheckSimbindRequest
import auth.model.SimBindInfo
import auth.model.SimBindRequest
import auth.model.SimStatus
import api.model.ApiResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SimBindingApi {

    /**
     * The SIM id is sent in a simid header rather than in the request body.
     */
    @POST("api/app/auth/simbinding/initiate")
    suspend fun initiateSimBinding(
        @Header("simid") simId: String,
        @Body request: SimBindRequest
    ): Response<ApiResult<SimBindInfo>>


    @POST("api/app/auth/simbinding/check")
    suspend fun checkSimBinding(
        @Body request: CheckSimbindRequest
    ): Response<ApiResult<SimStatus>>


    /**
     * Response<Void> carries no body, so the outcome is read from the HTTP status alone.
     */
    @POST("api/app/auth/simbinding/cancel")
    suspend fun cancelSimBinding(
        @Body request: CancelSimbindRequest
    ): Response<Void>
}
