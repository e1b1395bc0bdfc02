package app.model

import app.tasks.FencePoint
import com.google.gson.annotations.SerializedName

data class CurrentLocationInfoModel(
    @SerializedName("title")
    val taskName: String? = "Onboarding",

    @SerializedName("subtitle")
    val jalvoRiaName: String? = "Tech",

    @SerializedName("fenceData")
    val fenceData: List<FencePoint>? = null,

    @SerializedName("radiusValue")
    val radius: Double? = null,

    @SerializedName("type")
    val type: String = "SELECTED JALVORIA",

    @SerializedName("territory_fence")
    val territoryFence: List<FenceList>? = null,

    @SerializedName("error_msg")
    val msg: String? = null,

    @SerializedName("is_territory_manager")
    val isTM: Boolean = true,

    @SerializedName("circleColour")
    val circleStrokeColor: String? = "#009CDE",

    @SerializedName("fenceColour")
    val fenceStrokeColor: String? = "#E20613"
)
