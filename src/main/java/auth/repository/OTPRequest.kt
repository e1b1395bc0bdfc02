/*
 * Gson request body for OTP generation; every field is nullable and defaults to null.
 */
package auth.repository

import com.google.gson.annotations.SerializedName

data class OTPRequest(
    @SerializedName("mobile") val mobile: Long? = null,
    @SerializedName("hashKey") val hashKey: String? = null,
    @SerializedName("confirmCheck") val confirmCheck: Boolean? = null
)
