/*
 * Serializable Gson model that pairs a list of filters and a selected index with fence points, a
 * centre and a radius, plus title and subtitle text.
 */
package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FenceFilter : Serializable {

    @SerializedName("filterData")
    var filterData: List<Filter>? = null

    /**
     * Read from the JSON key selectedFilterDataIndex; nothing here ties its value to the size of
     * filterData.
     */
    @SerializedName("selectedFilterDataIndex")
    var selectedIndex: Int = 0

    @SerializedName("fenceData")
    var fenceData: List<FencePoint>? = null

    @SerializedName("type")
    var type: String = "SELECTED JALVORIA"

    @SerializedName("center")
    var centre: LocationData? = null

    @SerializedName("radiusValue")
    var radius: Double? = null

    @SerializedName("title")
    var taskName: String? = "Onboarding"

    @SerializedName("subtitle")
    var jalvoRiaName: String? = "Tech"

    @SerializedName("showFilterTitle")
    var showFilterTitle: Boolean? = true
}
