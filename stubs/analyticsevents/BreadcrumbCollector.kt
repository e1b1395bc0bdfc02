/*
 * Stand-in for Firebase Crashlytics' BreadcrumbAnalyticsEventReceiver (Crashlytics is not served): turns
 * each analytics event into a breadcrumb for every handler added.
 */
package analyticsevents

import android.os.Bundle
import breadcrumbs.BreadcrumbSink

class BreadcrumbCollector {
    private val handlers = ArrayList<BreadcrumbSink>()

    fun addHandler(handler: BreadcrumbSink) {
        handlers.add(handler)
    }

    fun onEvent(name: String, params: Bundle) {
        val crumb = "\$A\$:" + name + params.keySet().sorted().joinToString(",", "{", "}") { "$it=${params.get(it)}" }
        for (handler in handlers) handler.handleBreadcrumb(crumb)
    }
}
