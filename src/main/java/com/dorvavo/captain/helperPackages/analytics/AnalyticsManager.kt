/*
 * Sends app analytics events to CleverTap, to a general Analytics logger and to a Kafka pipeline,
 * from one process-wide singleton. The init block loads a native library, then builds the
 * CleverTap and Mixpanel handles, both from the context held by CaptainApplication.ContextHolder.
 * This object must therefore first be touched only after CaptainApplication.onCreate has assigned
 * that context. trackEventWithPayload builds an event map and passes it to trackEvent, which also
 * serves trackScreenEvent. It then pushes the same map to Kafka on an IO coroutine. submitEvent
 * instead queues name-only CleverTap events on a private background thread.
 */
package com.dorvavo.captain.helperPackages.analytics

import app.callbacks.MiscUtils
import com.dorvavo.captain.helperPackages.base.application.CaptainApplication
import com.clevertap.android.sdk.CleverTapAPI
import com.mixpanel.android.mpmetrics.MixpanelAPI
import concurrent.NamingThreadFactory
import events.kafka.EventsKafkaPayload
import app.util2.Analytics
import analytics.pushDsEventsToKafka
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import network.Resource
import org.json.JSONObject
import app.secureprefs.PrefsStore
import utils.DateFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors

object AnalyticsManager {
    var mixpanel: MixpanelAPI? = null
    var cleverTapInstance: CleverTapAPI? = null
    /**
     * There is a single worker thread, so events given to submitEvent are validated and pushed
     * strictly one at a time, in the order they were submitted.
     */
    private val executor = Executors.newSingleThreadExecutor(NamingThreadFactory("analytics-thread"))

    init {
        // The library has to be loaded before mixpanelApiKey() is called, because that function is
        // external. A load failure is only logged, so the later key call throws, that throw is
        // caught, and mixpanel ends up null.
        try {
            System.loadLibrary("native-lib-app")
        } catch (e: Throwable) {
            Analytics.logException(e)
        }

        // getDefaultInstance may return null, and then cleverTapInstance stays null. Every
        // CleverTap push in this object goes through ?., so it is silently skipped in that case.
        cleverTapInstance = CleverTapAPI
            .getDefaultInstance(CaptainApplication.ContextHolder.getContext(), null)
            ?.apply {
                enableDeviceNetworkInfoReporting(true)
            }

        mixpanel = try {
            MixpanelAPI.getInstance(
                CaptainApplication.ContextHolder.getContext(),
                mixpanelApiKey(),
                false
            )
        } catch (e: Throwable) {
            Analytics.logException(e)
            null
        }
    }

   private external fun mixpanelApiKey(): String

    fun trackEventWithPayload(
        eventName: String,
        screenId: String,
        screenName: String? = null,
        ctaText: String? = null,
        contentText: Any? = null,
        source: Any? = null,
        showAsMarketingEvent: Boolean = false,
        isProd: Boolean = true
    ) {
        // Optional arguments become map entries only when they are non-null. payload_param_action,
        // source, event_name, time_stamp and ref_code are always present.
        val eventMap = HashMap<String, Any?>().apply {
            screenName?.let { put("screen_name", it) }
            put("payload_param_action", screenId)
            ctaText?.let { put("module", it) }
            if (contentText != null)
                put("payload_param_content", contentText)
            source?.let { put("payload_param_2", source) }
            if(showAsMarketingEvent)
                put("marketing_event", "yes")
            put("source", "native")
            put("event_name", eventName)
            // A new formatter is made on each call, in the device's default locale and time zone,
            // so the timestamp is local time to the second.
            put("time_stamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
            val phoneNo = PrefsStore.getString("phone", "")
            // A stored phone shorter than 12 characters is sent as an empty ref_code. For example,
            // a 10-character value gives "", while a 12-character one is sent unchanged.
            if (phoneNo.length < 12) {
                put("ref_code", "")
            } else {
                put("ref_code", phoneNo)
            }
        }

        trackEvent(eventName, eventMap)

        val eventInfo = EventsKafkaPayload(screenId, eventMap)
        // The push runs in a new scope that nothing here cancels, so it is fire-and-forget and the
        // caller never waits for it or sees its result.
        CoroutineScope(Dispatchers.IO).launch { pushDsEventsToKafka(isProd, eventInfo) }
    }

    fun trackScreenEvent(
        eventName: String,
        screenId: String,
        screenName: String,
        ctaText: String,
        contentText: String? = null,
        showAsMarketingEvent: Boolean = false
    ) {
        // Every field except content and the marketing flag is always set here. Unlike
        // trackEventWithPayload, the stored phone is sent whatever its length, and nothing goes to
        // Kafka.
        val eventMap = HashMap<String, Any?>().apply {
            put("screen_name", screenName)
            put("payload_param_action", screenId)
            put("module", ctaText)
            if (contentText != null) put("payload_param_content", contentText)
            if (showAsMarketingEvent) put("marketing_event", "yes")
            put("source", "native")
            put("event_name", eventName)
            put("time_stamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
            put("ref_code", PrefsStore.getString("phone", ""))
        }
        trackEvent(eventName, eventMap)
    }

    fun trackEvent(eventName: String, params: HashMap<String, Any?>?) {
        // Names that DateFormatter.isValid rejects are dropped before any sink sees them.
        if (!DateFormatter.isValid(eventName)) return
        // CleverTap only receives events whose marketing_event is present and not "no". The
        // helpers here set it to "yes" only when showAsMarketingEvent is true.
        if (params != null && params["marketing_event"] != null && params["marketing_event"] != "no" ) {
            cleverTapInstance?.pushEvent(eventName, params)
        }
        params?.let {
            val hash = JSONObject()
            for (entry in it.entries) {
                hash.put(entry.key, entry.value)
            }
        }
        // Every event that passes validation is logged, whatever its marketing flag. With a null
        // map the message is "null ", because the missing screen name prints as null and the
        // missing content prints as an empty string.
        Analytics.logEvent(eventName, "${params?.get("screen_name")} ${params?.get("payload_param_content") ?: ""}")
    }

    fun submitEvent(event: String?){
        // The caller returns at once, and both the validation and the push happen on the executor
        // thread.
        executor.submit {
            if(!DateFormatter.isValid(event)) return@submit
            cleverTapInstance?.apply {
                // Null, empty and whitespace-only names are dropped. Other names are pushed to
                // CleverTap with no properties.
                if (event == null || event.trim { it <= ' ' } == "") return@apply
                pushEvent(event, null)
            }
        }
    }

    fun handleEventResult(result: Resource<*>) {
        // Only success and failure produce output, and any other Resource state is ignored.
        if (result is Resource.SuccessState) {
            Analytics.logEvent("Event", "sent")
        } else if(result is Resource.FailureState) {
            MiscUtils.logError("Event Api Failed")
        }
    }

    /**
     * Maps its arguments onto trackEventWithPayload: type becomes screenId, screen becomes
     * screen_name, flow becomes module, and taskId becomes the content. isProd stays true and the
     * marketing flag stays off.
     */
    fun trackEvent(event: String, flow: String, screen: String, type: String, taskId: String? = null) =
        trackEventWithPayload(event, screenId = type, screenName = screen, ctaText = flow, contentText = taskId)
}
