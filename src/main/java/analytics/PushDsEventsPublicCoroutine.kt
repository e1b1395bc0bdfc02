package analytics

import app.appinfo.AppInfo
import com.google.gson.Gson
import common.Analytics
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import events.kafka.EventsKafkaPayload
import network.ApiManager
import result.ApiResult

/**
 * Same as pushDsEvents but uses producePublicEvent. Exceptions are logged and returned as
 * ApiFailure on the IO dispatcher.
 */
suspend fun pushDsEventsPublic(manager: EventsKafkaPayload): ApiResult<*> =
    CoroutineLauncher.withDispatcher({
        try {
            ApiResult.ApiSuccess(ApiManager.metaDataService.value.producePublicEvent(manager, Gson().toJson(AppInfo())))
        } catch (e: Exception) {
            Analytics.logException(e)
            ApiResult.ApiFailure(e)
        }
    }, CoroutineDispatchers.io)
