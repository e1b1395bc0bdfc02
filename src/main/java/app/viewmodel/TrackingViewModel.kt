/*
 * Holds agent-tracking state. getTrackingData delegates to trackingData, which fills
 * mutableTrackingData, and that is exposed read-only as trackingLiveData. The history, cache, mode
 * and agent-info fields are plain mutable properties that nothing shown here reads.
 */
package app.viewmodel

import agent.tracking.AgentInfo
import agent.tracking.LocationPayload
import agent.tracking.AgentLocationTrack
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import network.Resource
import repository.TrackingRepository

class TrackingViewModel(val repository: TrackingRepository) : ViewModel() {
    val mutableTrackingData = MutableLiveData<Resource<AgentLocationTrack?>>()
    val trackingLiveData: LiveData<Resource<AgentLocationTrack?>> = mutableTrackingData
    var trackingHistory: List<LocationPayload> = listOf()
    var pointsCache: List<LocationPayload> = listOf()
    var listMode = 0
    var agentInfo: AgentInfo? = AgentInfo()

    suspend fun getTrackingData(agentId: String, dateString: String? = null) =
        trackingData(this, agentId, dateString)
}
