/*
 * Groups shop tasks under a display name with a clickable flag, so the group can be shown and
 * chosen as one entry.
 */
package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Filter : Serializable {

    @SerializedName("data")
    var taskList: List<ShopTask> = listOf()

    @SerializedName("displayName")
    var displayName: String = ""

    @SerializedName("clickable")
    var clickable: Boolean = true

    /**
     * With no SerializedName, Gson uses the field name as the JSON key.
     */
    var isSelected: Boolean = false
}
