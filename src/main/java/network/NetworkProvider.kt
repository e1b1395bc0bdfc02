package network

import io.reactivex.Single
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody

/**
 * Plain HTTP downloads (files the web page asks for), outside the session's API clients.
 */
object NetworkProvider {
    val httpManager = HttpManager(OkHttpClient())

    class HttpManager(private val client: OkHttpClient) {
        fun execute(url: String): Single<ResponseBody> = Single.fromCallable {
            val response = client.newCall(Request.Builder().url(url).build()).execute()
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code} for $url")
            response.body!!
        }
    }
}
