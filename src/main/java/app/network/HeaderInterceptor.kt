/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed client headers, the stored
 * login token, the app version, encoded stored coordinates and the app info as JSON, then passes
 * it down the chain.
 */
package app.network

import app.crypto.SecurePrefs
import app.init.AppContextHolder
import app.location.CoordinateCodec
import app.logging.BuildInfo
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // A missing token gives an empty header value rather than no header.
        val tokenHeader = SecurePrefs.getSecureString("login_token", "")
        val platForm = "0"
        val clientId = "FOS"

        // header() replaces any value the caller already set under the same name.
        val builder = request.newBuilder()
            .header("Content-Type", "application/json")
            .header("platform", platForm)
            .header("clientid", clientId)
            .header("token", tokenHeader)
            .header("installId", "")
            .header("simId", "")
            .header("appversion", BuildInfo.appVersion)
            .header("lat", CoordinateCodec.encode(SecurePrefs.getSecureString("horcrux_lat", "")))
            .header("lon", CoordinateCodec.encode(SecurePrefs.getSecureString("horcrux_lon", "")))

        val gson = Gson()
        // If app info was never set up, the call fails with IllegalStateException instead of being
        // sent.
        val appInfo = AppContextHolder.appInfo
            ?: throw IllegalStateException("AppInfo is not initialized. Call init(context) first.")
        builder.header("app_info", gson.toJson(appInfo))

        return chain.proceed(builder.build())
    }
}
