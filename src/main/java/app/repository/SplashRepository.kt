/*
 * Asks the backend whether this version needs a forced update, returning the Retrofit response as
 * ApiSuccess or any thrown Exception as ApiFailure, so callers never get it thrown.
 */
package app.repository

import api.model.ApiResult as Envelope
import app.appinfo.AppInfo
import app.update.ForceUpdateResponse
import network.ApiResult
import network.ApiServices
import retrofit2.Response

class SplashRepository {
    suspend fun getForceUpdate(appInfo: AppInfo): ApiResult<Response<Envelope<ForceUpdateResponse>>> =
        try {
            ApiResult.ApiSuccess(ApiServices.captainService.value.checkHardUpdate(appInfo))
        } catch (e: Exception) {
            ApiResult.ApiFailure(e)
        }
}
