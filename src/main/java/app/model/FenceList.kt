/*
 * One territory fence, whose JSON id and name keys fill territoryId and territoryName.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.tasks.FencePoint

data class FenceList(
    @SerializedName("id")
    val territoryId: Int? = null,

    @SerializedName("name")
    val territoryName: String? = null,

    @SerializedName("markers")
    val markers: List<FencePoint>? = null
)
