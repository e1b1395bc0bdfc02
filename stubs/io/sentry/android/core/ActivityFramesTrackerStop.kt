/*
 * Stand-in for the lambda of sentry-android-core's ActivityFramesTracker.stop() that stops its
 * FrameMetricsAggregator on the main thread. Called member only: the captured aggregator.
 */
package io.sentry.android.core

import androidx.core.app.FrameMetricsAggregator

class ActivityFramesTrackerStop(@JvmField val aggregator: FrameMetricsAggregator)
