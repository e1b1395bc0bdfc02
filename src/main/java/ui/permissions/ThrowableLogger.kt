/*
 * Reports a Throwable to Crashlytics and returns Unit; null is ignored and any other type throws
 * ClassCastException.
 */
package ui.permissions

import com.google.firebase.crashlytics.FirebaseCrashlytics

class ThrowableLogger : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        (item as Throwable?)?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        return Unit
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves every caller.
         */
        val instance: ThrowableLogger = ThrowableLogger()
    }
}
