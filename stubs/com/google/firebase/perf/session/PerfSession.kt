/*
 * Stand-in for firebase-perf's PerfSession (firebase-perf is not served): a session id and whether
 * gauges and events are collected in it.
 */
package com.google.firebase.perf.session

class PerfSession(val sessionId: String, val isGaugeAndEventCollectionEnabled: Boolean)
