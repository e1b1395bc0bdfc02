package app.splash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorvavo.captain.splash2.ui.SplashActivity2
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid

/**
 * Sentry setup errors go to FirebaseCrashlytics instead of propagating to the splash.
 */
fun SplashActivity2.initSentryCoroutine() {
    try {
        SentryAndroid.init(this, AndroidLogger()) { }
    } catch (throwable: Exception) {
        FirebaseCrashlytics.getInstance()
            .recordException(throwable)
    }
}
