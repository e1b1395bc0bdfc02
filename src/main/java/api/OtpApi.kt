/*
 * Retrofit endpoints for the OTP flow and for push-token registration. The suspend calls return
 * the raw Response, so callers check its status before reading the ApiResult.
 */
package api

import auth.model.LoginData
import auth.model.OtpRequestBody
import auth.model.OtpResponse
import auth.repository.OTPRequest
import api.model.ApiResult
import app.request.DeviceTokenRequest
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface OtpApi {
    @POST("api/app/auth/otp/generate")
    suspend fun generateOtp(@Body params: OTPRequest): Response<ApiResult<OtpResponse>>
    @POST("api/app/auth/otp/verify")
    suspend fun verifyOtp(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<ApiResult<LoginData>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/api/app/auth/v2/otp/verify")
    suspend fun verifyOtpV2(
        @Body request: OtpRequestBody
    ): Response<ApiResult<LoginData>>
    @POST("api/app/auth/otp/resend")
    suspend fun resendOtp(@Body params: Map<String, @JvmSuppressWildcards Any>): Response<ApiResult<OtpResponse>>

    /** Registers this device's push token for the session named in the "token" header. */
    @POST("api/app/notification/device-token")
    fun pushFcmToken(@Body request: DeviceTokenRequest): Call<ApiResult<Any>>
}
