/*
 * Holds the location state that Gson maps under the listed JSON keys: titles, a fence as points
 * with an optional radius, fences per territory, an error message, a manager flag and two hex
 * colour strings. Since every parameter has a default, keys that are absent keep those defaults;
 * zoneColour is read from circleColour.
 */
package app.model

import app.tasks.FencePoint
import com.google.gson.annotations.SerializedName

data class CurrentLocationInfoModel(
    @SerializedName("title")
    val title: String? = "Onboarding",

    @SerializedName("subtitle")
    val subtitle: String? = "Tech",

    @SerializedName("fenceData")
    val fenceData: List<FencePoint>? = null,

    @SerializedName("radiusValue")
    val radiusValue: Double? = null,

    @SerializedName("type")
    val type: String = "SELECTED JALVORIA",

    @SerializedName("territory_fence")
    val territoryFence: List<FenceList>? = null,

    @SerializedName("error_msg")
    val errorMsg: String? = null,

    @SerializedName("is_territory_manager")
    val isTerritoryManager: Boolean = true,

    @SerializedName("circleColour")
    val zoneColour: String? = "#009CDE",

    @SerializedName("fenceColour")
    val fenceColour: String? = "#E20613"
)
