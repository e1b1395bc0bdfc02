/*
 * Serializable Gson model of one shop task, holding the shop's image, name, address and distance,
 * the task amount, dates, a scheduled visit id and task names.
 */
package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ShopTask : Serializable {

    @SerializedName("shopImage")
    var shopUrl: String? = ""

    @SerializedName("shopName")
    var shopName: String? = ""

    /**
     * The JSON key is taskAmount, and the value is kept as text.
     */
    @SerializedName("taskAmount")
    var maxAmount: String? = ""

    @SerializedName("shopDistance")
    var shopDistance: String? = null

    @SerializedName("shopAddress")
    var shopAddress: String? = ""

    @SerializedName("mid")
    var mid: String = ""

    @SerializedName("creation_date")
    var creationDate: String? = null

    @SerializedName("scheduled_visit_date")
    var scheduledVisitDate: String? = null

    @SerializedName("scheduled_visit_id")
    var scheduledVisitId: Long? = null

    @SerializedName("all_tasks")
    var allTasks: List<String>? = null

    /**
     * Coordinates are kept as text and default to "0", so a consumer must parse them before use.
     */
    @SerializedName("lat")
    var latitude: String = "0"

    @SerializedName("long")
    var longitude: String = "0"
}
