/*
 * Stand-in for Firebase Crashlytics' CrashlyticsOriginAnalyticsEventLogger (Crashlytics is not served):
 * logs an event through the analytics connector under the "clx" origin.
 */
package analyticsevents

import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector

class ConnectorEventLogger(private val connector: AnalyticsConnector) {
    fun logEvent(name: String, params: Bundle?) = connector.logEvent("clx", name, params)
}
