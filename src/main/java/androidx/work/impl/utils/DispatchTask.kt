/*
 * A single Runnable whose kind picks one of six jobs, with first and second cast to the types that
 * job needs. The jobs forward foreground info for work, complete a task from a blocking image
 * download, and force a highest-priority report upload before releasing a latch. The rest store a
 * gauge reading, hand a provider to a lazy set, and evaluate a script in a WebView.
 */
package androidx.work.impl.utils

import android.database.SQLException
import android.webkit.WebView
import androidx.work.impl.utils.futures.SettableFuture
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.ForcedSender
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.ImageDownload
import com.google.firebase.perf.util.Timer
import components.LazyProviderSet
import crash.ReportQueue
import gauges.GaugeCollector
import java.util.concurrent.CountDownLatch

/**
 * Shared task: [kind] selects the work, [first] and [second] hold the captured values.
 */
class DispatchTask(val kind: Int, val first: Any?, val second: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> WorkForegroundRunnable.forwardForegroundInfo(first as WorkForegroundRunnable, second as SettableFuture<*>)
            1 -> {
                val source = second as TaskCompletionSource<Any?>
                val download = first as ImageDownload
                try {
                    // Any exception from the download completes the task with that exception
                    // instead of reaching the executor.
                    source.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> {
                val queue = first as ReportQueue
                try {
                    val transport = queue.transport
                    val priority = Priority.HIGHEST
                    // Only the runtime's own transport gets a forced upload; anything else is
                    // logged at WARN when that level is enabled.
                    ForcedSender.sendBlocking(transport, priority)
                } catch (ignored: SQLException) {
                    // A failed send is dropped; the latch is released either way.
                }
                (second as CountDownLatch).countDown()
            }
            3 -> {
                val collector = first as GaugeCollector
                val reading = collector.collectReading(second as Timer)
                // A null reading is skipped, so this branch adds only non-null readings.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            4 -> {
                val set = first as LazyProviderSet<Any?>
                val provider = second as Provider<Any?>
                // Locking the set makes the null check and the add one step: before values exist,
                // the provider is queued; afterwards, it is resolved at once.
                synchronized(set) {
                    val values = set.values
                    if (values == null) {
                        set.providers.add(provider)
                    } else {
                        values.add(provider.get())
                    }
                }
            }
            else -> {
                // No result callback is passed, so whatever the script returns is discarded.
                val script = second as String
                (first as WebView).evaluateJavascript(script, null)
            }
        }
    }
}
