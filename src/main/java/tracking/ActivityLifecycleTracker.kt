package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import core.ContextProvider
import listeners.ConnectionListener
import java.lang.ref.WeakReference

/**
 * Keeps ContextProvider.currentActivity on the activity last created or resumed, and the resumed
 * screen as the listener ConnectivityReceiver tells of network changes.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ContextProvider.currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        ContextProvider.currentActivity = WeakReference(activity)
        ContextProvider.activeListener = WeakReference(activity as? ConnectionListener)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
