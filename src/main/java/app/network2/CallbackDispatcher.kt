/*
 * Wraps one untyped target and casts it to whatever type the called interface method expects: a
 * completion source fed from a finished task, a remote-config client whose fetched and active
 * caches are loaded and joined, analytics dependencies wired up once a connector arrives, or a
 * Runnable to run. The caller must pass a target matching the entry point it uses, or the cast
 * throws ClassCastException. The target is the only state the paths share.
 */
package app.network2

import com.google.firebase.analytics.connector.AnalyticsConnector
import analyticsevents.BreadcrumbCollector
import analyticsevents.ConnectorEventLogger
import analyticsevents.TimedEventLogger
import android.util.Log
import breadcrumbs.BreadcrumbSink
import com.google.android.gms.tasks.Task
import config.ActivationStep
import config.RemoteConfigClient
import crashreport.AnalyticsDependencies
import crashreport.AnalyticsListener
import com.google.firebase.inject.Provider
import com.google.firebase.inject.Deferred
import logging.CrashLogger
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
internal class CallbackDispatcher(private val target: Any) : Runnable, SuccessContinuation<Void?, Boolean>, Deferred.DeferredHandler<AnalyticsConnector>, Continuation<Any?, Any?> {
    /**
     * Copies the task's outcome into the target completion source. A task that is neither
     * successful nor carries an exception, such as a cancelled one, leaves the source unset. The
     * return value is always null.
     */
    override fun then(task: Task<Any?>): Any? {
        val sink = target as TaskCompletionSource<Any?>
        if (task.isSuccessful) {
            sink.setResult(task.result)
        } else if (task.exception != null) {
            sink.setException(task.exception!!)
        }
        return null
    }

    /**
     * The incoming value is ignored. whenAllComplete waits for both loads whether or not either
     * fails, so the ActivationStep always receives both tasks and runs on the client's executor.
     */
    override fun then(value: Void?): Task<Boolean> {
        return (target as RemoteConfigClient).run {
            val fetched = fetchedCache.load()
            val active = activeCache.load()
            Tasks.whenAllComplete(
                *arrayOfNulls<Task<*>>(2).also {
                    it[0] = fetched
                    it[1] = active
                }
            ).continueWithTask(executor, ActivationStep(this, fetched, active))
        }
    }

    override fun handle(provider: Provider<AnalyticsConnector>) {
        val dependencies = target as AnalyticsDependencies
        val logger = CrashLogger.instance
        logger.logMessage("AnalyticsConnector now available.")
        val connector = provider.get()
        val eventLogger = ConnectorEventLogger(connector)
        val listener = AnalyticsListener()
        // Registration returns null when no listener could be registered under that origin, which
        // triggers the fallback below.
        var handle = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            // Retries under the second origin. The warning is logged only when this retry
            // succeeds.
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }

        if (handle != null) {
            logger.logMessage("Registered Firebase Analytics listener.")
            val breadcrumbs = BreadcrumbCollector()
            val timedLogger = TimedEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            // Locking dependencies makes the handler copy and all four assignments one step for
            // other code that locks the same object.
            synchronized(dependencies) {
                // Each sink already registered on dependencies is added to the new collector, so
                // earlier handlers keep receiving breadcrumbs.
                for (handler in dependencies.breadcrumbHandlers as ArrayList<BreadcrumbSink>) {
                    breadcrumbs.addHandler(handler)
                }
                listener.breadcrumbSource = breadcrumbs
                listener.eventLogger = timedLogger
                dependencies.breadcrumbSource = breadcrumbs
                dependencies.eventLogger = timedLogger
            }
        } else {
            // Reached only when both registration attempts returned null.
            logger.logFailure("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun run() {
        (target as Runnable).run()
    }
}
