package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import c.a_2

import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.p_2

import datasource.Routing

import format.DateFormatter

import g6.i_2

import io.sentry.v2_2

import network.Resource

import app.secureprefs.PrefsStore
import app.secureprefs.RemovePrefAction

import app.routes.WebRoutesResponse

import t6.e_2

import user.UserInfoCache

import utils.Analytics
import utils.FcmTokenQueue

import x3.g_2

import y6.d_2

class CaptainWebViewModel(val repository: Routing) : ViewModel() {

    val userInfoKey: String = "dorvavo_captain_user_info"
    val routes = HashMap<String, String>()

    val userInfoState =
        MutableLiveData<Resource<WebRoutesResponse>>()
    /**
     * Same instance as userInfoState, so callers can still post to it.
     */
    val userInfo = userInfoState

    /**
     * Does nothing when no user info is cached.
     */
    fun sendProfileToAnalytics() {
        UserInfoCache.userInfo?.let {
            val profile: MutableMap<String, Any?> = LinkedHashMap()
            // The mobile number is formatted and prefixed with "+91".
            profile["Phone"] = "+91" + Analytics.formatMobileNumber(it.mobileNumber)
            profile["Name"] = if (DateFormatter.hasValue(it.name)) it.name else ""
            profile["Verified-Name"] =
                if (DateFormatter.hasValue(it.verifiedName)) it.verifiedName else ""
            profile["Identity"] = if (DateFormatter.hasValue(it.customerId)) it.customerId else ""
            val enable = true
            profile["MSG-sms"] = enable
            profile["MSG-whatsapp"] = enable
            profile["MSG-push"] = enable
            // Every CleverTap step is skipped when no instance exists; the crash reporter id is
            // still set.
            val cleverTap = AnalyticsManager.cleverTapInstance
            if(cleverTap != null) {
                // n(profile) runs only while the flag is set, and the flag is removed right after,
                // so once per set.
                if (PrefsStore.getBoolean("analytics_profile_login")) {
                    cleverTap.n(profile)
                    PrefsStore.perform(RemovePrefAction("analytics_profile_login"))
                }
                cleverTap.b_4.f.v(profile)
                cleverTap.b_4.f.s("0")
                // The stored token is passed on only when hasValue accepts it.
                if (DateFormatter.hasValue(
                        PrefsStore.getString("unity_fcm_token", "")
                    )
                )
                    cleverTap.b_4.m.g(
                        PrefsStore.getString("unity_fcm_token", ""),
                        g_2.a_2.FCM
                    )
            }
            val crashReporter = e_2.a()
            val customerId = if (DateFormatter.hasValue(it.customerId)) it.customerId else ""
            val userMetadata = crashReporter.a.g.d
            val sanitizedId = d_2.a(1024, customerId)
            // Stores the new user id and queues the write only when it changed
            synchronized(userMetadata.g) {
                if (sanitizedId == userMetadata.g.reference) {
                    return
                }
                userMetadata.g.set(sanitizedId, true)
            }
            // Queued outside the lock, which guards only the compare and set of the id.
            userMetadata.b.a(v2_2(userMetadata, 2))
        }
    }

    fun registerFcmToken() {
        PrefsStore.getBoolean("analytics_profile_login")
        // A new token is requested only when none is stored; otherwise the stored one is enqueued.
        if (PrefsStore.getString("unity_fcm_token", "").isEmpty() ) {
            val messaging = synchronized(FirebaseMessaging::class.java) {
                FirebaseMessaging.getInstance(k6.e_2.c())
            }
            // Requests a token, directly from the instance id if one is available
            val instanceId = messaging.b
            val task: Task<String>
            if (instanceId != null) {
                task = instanceId.b()
            } else {
                val taskSource = i_2<String>()
                messaging.g.execute(a_2(1, messaging, taskSource))
                task = taskSource.a
            }
            task.b(p_2(this, 6))
        } else {
            FcmTokenQueue.enqueue(
                PrefsStore.getString(
                    "unity_fcm_token",
                    ""
                )
            )
        }
    }

}
