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
 * Runs on the IO dispatcher with AppInfo serialized as JSON. Any exception is logged and returned
 * as ApiFailure, never thrown.
 */
suspend fun pushDsEvents(manager: EventsKafkaPayload): ApiResult<*> = CoroutineLauncher.withDispatcher({
    try {
        ApiResult.ApiSuccess(ApiManager.metaDataService.value.produceEvent(manager, Gson().toJson(AppInfo())))
    } catch (e: Exception) {
        Analytics.logException(e)
        ApiResult.ApiFailure(e)
    }
}, CoroutineDispatchers.io)
