/*
 * Picks the public or private events endpoint and sends the payload. On success, the response goes
 * through ResponseHandler to AnalyticsManager. On failure, only a fixed error string is logged.
 */
package analytics

import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import events.kafka.EventsKafkaPayload
import retrofit2.Response
import api.response.ResponseHandler
import network.ApiResult
import session.SessionManager2
import app.callbacks.MiscUtils

suspend fun pushDsEventsToKafka(
    eventsEnabled: Boolean,
    payload: EventsKafkaPayload,
) {
    // The public endpoint is used unless the app check passes and events are enabled
    val result = if (!MiscUtils.isCaptainExclusiveApp(SessionManager2.current()) || !eventsEnabled) {
        pushDsEventsPublic(payload)
    } else {
        pushDsEvents(payload)
    }
    when (result) {
        is ApiResult.ApiSuccess -> {
            // Assumes the success value is a Retrofit Response; the cast throws for any other
            // type.
            AnalyticsManager.handleEventResult(ResponseHandler.handleSimpleResponse(result.value as Response<*>))
        }
        is ApiResult.ApiFailure -> {
            // The failure's exception is not used here, because the sender already logged it.
            MiscUtils.logError("HardUpdate Result Exception")
        }
    }
}
