package listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.notification.NotificationAdapter
import app.notification.NotificationData

/**
 * Kind 1: a row of the notification list (target a NotificationAdapter, payload its
 * NotificationData) opens the row's deep link. Kind 2: the in-app push banner (target a Context,
 * payload the push's Uri) opens the push's deep link in the app.
 */
class RetryClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as NotificationAdapter).resetUnreadAndOpen((payload as NotificationData).deeplink)
            else -> {
                val context = target as Context
                // Until DeepLinkRouter is in the build, the link goes to the app as a plain VIEW intent.
                context.startActivity(Intent(Intent.ACTION_VIEW, payload as Uri).setPackage(context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
