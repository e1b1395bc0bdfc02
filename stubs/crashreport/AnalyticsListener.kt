/*
 * Stand-in for Firebase Crashlytics' CrashlyticsAnalyticsListener (Crashlytics is not served): an
 * analytics event of the "clx" origin goes to the event logger, any other to the breadcrumb source.
 */
package crashreport

import analyticsevents.BreadcrumbCollector
import analyticsevents.TimedEventLogger
import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector

class AnalyticsListener : AnalyticsConnector.AnalyticsConnectorListener {
    var breadcrumbSource: BreadcrumbCollector? = null
    var eventLogger: TimedEventLogger? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
        val name = extras?.getString("name") ?: return
        val params = extras.getBundle("params") ?: Bundle()
        if (params.getString("_o") == "clx") eventLogger?.logEvent(name, params) else breadcrumbSource?.onEvent(name, params)
    }
}
