package app.bridge

import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.websupport.activity.CaptainWebActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.util2.Analytics
import user.UserInfoCache

/**
 * owner is mutable and untyped; each method casts it to the type it needs.
 */
class AnalyticsTracker(var owner: Any? = null) {

    fun reportUserInfoFailure() {
        FirebaseCrashlytics.getInstance().recordException(Throwable("USERINFO API FAILURE"))
    }

    fun identifyUser() {
        // reading the lateinit view model fails fast when it has not been set up
        (owner as CaptainWebActivity).viewModel
        val userInfo = UserInfoCache.userInfo
        if (userInfo != null) {
            val mixpanel = AnalyticsManager.mixpanel
            if (mixpanel != null) {
                val distinctId = userInfo.id
                // Mixpanel skips identify while tracking is opted out and for a null id; the
                // people properties below are set either way.
                if (distinctId != null) {
                    mixpanel.identify(distinctId)
                }
                val people = mixpanel.people
                people?.set("Name", userInfo.name)
                people?.set("\$name", userInfo.name)
                people?.set("BusinessName", userInfo.businessName)
                val phone = "+91" + Analytics.normalizePhone(userInfo.mobileNumber.orEmpty())
                people?.set("Phone", phone)
            }
        }
        // This runs even when there is no user info or no Mixpanel instance.
        (owner as CaptainWebActivity).viewModel.sendProfileToAnalytics()
    }
}
