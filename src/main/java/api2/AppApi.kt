package api2

import app.appinfo.AppInfo
import events.kafka.EventsKafkaPayload
import app.update.ForceUpdateResponse as HardUpdateInfo
import api.model.ApiResult
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o_2
import retrofit2.Response as v_2

interface AppApi {

    @o_2("api/app/meta-data/hard-update")
    suspend fun checkHardUpdate(@a_2 appInfo: AppInfo): v_2<ApiResult<HardUpdateInfo>>

    /**
     * The app_info value defaults to an empty string when the caller supplies none.
     */
    @o_2("api/app/events/v1/produce")
    suspend fun produceEvent(
            @a_2 payload: EventsKafkaPayload,
            @i_2("app_info") appInfoJson: String = ""
    ): v_2<Unit>

    /**
     * Same payload and app_info as produceEvent, posted under the public/ route instead.
     */
    @o_2("public/api/app/events/v1/produce")
    suspend fun producePublicEvent(
            @a_2 payload: EventsKafkaPayload,
            @i_2("app_info") appInfoJson: String = ""
    ): v_2<Unit>
}
