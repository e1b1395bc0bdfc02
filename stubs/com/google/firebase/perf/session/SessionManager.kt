/*
 * Stand-in for firebase-perf's SessionManager (firebase-perf is not served). Called member only:
 * initializeGauges, the lambda of setApplicationContext, which hands the gauge manager the app context and, when
 * the session collects gauges, logs the session's gauge metadata.
 */
package com.google.firebase.perf.session

import android.content.Context

class SessionManager {
    var appContext: Context? = null
    val gaugeMetadataSessions = mutableListOf<String>()

    companion object {
        @JvmStatic fun initializeGauges(manager: SessionManager, context: Context, session: PerfSession) {
            manager.appContext = context
            if (session.isGaugeAndEventCollectionEnabled) manager.gaugeMetadataSessions.add(session.sessionId)
        }
    }
}
