/*
 * Stand-in for the R8-renamed binder proxy of play-services-base's telemetry logging service (internal).
 * Called members only: b (the remote binder), c (its interface descriptor).
 */
package e5

import android.os.IBinder

class a_2(@JvmField val b: IBinder, @JvmField val c: String)
