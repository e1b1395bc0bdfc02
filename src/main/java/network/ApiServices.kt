/*
 * Holds one lazily built Retrofit service per API. Each service reads its base URL from
 * ConfigProvider on its first .value access, so the config must be ready by then, and later URL
 * changes are not picked up. Services on BASE_URL and CONSUMER pass true to
 * ApiClient.createRetrofit, which adds the session headers through HeaderInterceptor. The routing
 * and config services pass false and are sent without those headers. Each first access builds a
 * new OkHttp client and Retrofit instance.
 */
package network

import android.net.Uri
import api.CustomerVerifyApi
import api.LmdApi
import api.OtpApi
import api.ReferralApi
import api.SimBindingApi
import api2.AppApi
import config.RoutingApi
import consumer.ConsumerApi
import config.ConfigProvider
import remote.RemoteApi

/**
 * Each service is created lazily on first use.
 */
object ApiServices {
    @Suppress("unused") val otpService: Lazy<OtpApi> = lazy {
        // Retrofit rejects a base URL whose path does not end in '/', so each configured URL must
        // end with one.
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(OtpApi::class.java)
    }
    @Suppress("unused") val authSessionService: Lazy<LmdApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(LmdApi::class.java)
    }
    @Suppress("unused") val simBindingService: Lazy<SimBindingApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(SimBindingApi::class.java)
    }
    @Suppress("unused") val consumerVerifyService: Lazy<CustomerVerifyApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("CONSUMER")).toString(), true).create(CustomerVerifyApi::class.java)
    }
    val routingService: Lazy<RoutingApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("ROUTING")).toString(), false).create(RoutingApi::class.java)
    }
    val configService: Lazy<RoutingApi> = lazy {
        // Uses the RoutingApi interface against the CONFIG URL, without session headers.
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("CONFIG")).toString(), false).create(RoutingApi::class.java)
    }
    @Suppress("unused") val captainService: Lazy<AppApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(AppApi::class.java)
    }

    // Remote
    @Suppress("unused")
    val remoteService: Lazy<RemoteApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(RemoteApi::class.java)
    }

    @Suppress("unused") val consumerService: Lazy<ConsumerApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("CONSUMER")).toString(), true).create(ConsumerApi::class.java)
    }
    @Suppress("unused") val referralService: Lazy<ReferralApi> = lazy {
        ApiClient.createRetrofit(Uri.parse(ConfigProvider.getUrl("BASE_URL")).toString(), true).create(ReferralApi::class.java)
    }
}
