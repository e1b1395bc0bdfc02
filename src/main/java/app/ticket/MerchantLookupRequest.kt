package app.ticket

import com.google.gson.annotations.SerializedName

/** Body of the merchant lookup: the merchant's mobile (with the country code) or its id. */
data class MerchantLookupRequest(
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("merchant_id") val merchantId: String?,
    @SerializedName("reference") val reference: String? = null
)
