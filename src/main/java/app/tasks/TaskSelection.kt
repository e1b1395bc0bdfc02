/*
 * Records the selected filter index, the index of the entry within it, and the chosen ShopTask,
 * which starts as an empty ShopTask.
 */
package app.tasks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TaskSelection : Serializable {

    @SerializedName("selectedFilterIndex")
    var selectedFilterIndex: Int = 0

    @SerializedName("selectedDataIndex")
    var selectedDataIndex: Int = 0

    @SerializedName("selectedData")
    var selectedData: ShopTask = ShopTask()
}
