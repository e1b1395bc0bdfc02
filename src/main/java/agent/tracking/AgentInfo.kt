/*
 * Gson model of an agent's mobile number and name, both defaulting to empty.
 */
package agent.tracking

import com.google.gson.annotations.SerializedName

data class AgentInfo(
    @SerializedName("mobile")
    val agentMobile: String? = "",
    @SerializedName("name")
    val agentName: String? = ""
)
