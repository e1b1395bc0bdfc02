/*
 * A single Runnable type whose kind picks one of seven jobs, casting target to the type that job
 * needs. Kinds 0 and 1 report query-interceptor events, and 2 focuses a view and shows the
 * keyboard. Kind 3 syncs the messaging proxy-notification retention setting and may start a token
 * fetch. Kind 4 resets a debounce state, 5 stops a frame aggregator, and any other kind runs an
 * action under a startup task's guard.
 */
package androidx.room

import android.os.Build
import android.view.View
import com.google.firebase.concurrent.FirebaseExecutors.directExecutor
import com.google.android.material.internal.ViewUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ProxyNotificationInit
import com.google.firebase.messaging.ProxyPreferenceStore
import com.google.firebase.messaging.ProxyRetentionListener
import debounce.DebounceState
import scheduling.ScheduleActiveContexts
import scheduling.StartupTask

/**
 * Shared task: [kind] selects the work to run on the captured object [target].
 */
class SingleTargetTask(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> QueryInterceptorDatabase.reportBeginTransaction(target as QueryInterceptorDatabase)
            1 -> QueryInterceptorStatement.reportExecute(target as QueryInterceptorStatement)
            2 -> ViewUtils.requestFocusAndShowKeyboard(target as View, false)
            3 -> {
                val messaging = target as FirebaseMessaging
                val context = com.google.firebase.FirebaseApp.getInstance().applicationContext
                ProxyNotificationInit.initialize(context)
                val enabled = messaging.isAutoInitEnabled
                // The retention sync runs only on API 29 and later; older devices go straight to
                // the auto-init check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val preferences = ProxyPreferenceStore.get(context)
                    // A sync is sent only when no value is stored or the stored value differs from
                    // auto-init; for example, stored false with auto-init on triggers one.
                    if (!preferences.contains("proxy_retention")
                        || preferences.getBoolean("proxy_retention", false) != enabled
                    ) {
                        val rpc = com.google.android.gms.cloudmessaging.Rpc(context)
                        // Below GMS version 241100000 the task fails with SERVICE_NOT_AVAILABLE and
                        // no listener runs.
                        val task = rpc.setRetainProxiedNotifications(enabled)
                        // The direct executor runs the listener on whichever thread completes the
                        // task.
                        task.addOnSuccessListener(directExecutor(), ProxyRetentionListener(context, enabled))
                    }
                }
                // Auto-init is read again after the sync; the token sync starts only while it is on.
                if (messaging.isAutoInitEnabled) {
                    // Reading token starts the fetch, and the returned value is discarded.
                    messaging.token
                }
            }
            4 -> {
                val state = target as DebounceState
                // The flag and the count are cleared together, so the next debounce starts from
                // zero.
                state.isPending = false
                state.pendingCount = 0
            }
            5 -> (target as io.sentry.android.core.ActivityFramesTrackerStop).aggregator.stop()
            else -> {
                val task = target as StartupTask
                val action = ScheduleActiveContexts(task, 5)
                task.guard.runGuarded(action)
            }
        }
    }
}
