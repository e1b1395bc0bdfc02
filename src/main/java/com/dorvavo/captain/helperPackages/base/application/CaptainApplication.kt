/*
 * Sets up process-wide services when the app starts, in a fixed order within onCreate. On a rooted
 * device it shows a toast and stops right after the CleverTap lifecycle registration. Otherwise it
 * sets the shared context and preferences, schedules LocationWorker, and configures the logger. It
 * then starts connectivity monitoring and activity tracking, ensures an install id exists, and
 * creates notification channels. The nested ErrorLogger and ThrowableHandler forward failures to
 * Analytics, and ThrowableHandler also clears the session and shows SessionExpiredTask on the
 * current activity. The companion's lateinit context, read through ContextHolder, is available
 * only after onCreate has passed the root check.
 */
package com.dorvavo.captain.helperPackages.base.application

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.widget.Toast
import androidx.activity.SessionExpiredTask
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dorvavo.fsetracker.worker.LocationWorker
import com.clevertap.android.sdk.ActivityLifecycleCallback
import com.clevertap.android.sdk.CleverTapAPI
import config.LoggerConfig
import app.crypto.SecurePrefs
import app.init.AppContextHolder
import app.network2.ConnectivityCallback
import app.network2.ConnectivityReceiver
import constants.AppConstants
import app.util2.Analytics
import app.util2.NotificationChannelInfo
import logger.LoggerCallback
import logger.LoggerSettings
import push.PushHandler
import com.scottyab.rootbeer.RootBeer as RootDetector
import session.SessionManager2
import storage.PrefsManager
import tracking.ActivityLifecycleTracker
import core.ContextProvider
import tracking.ErrorListener
import utils.DateFormatter
import java.util.UUID
import java.util.concurrent.TimeUnit

class CaptainApplication : MultiDexApplication(), Configuration.Provider {

    /**
     * WorkManager reads this configuration through Configuration.Provider, and it uses default
     * builder settings only.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        // This comes before the root check, so it is registered even on devices where the rest of
        // setup is skipped.
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // Stop initialising on rooted devices
        if (RootDetector(this).isRooted()) {
            Toast.makeText(this, getString(2131820845), Toast.LENGTH_LONG).show()
            // Returning here leaves context, preferences and every later service unassigned, so
            // any later read of the lateinit context throws.
            return
        }
        context = this

        val appContext = this.applicationContext
        // The preferences file is private and named after the package.
        PrefsManager.sharedPreferences = appContext.getSharedPreferences(appContext.packageName, Context.MODE_PRIVATE)
        // Both encrypted stores work on the same file.
        SecurePrefs.sharedPreferences = PrefsManager.sharedPreferences
        AppContextHolder.init(this)

        // The prefix is prepended to whatever appTag already holds, so the result depends on that
        // value.
        AppConstants.appTag = "com.example.captain" + AppConstants.appTag

        // LocationWorker runs every 15 minutes, which is WorkManager's minimum period, and only
        // while the device is connected and the battery is not low.
        val request = PeriodicWorkRequest.Builder(LocationWorker::class.java, 15L, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()
            )
            .build()
        // The unique name combined with the UPDATE policy makes each launch update the one
        // existing request rather than enqueue a duplicate.
        WorkManager.getInstance(this)
            .enqueueUniquePeriodicWork("LocationWorker", ExistingPeriodicWorkPolicy.UPDATE, request)

        // The same app id string is given to LoggerSettings and LoggerConfig, so changing one
        // without the other splits them.
        LoggerSettings.appId = "143"
        DateFormatter.appContext = applicationContext
        DateFormatter.loggerConfig = LoggerConfig("143", 14)
        DateFormatter.throwableHandler = ThrowableHandler()

        ContextProvider.application = this
        val connectivityManager =
            ContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        try {
            connectivityManager.registerDefaultNetworkCallback(ConnectivityCallback(connectivityManager))
        } catch (e: SecurityException) {
            // Fall back to the connectivity broadcast when the network callback can't be registered
            ConnectivityReceiver.instance = ConnectivityReceiver()
            // RECEIVER_NOT_EXPORTED exists from API 33, so the flagged overload is used there and
            // the plain one on older versions.
            if (Build.VERSION.SDK_INT >= 33) {
                ContextProvider.getContext().registerReceiver(
                    ConnectivityReceiver.instance,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"),
                    Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                ContextProvider.getContext().registerReceiver(
                    ConnectivityReceiver.instance,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                )
            }
        }
        ContextProvider.getContext().registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        ContextProvider.errorLogger = ErrorLogger()

        // Get or generate the install id
        SessionManager2.installId = PrefsManager.getString("install_id", "")
        // The id is created once: a random UUID followed directly by the current Unix time in
        // seconds. apply() writes it asynchronously, while the in-memory value is usable at once.
        if (SessionManager2.installId.isEmpty()) {
            val installId = "${UUID.randomUUID()}${System.currentTimeMillis() / 1000}"
            SessionManager2.installId = installId
            val editor = PrefsManager.sharedPreferences.edit()
            editor.putString("install_id", installId)
            editor.apply()
        }

        // Initialize notification channels
        val notificationManager = getSystemService(NotificationManager::class.java)
        val notificationChannels = listOf(NotificationChannelInfo())
        // Creating a channel with an id that already exists leaves a single channel, so this loop
        // can run on every launch.
        notificationChannels.forEach { channel ->
            val notificationChannel = NotificationChannel(channel.id, channel.name, channel.importance).apply {
                description = channel.description
            }
            notificationManager.createNotificationChannel(notificationChannel)
        }

        CleverTapAPI.setNotificationHandler(PushHandler())
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * Installed as ContextProvider.errorLogger. It prints the stack trace locally and also sends
     * the throwable to Analytics.
     */
    class ErrorLogger : ErrorListener {
        override fun onError(throwable: Throwable) {
            throwable.printStackTrace()
            Analytics.logException(throwable)
        }
    }

    class ThrowableHandler : LoggerCallback {
        override fun onError(throwable: Throwable) {
            Analytics.logException(throwable)
        }

        /**
         * The session is cleared first. SessionExpiredTask is then posted to the UI thread only if
         * an activity is current; otherwise nothing is shown.
         */
        override fun onSessionExpired() {
            SessionManager2.clearSession()
            val activity = ContextProvider.currentActivity.get()
            if (activity != null) {
                activity.runOnUiThread(SessionExpiredTask(activity, 6))
            }
        }
    }

    /**
     * Returns the companion's lateinit context, which throws UninitializedPropertyAccessException
     * if it is read before onCreate assigns it.
     */
    object ContextHolder {
        fun getContext(): Context = context
    }

    companion object {
        /**
         * The static field holds the Application object itself, so it lives as long as the
         * process.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: CaptainApplication
    }
}
