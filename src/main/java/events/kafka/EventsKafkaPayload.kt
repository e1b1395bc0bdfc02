/*
 * A Gson-mapped event with an action name and a free-form payload map, both nullable. toString
 * prints it under a different class label.
 */
package events.kafka

import com.google.gson.annotations.SerializedName

data class EventsKafkaPayload(
    @SerializedName("action")
    val action: String?= null,

    @SerializedName("payload")
    val payload: Map<String,Any?>?= null

) {
    override fun toString(): String {
        return "DsEventsKafkaPayload(action=$action, payload=$payload)"
    }
}
