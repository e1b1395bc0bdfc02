/*
 * Retrofit endpoint for the customer verification call, returning user info.
 */
package api

import retrofit2.Response
import retrofit2.http.GET
import user.UserInfoData

interface CustomerVerifyApi {

    @GET("customer/verify")
    suspend fun verifyCustomer(): Response<UserInfoData>
}
