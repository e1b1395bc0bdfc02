package network

import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.google.gson.Gson
import config.ConfigProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit instances, reusing one builder per known base URL.
 */
object ApiClient {
    /**
     * Every client is derived from this one with newBuilder(), so all share its connection pool
     * and dispatcher.
     */
    private val httpClient: OkHttpClient = OkHttpClient()

    // One Retrofit builder per known base URL, plus a fallback for any other URL.
    private val retrofitBuilderLmd = lazy {
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(Gson()))
    }
    private val retrofitBuilderS3 = lazy {
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(Gson()))
    }
    private val retrofitBuilderConsumer = lazy {
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(Gson()))
    }
    private val retrofitBuilder = lazy {
        Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    fun createRetrofit(url: String, isTokenReq: Boolean): Retrofit {
        // The match is on exact string equality with the configured URLs; any other URL goes to
        // the generic builder.
        val builder = when (url) {
            ConfigProvider.getUrl("ROUTING") -> retrofitBuilderS3.value
            ConfigProvider.getUrl("CONSUMER") -> retrofitBuilderConsumer.value
            ConfigProvider.getUrl("BASE_URL") -> retrofitBuilderLmd.value
            else -> retrofitBuilder.value
        }
        // Builders are reused across calls, so this base URL and the call factory below replace
        // earlier ones. build() captures the current settings.
        builder.baseUrl(url)

        // Return value is not used here.
        CaptainApplication.context

        // Header interceptor only when the caller needs the session headers.
        val client = httpClient.newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .apply { if (isTokenReq) addInterceptor(HeaderInterceptor()) }
            .build()
        // A call may wait up to 30 s to connect, then up to 15 s per read and 20 s per write.
        builder.callFactory(client)
        return builder.build()
    }
}
