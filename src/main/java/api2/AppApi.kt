/*
 * Retrofit interface of suspend POST calls. One sends the app info and gets back a force-update
 * response wrapped in ApiResult. Two send an event payload, with the app info JSON in the
 * "app_info" header, to a plain path and a "public/" path.
 */
package api2

import app.appinfo.AppInfo
import events.kafka.EventsKafkaPayload
import app.update.ForceUpdateResponse
import api.model.ApiResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Response

interface AppApi {

    @POST("api/app/meta-data/hard-update")
    suspend fun checkHardUpdate(@Body appInfo: AppInfo): Response<ApiResult<ForceUpdateResponse>>

    @POST("api/app/events/v1/produce")
    suspend fun produceEvent(
            @Body payload: EventsKafkaPayload,
            @Header("app_info") appInfoJson: String = ""
    ): Response<Unit>

    @POST("public/api/app/events/v1/produce")
    suspend fun producePublicEvent(
            @Body payload: EventsKafkaPayload,
            @Header("app_info") appInfoJson: String = ""
    ): Response<Unit>
}
