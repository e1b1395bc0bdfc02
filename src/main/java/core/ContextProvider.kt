package core

import android.app.Activity
import android.app.Application
import android.content.Context
import listeners.ConnectionListener
import tracking.ErrorListener
import java.lang.ref.WeakReference

/**
 * The application, the current activity and the app-wide listeners, set by CaptainApplication at
 * start and read across the app.
 */
object ContextProvider {
    lateinit var application: Application

    val context: Context get() = application

    val appContext: Context get() = application

    val applicationId: String get() = application.packageName

    var currentActivity: WeakReference<Activity> = WeakReference(null)

    var activeListener: WeakReference<ConnectionListener> = WeakReference(null)

    var errorLogger: ErrorListener? = null

    /** The handler that network and utility code reports errors to: the one set as errorLogger. */
    val errorHandler: ErrorListener? get() = errorLogger

    fun getContext(): Application = application
}
