package androidx.work.impl.utils

import android.database.SQLException
import android.webkit.WebView
import androidx.work.impl.utils.futures.SettableFuture
import com.google.android.datatransport.Priority as SendPriority
import com.google.android.datatransport.runtime.ForcedSender
import com.google.android.gms.tasks.TaskCompletionSource as CompletionSource
import com.google.firebase.inject.Provider as ValueProvider
import com.google.firebase.messaging.ImageDownload as r_2
import com.google.firebase.perf.util.Timer
import components.LazyProviderSet
import crash.ReportQueue
import gauges.GaugeCollector
import java.util.concurrent.CountDownLatch

/**
 * Shared task: [m] selects the work, [n] and [o] hold the captured values.
 */
class c_2(val m: Int, val n: Any?, val o: Any?) : Runnable {

    override fun run() {
        when (m) {
            0 -> WorkForegroundRunnable.forwardForegroundInfo(n as WorkForegroundRunnable, o as SettableFuture<*>)
            1 -> {
                val source = o as CompletionSource<Any?>
                val download = n as r_2
                // Any exception from the download fails the source instead of escaping the
                // runnable.
                try {
                    source.setResult(download.blockingDownload())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> {
                val queue = n as ReportQueue
                try {
                    val transport = queue.transport
                    val priority = SendPriority.HIGHEST
                    // Only the runtime's own transport gets a forced upload; anything else is
                    // logged at WARN when that level is enabled.
                    ForcedSender.sendBlocking(transport, priority)
                } catch (ignored: SQLException) {
                    // A failed send is dropped; the latch is released either way.
                }
                (o as CountDownLatch).countDown()
            }
            3 -> {
                val collector = n as GaugeCollector
                val reading = collector.collectReading(o as Timer)
                // A null reading is dropped, so readings never holds null.
                if (reading != null) {
                    collector.readings.add(reading)
                }
            }
            4 -> {
                val set = n as LazyProviderSet<Any?>
                val provider = o as ValueProvider<Any?>
                // Under the set's lock, a provider is queued until values exist and resolved at
                // once afterwards. This way none is lost while values is being filled.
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
                // The script runs with no result callback.
                val script = o as String
                (n as WebView).evaluateJavascript(script, null)
            }
        }
    }
}
