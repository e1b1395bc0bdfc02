package app.util2

import android.annotation.SuppressLint
import network.ApiServices
import app.request.DeviceTokenRequest
import app.secureprefs.PrefsStore
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hands a new FCM device token to CleverTap and keeps a preference flag
 * telling whether the token has been pushed to the server.
 *
 * The token is only pushed once, guarded by the
 * `fcm_token_pushed_to_server` preference flag.
 */
object FcmTokenPusher {

    /** Thread-safe counter starting at 1: the ids of the notifications FirebasePushService shows. */
    val notificationIdCounter = AtomicInteger(1)

    /**
     * Registers the new FCM [token] with CleverTap and, unless already done,
     * marks it as pushed to the server.
     *
     * @param token The FCM device token.
     */
    @SuppressLint("CheckResult")
    fun pushFcmToken(token: String) {
        // 1) Always hand the token to CleverTap.
        val cleverTapAPI = AnalyticsManager.cleverTapInstance
        // CleverTap receives the token on every call, whatever the flag says; nothing is sent when
        // the instance is null.
        if (cleverTapAPI != null) {
            cleverTapAPI.pushFcmRegistrationId(token, true)
        }

        // 2) Avoid re-pushing the same token to the server.
        val tokenPushedToServer = PrefsStore.getBoolean("fcm_token_pushed_to_server")
        // The flag becomes true only in FcmPushSuccessHandler, so every call before a success
        // reaches the request again.
        if (!tokenPushedToServer) {
            PrefsStore.putBoolean("fcm_token_pushed_to_server", false)

            val deviceTokenRequest = DeviceTokenRequest(token)
            val otpService = ApiServices.otpService

            val onSuccess = ConsumerAdapter(FcmPushSuccessHandler, 0)
            val onError = SwitchConsumerAdapter(0, FcmPushErrorHandler)
            // Success runs FcmPushSuccessHandler, which sets the flag, and failure runs
            // FcmPushErrorHandler, which clears it and reports the error.
            Single.fromCallable {
                val response = otpService.value.pushFcmToken(deviceTokenRequest).execute()
                // A refused request or a failed envelope is a failure.
                if (response.body()?.isSuccess != true) throw HttpException(response)
                true
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        }
    }

    /** Called on success: sets the flag so the token is not pushed again. */
    object FcmPushSuccessHandler : (Any?) -> Any? {
        override fun invoke(value: Any?): Any? {
            PrefsStore.putBoolean("fcm_token_pushed_to_server", true)
            return Unit
        }
    }

    /** Called on failure: clears the flag and reports the error. */
    object FcmPushErrorHandler : (Any?) -> Any? {
        override fun invoke(value: Any?): Any? {
            val e = value as Throwable
            // Leaving the flag false lets the next token call retry the push.
            PrefsStore.putBoolean("fcm_token_pushed_to_server", false)
            FirebaseCrashlytics.getInstance().recordException(e)
            return Unit
        }
    }
}
