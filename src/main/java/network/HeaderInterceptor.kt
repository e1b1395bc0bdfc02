/*
 * Rewrites each outgoing request on session clients and then passes it on. The request gains the
 * JSON content type, client ids, session token, device identity, app version, stored coordinates
 * and serialized app info.
 */
package network

import app.appinfo.AppInfo
import app.logging.BuildInfo
import app.secureprefs.PrefsStore
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import session.SessionManager2
import java.io.IOException

/**
 * Adds the session, device and location headers to every request.
 */
class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // header() replaces any existing value of the same name, so these values override headers
        // set by the API interfaces.
        val requestBuilder = original.newBuilder()
            .header("Content-Type", "application/json")
            .header("platform", "0")
            .header("clientid", "FOS")
            .header("token", SessionManager2.getToken())
            .header("installId", SessionManager2.installId)
            .header("simId", SessionManager2.simId)
            .header("device", SessionManager2.device)
            .header("appversion", BuildInfo.appVersion)

        // Missing coordinates default to empty strings, so lat and lon are still sent, just blank.
        val latitude = PrefsStore.getString("horcrux_lat", "")
        val longitude = PrefsStore.getString("horcrux_lon", "")

        requestBuilder.header("lat", latitude)
        requestBuilder.header("lon", longitude)
        // AppInfo is built and serialized anew on every request.
        val jsonString = Gson().toJson(AppInfo())
        requestBuilder.header("app_info", jsonString)

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
