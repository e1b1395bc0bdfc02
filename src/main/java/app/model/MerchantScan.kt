package app.model

import com.google.gson.annotations.SerializedName

/** A merchant the lookup found. */
data class MerchantScan(
    @SerializedName("merchant_id") val merchantId: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("name") val name: String?
) {
    /** What the raise-ticket screen hands back to the web page as scan_data: the merchant's id. */
    fun scanData(): String = merchantId.orEmpty()
}
