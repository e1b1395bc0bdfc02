package listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import deeplink.DeepLinkRouter
import android.view.View
import app.notification.NotificationAdapter
import app.notification.NotificationData

/**
 * Kind 1: a row of the notification list (target a NotificationAdapter, payload its
 * NotificationData) opens the row's deep link. Kind 2: the in-app push banner (target a Context,
 * payload the push's Uri) opens the push's deep link in the app.
 */
class DeepLinkClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as NotificationAdapter).resetUnreadAndOpen((payload as NotificationData).deeplink)
            else -> {
                val context = target as Context
                DeepLinkRouter.openDeepLink(context, (payload as Uri).toString())
            }
        }
    }
}
