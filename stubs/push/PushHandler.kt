/*
 * Stand-in for CleverTap's push-templates notification handler (not served by the registry): it
 * shows a CleverTap push payload as a plain notification on the payload's channel.
 */
package push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.clevertap.android.sdk.interfaces.NotificationHandler

class PushHandler : NotificationHandler {
    override fun onMessageReceived(context: Context, bundle: Bundle, source: String): Boolean {
        val channel = bundle.getString("wzrk_cid") ?: "captain_notification"
        val notification = NotificationCompat.Builder(context, channel)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(bundle.getString("nt"))
            .setContentText(bundle.getString("nm"))
            .setAutoCancel(true)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(bundle.getString("wzrk_id").hashCode(), notification)
        return true
    }

    override fun onNewToken(context: Context, token: String, pushType: String): Boolean = true
}
