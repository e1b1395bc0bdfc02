package app.bridge

import android.os.Bundle
import android.text.TextUtils
import androidx.collection.ArrayMap
import c6.c6_2
import c6.h6_2
import c6.x1_2
import c6.y5_2
import captain.UserEvents
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.google.android.gms.internal.measurement.h5_2
import com.google.firebase.perf.config.RemoteConfigManager
import helper.Analytics
import io.sentry.ILogger
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.b0_2
import io.sentry.c2_2
import io.sentry.d2
import io.sentry.e2_2
import io.sentry.i3_2
import io.sentry.p_2
import java.io.File
import java.util.Collections
import java.util.HashMap
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONException
import org.json.JSONObject
import user.UserInfoCache

/**
 * owner is mutable and untyped; each method casts it to the type it needs.
 */
class AnalyticsTracker(var owner: Any? = null) : ad.a_2<Any?>, h6_2, e2_2, lg.d_2<Any?> {

    override fun b(call: lg.b<Any?>, t: Throwable) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        continuation.resumeWith(Result.failure(t))
    }

    override fun c(hub: b0_2, options: SentryAndroidOptions): d2? {
        ag.e_2.C(hub, "Hub is required")
        val path = (owner as c2_2).a()
        // A null path and a path that e2_2.a rejects both log the same error and return null.
        if (path != null && e2_2.a(path, options.logger)) {
            val processor = p_2(hub, options.serializer, options.logger, options.flushTimeoutMillis,
                    options.maxQueueSize)
            val logger: ILogger = options.logger
            val file = File(path)
            return d2(logger, path, processor, file)
        }
        options.logger.f(i3_2.ERROR, "No cache dir path is defined in options.")
        return null
    }

    fun reportUserInfoFailure() {
        t6.e_2.a().b(Throwable("USERINFO API FAILURE"))
    }

    fun identifyUser() {
        // reading the lateinit view model fails fast when it has not been set up
        (owner as CaptainWebActivity).viewModel
        val userInfo = UserInfoCache.userInfo
        if (userInfo != null) {
            val mixpanel = AnalyticsManager.mixpanel
            if (mixpanel != null) {
                val distinctId = userInfo.id
                // The identify steps run only when mixpanel.j() is false; the people properties
                // below are set either way.
                if (!mixpanel.j()) {
                    if (distinctId == null) {
                        ag.c_2.k("MixpanelAPI.API", "Can't identify with null distinct_id.")
                    } else {
                        // The outer lock keeps the three identity updates together; Java monitors
                        // are reentrant, so the nested locks do not deadlock.
                        synchronized(mixpanel.g) {
                            val previousId = mixpanel.g.b()
                            val identity = mixpanel.g
                            synchronized(identity) {
                                // h() runs before the first access whenever i is still false.
                                if (!identity.i) {
                                    identity.h()
                                }
                                // m is set only once, so later identifies keep the earliest
                                // anonymous id.
                                if (identity.m == null) {
                                    identity.m = previousId
                                    identity.n = true
                                    identity.p()
                                }
                            }
                            val identity1 = mixpanel.g
                            synchronized(identity1) {
                                if (!identity1.i) {
                                    identity1.h()
                                }
                                identity1.j = distinctId
                                identity1.p()
                            }
                            val identity2 = mixpanel.g
                            synchronized(identity2) {
                                if (!identity2.i) {
                                    identity2.h()
                                }
                                identity2.k = true
                                identity2.p()
                            }
                            val eventsId = mixpanel.g.c()
                            // The people id falls back to b() when c() is null.
                            val peopleId = eventsId ?: mixpanel.g.b()
                            mixpanel.j.c(peopleId)
                            // $identify is tracked only when the id changed; a JSON failure is
                            // logged and the event skipped.
                            if (distinctId != previousId) {
                                try {
                                    val properties = JSONObject()
                                    properties.put("\$anon_distinct_id", previousId)
                                    mixpanel.l("\$identify", properties)
                                } catch (exception: JSONException) {
                                    ag.c_2.k("MixpanelAPI.API", "Could not track \$identify event")
                                }
                            }
                        }
                    }
                }
                val people = mixpanel.e
                people?.d(userInfo.id)
                val people1 = mixpanel.e
                people1?.f("Name", userInfo.name)
                people1?.f("\$name", userInfo.name)
                people1?.f("BusinessName", userInfo.businessName)
                val phone = "+91" + Analytics.f(userInfo.phone)
                people1?.f("Phone", phone)
            }
        }
        (owner as CaptainWebActivity).viewModel
        // This runs even when there is no user info or no Mixpanel instance.
        UserEvents.onUserLoaded()
    }

    fun loadConfig(): Map<String?, String?> {
        val loader = owner as h5_2
        val resolver = loader.a
        // A null cursor gives an empty map without closing anything.
        val cursor = resolver.query(loader.b, h5_2.i, null, null, null)
            ?: return Collections.emptyMap<String?, String?>()
        val result: MutableMap<String?, String?>
        try {
            val count = cursor.count
            // This return still closes the cursor through the finally block.
            if (count == 0) {
                return Collections.emptyMap<String?, String?>()
            }
            // Up to 256 rows use ArrayMap; larger counts use HashMap with load factor 1.0 so it
            // never resizes, e.g. 300 rows give capacity 512.
            if (count <= 256) {
                result = ArrayMap(count)
            } else
                result = HashMap(count, 1.0f)

            while (cursor.moveToNext()) {
                // A repeated key keeps the value from its last row.
                result[cursor.getString(0)] = cursor.getString(1)
            }
        } finally {
            cursor.close()
        }
        return result
    }

    override fun g(call: lg.b<Any?>, response: lg.v_2<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val continuation = owner as CancellableContinuation<Any?>
        if (response.a.isSuccessful) {
            // The body may be null here; a successful response is never rejected for lacking one.
            continuation.resumeWith(Result.success(response.b))
        } else
            continuation.resumeWith(Result.failure(lg.i_2(response)))
    }

    override fun get(): Any? {
        val instance = RemoteConfigManager.getInstance()
        k6.b.b(instance)
        return instance
    }

    override fun n(appId: String?, eventName: String?, params: Bundle?) {
        val service = owner as y5_2
        // With an empty appId the event is dropped, with a warning only when x is non-null.
        if (TextUtils.isEmpty(appId)) {
            val x = service.x
            if (x != null) {
                val logger = x.u
                x1_2.h(logger)
                logger.r.a(eventName, "AppId not known when logging event")
                return
            }
        } else {
            service.l().w(c6_2(this, appId, eventName, params))
        }
    }
}
