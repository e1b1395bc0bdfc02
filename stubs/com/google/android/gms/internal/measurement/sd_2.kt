/*
 * Stand-in for a play-services-measurement flag holder (internal to that library, obfuscated name): it
 * holds the vd_2 flag set the app installs and hands it out. Called member only: n (get()).
 */
package com.google.android.gms.internal.measurement

import java.util.concurrent.atomic.AtomicReference

object sd_2 {
    @JvmField val n = AtomicReference<vd_2>()
}
