/*
 * Stand-in for Firebase Crashlytics' AnalyticsDeferredProxy (Crashlytics is not served): the breadcrumb
 * handlers that wait for analytics and the breadcrumb source and event logger wired once it is there.
 */
package crashreport

import analyticsevents.BreadcrumbCollector
import analyticsevents.TimedEventLogger
import breadcrumbs.BreadcrumbSink

class AnalyticsDependencies {
    val breadcrumbHandlers: List<BreadcrumbSink> = ArrayList()
    var breadcrumbSource: BreadcrumbCollector? = null
    var eventLogger: TimedEventLogger? = null
}
