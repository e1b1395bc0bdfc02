/*
 * Stand-in for a play-services-measurement flag holder (internal to that library, obfuscated name): it
 * holds the jd_2 flag set the app installs and hands it out. Called member only: n (get()).
 */
package com.google.android.gms.internal.measurement

import java.util.concurrent.atomic.AtomicReference

object gd_2 {
    @JvmField val n = AtomicReference<jd_2>()
}
