/*
 * Receives Firebase Cloud Messaging messages and shows each one either as a system notification or
 * as an in-app Alerter banner over the current activity. onMessageReceived first passes CleverTap
 * payloads to CleverTap, then picks the display path based on whether the app is in the
 * background. Both paths first call saveNotification, which appends the message to a JSON list
 * kept in PrefsStore and raises the unread flags. The title, body and deeplink are each resolved
 * through a fallback chain: the notification block first, then keys in the data map. onNewToken
 * registers a refreshed token with CleverTap, stores it, and asks FcmTokenPusher to send it.
 */
package com.dorvavo.captain.helperPackages.fcm

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.icu.text.SimpleDateFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.bridge.CallbackWrapper
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tapadoo.alerter.R as AlerterR
import app.util2.Analytics
import app.util2.FcmTokenPusher
import deeplink.DeepLinkRouter
import com.tapadoo.alerter.Alert
import com.tapadoo.alerter.Alerter
import com.tapadoo.alerter.SwipeDismissTouchListener
import listeners.DeepLinkClickListener
import app.notification.ActionButton
import app.notification.NotificationData
import app.secureprefs.PrefsStore
import core.ContextProvider
import session.SessionManager2
import tasks.ViewGroupTask
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale

class FirebasePushService : FirebaseMessagingService() {

    companion object {
        const val NOTIFICATION_ICON_RES_INDEX = 0
    }

    /**
     * Resolves the body in this order: notification body, data "body", data "nm", then a fixed
     * label. It never returns null. For example, a data-only message with nm="Hi" and no "body"
     * key gets "Hi".
     */
    fun getMessageBody(remoteMessage: RemoteMessage): String {
        var messageBody = remoteMessage.notification?.body
        if (messageBody != null) return messageBody
        messageBody = remoteMessage.data.get("body")
        if (messageBody == null) {
            messageBody = remoteMessage.data.get("nm")
            if (messageBody == null)
                messageBody = "Captain Notification"
        }
        return messageBody
    }

    /**
     * Tries the notification link, then the data "wzrk_dl" value. If neither exists, it uses the
     * data "deeplink" value. If that is also missing, it returns the fixed captain-home URI.
     */
    fun getDeeplinkUri(remoteMessage: RemoteMessage): Uri {
        val uri: Any? = remoteMessage.notification?.link ?: remoteMessage.data.get("wzrk_dl") ?: remoteMessage.data.get("wzrk_dl")

        if (uri == null) {
            val deeplink = remoteMessage.data.get("deeplink") ?: return Uri.parse("bharatpecaptain://dynamic?key=captain-home")
            try {
                return Uri.parse(deeplink)
            } catch (err: Exception) {
                // Ignored; falls through to parsing the primary link below
            }
        }
        return Uri.parse(uri.toString())
    }

    /**
     * Resolves the title in this order: notification title, data "title", data "nt", then the app
     * name, so it never returns null.
     */
    fun getTitle(remoteMessage: RemoteMessage): String {
        return remoteMessage.notification?.title ?: remoteMessage.data.get("title") ?: remoteMessage.data.get("nt") ?: getString(R.string.app_name)
    }

    /**
     * Saves the message first, so the stored list holds it even though this path builds a system
     * notification.
     */
    fun showNotification(remoteMessage: RemoteMessage) {

        saveNotification(remoteMessage)

        val notificationTitle = remoteMessage.notification?.title ?: getString(R.string.app_name)

        // On Android 8.0 and later a notification is only shown if a channel with this id has been
        // created, so the default "captain_notification" channel has to be registered elsewhere
        // beforehand.
        val notificationChannelId = remoteMessage.notification?.channelId ?: "captain_notification"

        val builder: NotificationCompat.Builder
        builder = NotificationCompat.Builder(this, notificationChannelId)
        builder.setSmallIcon(R.mipmap.notification_icon)
        builder.setWhen(System.currentTimeMillis())
        val title = getTitle(remoteMessage)
        // The title is parsed as HTML, so tags in the payload are rendered as styling rather than
        // shown as literal text.
        builder.setContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        builder.setTicker(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))

        // Only signed-in users get a tap action; for anyone else the notification is built without
        // a content intent.
        if (SessionManager2.isAuthenticated) {
            var intent: Intent

            val uri = getDeeplinkUri(remoteMessage)
            if (uri == null) {
                intent = Intent(this, CaptainWebActivity::class.java)
            } else {
                // If the router can't build an intent for the URI, the notification opens
                // CaptainWebActivity instead.
                intent = DeepLinkRouter.createDynamicIntent(this, uri, false)
                    ?: Intent(this, CaptainWebActivity::class.java)
            }
            // Adds the target's manifest-declared parent activities to the back stack, so pressing
            // Back from the opened screen moves up the app instead of leaving it.
            val stackBuilder = TaskStackBuilder.create(this)
            stackBuilder.addNextIntentWithParentStack(intent)

            // PendingIntents are matched on request code plus the intent's action, data, component
            // and categories. Two notifications whose intents differ only in extras therefore
            // share one PendingIntent, and FLAG_UPDATE_CURRENT overwrites the older one's extras.
            // Android 12 and later requires a mutability flag to be set explicitly.
            val pendingIntent = stackBuilder.getPendingIntent(
                20,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                else
                    PendingIntent.FLAG_UPDATE_CURRENT
            )!!

            builder.setContentIntent(pendingIntent)
        }

        builder.setDeleteIntent(null)
        builder.setAutoCancel(true)

        val message = getMessageBody(remoteMessage)
        val summaryText = remoteMessage.data.get("summaryText") ?: ""
        builder.setContentText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))

        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.bigText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
        bigTextStyle.setBigContentTitle(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY))
        bigTextStyle.setSummaryText(Html.fromHtml(summaryText, Html.FROM_HTML_MODE_LEGACY))
        builder.setStyle(bigTextStyle)

        val notification = builder.build()

        // The shared counter gives each notification a new id, so new messages stack up instead of
        // replacing the previous notification.
        val notificationId = FcmTokenPusher.notificationIdCounter.getAndIncrement()

        val notificationManager =
            this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Without a current activity it falls back to a system notification, which saves the message
     * itself. Otherwise it saves here and builds a banner.
     */
    fun showAlert(remoteMessage: RemoteMessage) {
        if (ContextProvider.currentActivity.get() == null) {
            showNotification(remoteMessage)
        } else {

            saveNotification(remoteMessage)

            val activity = ContextProvider.currentActivity.get()!!

            var alerterAlertDefaultLayout: Int = 0

            alerterAlertDefaultLayout = AlerterR.layout.alerter_alert_default_layout

            val alerter = Alerter()

            //Invalidate the Alerter root view that might still be present in the display.
            val decorView = activity.window?.decorView as? ViewGroup
            // Only Alert children that are still attached (their window token is non-null) are
            // faded out. Each one is removed from the decor view only in the end action, once its
            // alpha reaches 0.
            if (null != decorView) {
                val childCount = decorView.childCount
                for (i in 0 until childCount) {
                    val child = decorView.getChildAt(i) as? Alert
                    if (child?.windowToken != null) {
                        ViewCompat.animate(child).alpha(0f).withEndAction({ decorView.removeView(child) })
                    }
                }
            }

            var alerterView: Alert? = null
            val window = activity.window
            if (window != null) {
                val windowDecorView = window.decorView as ViewGroup
                // Stores the decor view as a weak reference, so holding it doesn't keep the
                // activity alive. The code below reads it back to style the banner and attach it.
                Alerter.decorView = WeakReference(windowDecorView)
                alerterView = Alert(
                    window.decorView.context,
                    alerterAlertDefaultLayout
                )
            }
            alerter.alert = alerterView

            val title = getTitle(remoteMessage)
            val body = getMessageBody(remoteMessage)

            alerter.alert?.setTitle(title)
            alerter.alert?.setTitleAppearance(R.style.RoundedBackgroundDark)
            alerter.alert?.setTextAppearance(R.style.TextAppearance_AppCompat_Medium);

            if (Alerter.decorView?.get() != null) {
                (Alerter.decorView!!.get())?.run {
                    alerter.alert?.setAlertBackgroundColor(
                        ContextCompat.getColor(
                            this.context.applicationContext, R.color.transparent
                        )
                    )
                }
            }

            val icon = ContextCompat.getDrawable(this, R.mipmap.notification_icon)
            icon?.run {
                alerter.alert?.setIcon(this)
            }
            // Calls the library's internal duration setter through its module-mangled Kotlin name,
            // so the banner stays up for 2500 ms.
            alerter.alert?.`setDuration$alerter_release`(2500L)

            // Lets the user swipe the banner's background layout away. The swipe listener receives
            // the alert wrapped in a CallbackWrapper.
            alerter.alert?.also { alert ->
                val llAlertBackground = alert.findAlertView(AlerterR.id.llAlertBackground) as LinearLayout
                llAlertBackground.setOnTouchListener(
                    SwipeDismissTouchListener(
                        llAlertBackground,
                        CallbackWrapper(alert, 4)
                    )
                )
            }


            val ivIcon = alerter.alert?.findAlertView(AlerterR.id.ivIcon) as AppCompatImageView?
            ivIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.DST)


            // A tap only opens the deeplink for signed-in users; for others the banner has no
            // click handler.
            if (SessionManager2.isAuthenticated) {
                getDeeplinkUri(remoteMessage)?.let {
                    val uri = it
                    alerter.alert?.setOnClickListener(DeepLinkClickListener(2, this, uri))
                }
            }

            alerter.alert?.setText(body)

            // The banner is attached by a ViewGroupTask posted to the main looper, because view
            // changes have to run on the UI thread.
            if (Alerter.decorView?.get() != null) {
                (Alerter.decorView!!.get())?.run {
                    Handler(Looper.getMainLooper()).post(ViewGroupTask(1, this, alerter))
                }
            }
        }


    }


    /**
     * Reads the stored JSON list and builds an entry from the resolved title, body, deeplink and
     * formatted time. It drops entries older than 30 days, appends the new one, writes the list
     * back and marks notifications unread.
     */
    fun saveNotification(remoteMessage: RemoteMessage) {
        val gson = Gson()
        val json = PrefsStore.getString("notification_list", "")
        val title = getTitle(remoteMessage)
        val body = getMessageBody(remoteMessage)
        val deeplink = getDeeplinkUri(remoteMessage).toString()
        val currentDate = Date()
        // The doubled single quote in the pattern outputs a literal apostrophe before the
        // two-digit year, followed by 12-hour time with an AM/PM marker.
        val formatter = SimpleDateFormat(
            "d MMM ''yy | hh:mm a", Locale.getDefault()
        )
        val time = formatter.format(currentDate)
        var actions: List<ActionButton>? = null
        // The "wzrk_acts" value has to be a JSON array of ActionButton objects. Malformed JSON
        // throws here, the exception reaches the catch in onMessageReceived, and the message is
        // then not displayed at all.
        if (remoteMessage.data.get("wzrk_acts") != null) {
            val actionArray = Gson().fromJson(
                remoteMessage.data.get("wzrk_acts"),
                Array<ActionButton>::class.java
            )
            actions = actionArray.toList()
        }
        val notificationData = NotificationData(title, body, deeplink, Date(), time, actions)
        // creating the type of our notifications, telling gson that it will be a list of notifications not just a single one
        var notifications: MutableList<NotificationData> = ArrayList()
        if (!json.isNullOrEmpty()) {
            val type = object :
                TypeToken<List<NotificationData>>() {}.type
            // Gson builds an ArrayList for a List type, which is why the cast to MutableList lets
            // the iterator remove items below.
            notifications = gson.fromJson<Any>(json, type) as MutableList<NotificationData>
            val iterator = notifications.iterator();
            while (iterator.hasNext()){
                val element = iterator.next()
                // Computes age in whole days with integer division. An entry 31 days old gives
                // 2,678,400,000 ms, which becomes 31 and is removed. An entry 30 days and 23 hours
                // old becomes 30 and is kept.
                if ((Date().getTime() - element.date.getTime()) / 1000 / 60 / 60 / 24 > 30){
                    iterator.remove();
                }
            }
            if (notifications.size > 0) {
                if (java.util.Date()
                        .compareTo(notifications[0].date) > 30
                ) {
                    notifications.removeAt(0)
                }
            }
        }
        // New entries go at the end, so the stored list runs from oldest to newest.
        notifications.add(notificationData)

        // Sets the unread marker in both the preferences and the in-memory session, so both stay
        // in step.
        PrefsStore.putString("unread_notification", "1")
        SessionManager2.unreadCount = "1"
        PrefsStore.putString("notification_list", gson.toJson(notifications))
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

        var bundle: Bundle? = null

        val data = message.data
        try {

            // Copies the data map into a Bundle, which is the form CleverTap's checks take. When
            // the payload is CleverTap's, CleverTap builds its own notification. Processing still
            // continues into the app's own display path below.
            if (message.data.size > 0) {
                bundle = Bundle()
                for ((key, value) in data) {
                    bundle.putString(key, value)
                    Log.d("key,value", "$key and $value")
                }
                if (CleverTapAPI.getNotificationInfo(bundle).fromCleverTap) {
                    CleverTapAPI.createNotification(applicationContext, bundle)
                }
            }
        } catch (t: Throwable) {
            // Parsing errors are only logged, so the display step below still runs.
            Log.d("MYFCMLIST", "Error parsing FCM message", t)
        }

        try {
            // When the app is in the background it posts a system notification; when it is in the
            // foreground it shows an in-app banner.
            if (Analytics.isAppInBackground(applicationContext)) {
                showNotification(message)
            } else {
                showAlert(message)
            }
        } catch (t: Throwable) {
            // Display failures are reported to Crashlytics and logged instead of crashing the
            // service.
            FirebaseCrashlytics.getInstance().recordException(t)
            Log.d("CaptainFcmService", "Error parsing FCM message", t)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val instance = AnalyticsManager.cleverTapInstance
        // The token is only pushed to CleverTap when the analytics manager already has a CleverTap
        // instance.
        if (instance != null) {
            instance.pushFcmRegistrationId(token, true)
        }


        PrefsStore.putString("unity_fcm_token", token)
        // Marks the newly stored token as not yet sent to the server before FcmTokenPusher is
        // asked to push it.
        PrefsStore.putBoolean("fcm_token_pushed_to_server", false)

        FcmTokenPusher.pushFcmToken(token)

    }
}
