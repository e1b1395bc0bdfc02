/*
 * Looks up referral data for a mobile number, sent as the referred_mobile query parameter.
 */
package api

import api.model.ApiResult
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ReferralApi {

    @GET("/api/public/referral")
    suspend fun fetchReferral(
        @Query("referred_mobile") mobile: String
    ): Response<ApiResult<Any>>
}
