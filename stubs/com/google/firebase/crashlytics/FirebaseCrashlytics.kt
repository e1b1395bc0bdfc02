/*
 * Stand-in for Firebase Crashlytics (not served by the registry): it logs each recorded exception
 * and keeps it, so a run can read what was reported.
 */
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val recorded: MutableList<Throwable> = mutableListOf()
    var userId: String = ""
        private set

    fun recordException(throwable: Throwable) {
        Log.e("Crashlytics", "recorded", throwable)
        recorded.add(throwable)
    }

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
