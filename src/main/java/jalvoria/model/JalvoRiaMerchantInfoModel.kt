/*
 * A Gson-mapped merchant entry for the JalvoRia lists. Coordinates are strings defaulting to "0",
 * and color is a var defaulting to "green", so it can be reassigned after construction.
 */
package jalvoria.model

import com.google.gson.annotations.SerializedName

data class JalvoRiaMerchantInfoModel(
    @SerializedName("businessName")
    val businessName: String? = "",

    @SerializedName("address")
    val address: String? = "",

    @SerializedName("merchantId")
    val merchantId: String? = "",

    @SerializedName("latitude")
    val latitude: String = "0",

    @SerializedName("mobile")
    val mobile: String? = null,

    @SerializedName("longitude")
    val longitude: String = "0",

    var color: String = "green",
) {
    /**
     * Labels businessName as shopName, address as shopAddress and merchantId as mid.
     */
    override fun toString(): String {
        return "JalvoRiaMerchantInfoModel(shopName=$businessName, shopAddress=$address, mid=$merchantId, latitude=$latitude, mobile=$mobile, longitude=$longitude, color=$color)"
    }
}
