package app.notification

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * One CleverTap action button of a push (the "wzrk_acts" array): its label, deep link and id.
 */
class ActionButton(
    @SerializedName("l") private val label: String? = null,
    @SerializedName("dl") private val deepLink: String? = null,
    @SerializedName("id") val id: String? = null
) {
    fun label(): String? = label

    fun deepLink(): String? = deepLink
}

/**
 * A received push as kept in the stored notification list ("notification_list"): title, body, deep
 * link, when it came (as a date and as shown text), its action buttons, and whether the list has
 * already been shown with it.
 */
data class NotificationData(
    val title: String,
    val body: String,
    val deeplink: String,
    val date: Date,
    val time: String,
    val actions: List<ActionButton>?,
    var isRead: Boolean = false
)
