/*
 * Gson model that pairs an agent's details with two LocationPayload lists: tracked positions under
 * agent_tracker and tasks under agent_tasks.
 */
package agent.tracking

import com.google.gson.annotations.SerializedName

data class AgentLocationTrack(
    @SerializedName("agent_info")
    val agentInfo: AgentInfo,
    @SerializedName("agent_tracker")
    val agentTracker: List<LocationPayload>,
    @SerializedName("agent_tasks")
    val agentTasks: List<LocationPayload>
)
