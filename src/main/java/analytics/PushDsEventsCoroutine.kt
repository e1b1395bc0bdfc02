/*
 * Sends an events payload through the private produce endpoint on the IO dispatcher, returning the
 * raw response as ApiSuccess or the thrown exception as ApiFailure.
 */
package analytics

import app.appinfo.AppInfo
import com.google.gson.Gson
import app.util2.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import events.kafka.EventsKafkaPayload
import network.ApiResult
import network.ApiServices

suspend fun pushDsEvents(payload: EventsKafkaPayload): ApiResult<*> = withContext(Dispatchers.IO) {
    try {
        // AppInfo is serialised to JSON with a new Gson on every call and sent alongside the
        // payload.
        ApiResult.ApiSuccess(ApiServices.captainService.value.produceEvent(payload, Gson().toJson(AppInfo())))
    } catch (e: Exception) {
        // Exceptions are logged and returned, never rethrown.
        Analytics.logException(e)
        ApiResult.ApiFailure(e)
    }
}
