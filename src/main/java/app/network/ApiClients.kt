/*
 * Holds one shared OkHttpClient and four Retrofit builders, each created on first use and set up
 * the same way with a Gson converter.
 */
package app.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClients {
    /**
     * Uses OkHttp defaults; no interceptor is added here.
     */
    val httpClient: OkHttpClient = OkHttpClient()

    /**
     * No base URL is set, and Retrofit's build() fails without one, so callers must add it.
     */
    val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitBuilderS3: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitBuilderConsumer: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitBuilderLmd: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }
}
