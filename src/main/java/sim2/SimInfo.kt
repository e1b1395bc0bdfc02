/*
 * Holds one SIM's id, carrier name, slot, phone number and optional icon, with Gson names matching
 * each property.
 */
package sim2

import android.graphics.Bitmap
import com.google.gson.annotations.SerializedName

class SimInfo(
    @SerializedName("simId") val simId: String,
    @SerializedName("carrierName") val carrierName: String,
    @SerializedName("slot") val slot: Int,
    @SerializedName("phone") val phone: String,
    @SerializedName("iconBitmap") private val iconBitmap: Bitmap? // (image logo)
)
