package androidx.room

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.privacysandbox.ads.adservices.adid.g_2
import com.google.android.material.datepicker.DateSelector
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.x_2
import com.google.firebase.messaging.y
import com.google.firebase.messaging.z_2
import debounce.DebounceState
import messagingrpc.BundleRequest
import messagingrpc.MessengerConnection
import scheduling.StartupTask
import tasks.TaskResults
import java.io.IOException

/**
 * Shared task: [m] selects the work to run on the captured object [n].
 */
class a_2(val n: Any?, val m: Int) : Runnable {

    override fun run() {
        when (m) {
            0 -> QueryInterceptorDatabase.u(n as QueryInterceptorDatabase)
            1 -> QueryInterceptorStatement.f(n as QueryInterceptorStatement)
            2 -> DateSelector.k(n as View)
            3 -> {
                val messaging = n as FirebaseMessaging
                val context = messaging.c
                x_2.a(context)
                val enabled = messaging.f()
                // Proxy retention is synced only on API 29 and above.
                if (Build.VERSION.SDK_INT >= 29) {
                    val preferences = z_2.a(context)
                    // A request goes out only when no value is stored yet or the stored value
                    // differs from the current one.
                    if (!preferences.contains("proxy_retention")
                        || preferences.getBoolean("proxy_retention", false) != enabled
                    ) {
                        val rpc = messaging.d.c
                        // Below this version code no request is sent; a failed task stands in so
                        // the listener still runs.
                        val task = if (rpc.metadata.getGmsVersionCode() >= 241100000) {
                            val bundle = Bundle()
                            bundle.putBoolean("proxy_retention", enabled)
                            val connection = MessengerConnection.getInstance(rpc.context)
                            // The id is taken and advanced under the connection lock, so
                            // concurrent senders get distinct ids.
                            val requestId = synchronized(connection) {
                                connection.nextRequestId++
                            }
                            connection.send(BundleRequest(requestId, 4, bundle))
                        } else {
                            TaskResults.failed(IOException("SERVICE_NOT_AVAILABLE"))
                        }
                        task.addListener(g_2(), y(context, enabled))
                    }
                }
                // f() is read again after the sync; e() runs only while it is true.
                if (messaging.f()) {
                    messaging.e()
                }
            }
            4 -> {
                val state = n as DebounceState
                // Clears the pending flag and count together.
                state.isPending = false
                state.pendingCount = 0
            }
            5 -> (n as io.sentry.android.core.b).a.stop()
            else -> {
                val task = n as StartupTask
                val action = androidx.constraintlayout.core.state.a_2(task, 5)
                task.guard.runGuarded(action)
            }
        }
    }
}
