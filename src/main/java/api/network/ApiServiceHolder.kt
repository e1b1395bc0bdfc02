/*
 * Builds the app's single Retrofit ApiService on first access. It reads the configured base URL
 * and picks a preconfigured Retrofit builder by comparing that URL with other configured URLs. It
 * then attaches a copy of the shared OkHttp client with its own timeouts and a header interceptor.
 */
package api.network

import android.net.Uri
import api.service.ApiService
import app.init.AppContextHolder
import app.network.ApiClients
import app.network.HeaderInterceptor
import config.ConfigProvider
import java.util.concurrent.TimeUnit

object ApiServiceHolder {
    val apiService by lazy {
        val client = ApiClients.httpClient
        val baseUrl = Uri.parse(ConfigProvider.getUrl("BASE_URL"))
            .toString()
        // Branches are tested top to bottom and the first URL equal to baseUrl wins, so a match on
        // ROUTING takes precedence over BASE_URL.
        val retrofitBuilder = when (baseUrl) {
            ConfigProvider.getUrl("ROUTING")  -> ApiClients.retrofitBuilderS3.baseUrl(baseUrl)
            ConfigProvider.getUrl("CONSUMER") -> ApiClients.retrofitBuilderConsumer.baseUrl(baseUrl)
            ConfigProvider.getUrl("BASE_URL") -> ApiClients.retrofitBuilderLmd.baseUrl(baseUrl)
            else                              -> ApiClients.retrofitBuilder.baseUrl(baseUrl)
        }
        // Throwing inside lazy leaves the property uninitialized, so a later access runs this
        // whole block again.
        if (AppContextHolder.context == null) {
            throw IllegalStateException("AppContextHolder is not initialized. Call init(context) first.")
        }
        retrofitBuilder.client(
            client.newBuilder()
                .connectTimeout(30L,TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptor()).build()).build().create(ApiService::class.java)
    }
}
