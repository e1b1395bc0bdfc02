package app.network

import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClients {
    val httpClient: OkHttpClient = OkHttpClient()

    /**
     * Each builder is created on first access and is a separate instance. Settings added to one do
     * not reach the others.
     */
    val retrofitDefault: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitAlt: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitSecond: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }

    val retrofitThird: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
    }
}
