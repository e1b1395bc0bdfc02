package app.util2

import android.app.NotificationManager

/**
 * Metadata for a notification channel.
 *
 * Stores the channel's ID, display name, description, and importance level.
 */
data class NotificationChannelInfo(
    val id: String = "captain_notification",
    val name: String = "General Notifications",
    val description: String = "General and other important notifications.",
    val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
)
