/*
 * Stand-in for the R8-renamed lambda of sentry-android-core's ActivityFramesTracker.stop() that stops
 * its FrameMetricsAggregator on the main thread. Called member only: the captured aggregator `a`.
 */
package io.sentry.android.core

import androidx.core.app.FrameMetricsAggregator

class b(@JvmField val a: FrameMetricsAggregator)
