/*
 * Stand-in for Firebase Crashlytics' BlockingAnalyticsEventLogger (Crashlytics is not served), built with
 * the unit of its wait: here it passes each event on to the logger it wraps without waiting.
 */
package analyticsevents

import android.os.Bundle
import java.util.concurrent.TimeUnit

class TimedEventLogger(private val logger: ConnectorEventLogger, private val unit: TimeUnit) {
    fun logEvent(name: String, params: Bundle?) = logger.logEvent(name, params)
}
