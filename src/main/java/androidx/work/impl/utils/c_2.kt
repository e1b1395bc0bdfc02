package androidx.work.impl.utils

import android.database.SQLException
import android.util.Log
import android.webkit.WebView
import androidx.work.impl.utils.futures.SettableFuture
import com.google.firebase.messaging.r_2
import com.google.firebase.perf.util.Timer
import components.LazyProviderSet
import crash.ReportQueue
import gauges.GaugeCollector
import inject.ValueProvider
import sending.SendPriority
import tasks.CompletionSource
import transport.DeliveryRuntime
import transport.TransportHandle
import java.util.concurrent.CountDownLatch

/**
 * Shared task: [m] selects the work, [n] and [o] hold the captured values.
 */
class c_2(val m: Int, val n: Any?, val o: Any?) : Runnable {

    override fun run() {
        when (m) {
            0 -> WorkForegroundRunnable.a(n as WorkForegroundRunnable, o as SettableFuture<*>)
            1 -> {
                val source = o as CompletionSource<Any?>
                val download = n as r_2
                // Any exception from the download fails the source instead of escaping the
                // runnable.
                try {
                    source.complete(download.e())
                } catch (e: Exception) {
                    source.fail(e)
                }
            }
            2 -> {
                val queue = n as ReportQueue
                try {
                    val transport = queue.transport
                    val priority = SendPriority.HIGHEST
                    // Only a TransportHandle gets a forced upload; anything else is logged at WARN
                    // when that level is enabled.
                    if (transport is TransportHandle) {
                        val context = transport.context.withPriority(priority)
                        DeliveryRuntime.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = "TRuntime.".plus("ForcedSender")
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                        }
                    }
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
