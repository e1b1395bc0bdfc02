/*
 * Stand-in for CleverTap's install-referrer state listener (an inner class of its lifecycle manager; the
 * metadata setters it uses are package-private there): the state it writes the referrer into.
 */
package referrer

import com.clevertap.android.sdk.AnalyticsManager
import com.clevertap.android.sdk.CleverTapInstanceConfig

class ReferrerStateListener(val state: State) {
    class State(val config: CleverTapInstanceConfig, val analytics: AnalyticsManager) {
        val metaData = MetaData()
    }

    class MetaData {
        var referrerClickTime = 0L
        var installBeginTime = 0L
        var installReferrerDataSent = false
    }
}
