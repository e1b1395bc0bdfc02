/*
 * A Gson-mapped JalvoRia response holding an id, a distance value, and a centre point. It also
 * splits merchants into inactive, active and downtrending lists, groups loan merchants under
 * string keys, and carries fence markers and a call range. Every property has a constructor
 * default, so a model built without arguments has empty lists and maps, and a zero range. It also
 * has a colorCode map from P1 to P4, ACTIVE, DOWNTRENDING and INACTIVE to hex colour strings. The
 * lists and loan map stay nullable, so readers must still check them for null.
 */
package jalvoria.model

import app.tasks.LocationData
import app.tasks.FencePoint
import com.google.gson.annotations.SerializedName

/** response model for JalvoRia API **/
data class JalvoRiaInfoModel(
    @SerializedName("jalvoriaId")
    val jalvoriaId: String? = null,

    @SerializedName("distance_configuration")
    val distanceConfiguration: Double?= null,

    @SerializedName("center")
    val centre: LocationData?= null,

    @SerializedName("type")
    val type: String = "SELECTED JALVORIA",

    @SerializedName("inactive")
    val inactiveList: List<JalvoRiaMerchantInfoModel>? = listOf(),

    @SerializedName("active")
    val activeList: List<JalvoRiaMerchantInfoModel>? = listOf(),

    @SerializedName("downtrending")
    val downtrendingList: List<JalvoRiaMerchantInfoModel>? = listOf(),

    @SerializedName("loan")
    val loanList: Map<String, List<JalvoRiaMerchantInfoModel>>? = mapOf(),

    @SerializedName("markers")
    val fenceData: List<FencePoint>? = listOf(),

    @SerializedName("color_code")
    val colorCode: Map<String, String> = mutableMapOf(
        "P1" to "#106527",
        "P2" to "#34A853",
        "P3" to "#68E487",
        "P4" to "#BFDEC6",
        "ACTIVE" to "#34A853",
        "DOWNTRENDING" to "#F29100",
        "INACTIVE" to "#E20613",
    ),

    @SerializedName("range")
    val callRange: Double? = 0.0
) {
    /**
     * The printed labels differ from the property names: jalvoriaId shows as id and
     * distanceConfiguration as radius.
     */
    override fun toString(): String {
        // Prints all eleven properties, so nested merchant lists and fence points appear in full.
        return "JalvoRiaInfoModel(id=$jalvoriaId, radius=$distanceConfiguration, centre=$centre, type=$type, inactiveList=$inactiveList, activeList=$activeList, downtrendingList=$downtrendingList, loanList=$loanList, fenceData=$fenceData, colorCode=$colorCode, callRange=$callRange)"
    }
}
