package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import datasource.Routing

import utils.DateFormatter

import network.Resource

import app.secureprefs.PrefsStore
import app.secureprefs.RemovePrefAction

import app.routes.WebRoutesResponse

import user.UserInfoCache

import app.util2.Analytics
import app.util2.FcmTokenPusher

class CaptainWebViewModel(val repository: Routing) : ViewModel() {

    val userInfoKey: String = "dorvavo_captain_user_info"
    val routes = HashMap<String, String>()

    val routingState =
        MutableLiveData<Resource<WebRoutesResponse>>()
    /**
     * Same instance as routingState, so callers can still post to it.
     */
    val routing = routingState

    /**
     * Does nothing when no user info is cached.
     */
    fun sendProfileToAnalytics() {
        UserInfoCache.userInfo?.let {
            val profile: MutableMap<String, Any?> = LinkedHashMap()
            // The mobile number is formatted and prefixed with "+91".
            profile["Phone"] = "+91" + Analytics.normalizePhone(it.mobileNumber.orEmpty())
            profile["Name"] = if (DateFormatter.isValid(it.name)) it.name else ""
            profile["Verified-Name"] =
                if (DateFormatter.isValid(it.verifiedName)) it.verifiedName else ""
            profile["Identity"] = if (DateFormatter.isValid(it.customerId)) it.customerId else ""
            val enable = true
            profile["MSG-sms"] = enable
            profile["MSG-whatsapp"] = enable
            profile["MSG-push"] = enable
            // Every CleverTap step is skipped when no instance exists; the crash reporter id is
            // still set.
            val cleverTap = AnalyticsManager.cleverTapInstance
            if(cleverTap != null) {
                // onUserLogin runs only while the flag is set, and the flag is removed right after,
                // so once per set.
                if (PrefsStore.getBoolean("analytics_profile_login")) {
                    cleverTap.onUserLogin(profile)
                    PrefsStore.applyEdit(RemovePrefAction("analytics_profile_login"))
                }
                cleverTap.pushProfile(profile)
                // The stored token is passed on only when it is not blank.
                if (DateFormatter.isValid(
                        PrefsStore.getString("unity_fcm_token", "")
                    )
                )
                    cleverTap.pushFcmRegistrationId(
                        PrefsStore.getString("unity_fcm_token", ""),
                        true
                    )
            }
            val customerId = if (DateFormatter.isValid(it.customerId)) it.customerId else ""
            FirebaseCrashlytics.getInstance().setUserId(customerId.orEmpty())
        }
    }

    fun registerFcmToken() {
        PrefsStore.getBoolean("analytics_profile_login")
        // A new token is requested only when none is stored; otherwise the stored one is pushed.
        if (PrefsStore.getString("unity_fcm_token", "").isEmpty() ) {
            val messaging = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance()
            }
            // Requests a token; once issued it is stored and pushed
            val task: Task<String> = messaging.token
            task.addOnSuccessListener { token ->
                PrefsStore.putString("unity_fcm_token", token)
                FcmTokenPusher.pushFcmToken(token)
            }
        } else {
            FcmTokenPusher.pushFcmToken(
                PrefsStore.getString(
                    "unity_fcm_token",
                    ""
                )
            )
        }
    }
}
