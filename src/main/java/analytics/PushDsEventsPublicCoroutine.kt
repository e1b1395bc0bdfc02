/*
 * Follows the same flow as pushDsEvents but calls the public produce endpoint: it runs on the IO
 * dispatcher, sends the payload with the AppInfo JSON, and turns any exception into a logged
 * ApiFailure.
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

suspend fun pushDsEventsPublic(payload: EventsKafkaPayload): ApiResult<*> =
    withContext(Dispatchers.IO) {
        try {
            ApiResult.ApiSuccess(ApiServices.captainService.value.producePublicEvent(payload, Gson().toJson(AppInfo())))
        } catch (e: Exception) {
            Analytics.logException(e)
            ApiResult.ApiFailure(e)
        }
    }
