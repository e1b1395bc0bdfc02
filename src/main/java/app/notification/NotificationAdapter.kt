/*
 * Shows notifications newest first by reading the list from its end, styles each row by read
 * state, adds a TODAY, YESTERDAY or EARLIER header where the day changes and wires up to three
 * action buttons. Every button tap, through whichever listener, ends in resetUnreadAndOpen, which
 * clears the unread counters and routes the deep link. Day labels are computed against a date
 * fixed when the adapter is made.
 */
package app.notification

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.secureprefs.PrefsStore
import deeplink.DeepLinkRouter
import session.SessionManager2
import app.ui.binding.ItemNotificationBinding
import com.dorvavo.captain.R
import listeners.DeepLinkClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NotificationAdapter(val context: Context, val notificationList: ArrayList<NotificationData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same list object as notificationList, so changes to it show here after a notify call.
     */
    private val notifications: List<NotificationData> = notificationList
    /**
     * Captured once: an adapter kept past midnight still labels rows against the day it was
     * created.
     */
    private val today = Date()

    /**
     * One view type only; viewType is ignored.
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        return NotificationViewHolder(
            ItemNotificationBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    /**
     * Every branch sets backgrounds, colors, visibility and listeners, so nothing from a recycled
     * row carries over.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as NotificationViewHolder
        // Reversed indexing: with 5 items, position 0 shows notifications[4] and position 4 shows
        // notifications[0], so the list's last entry is on top.
        val notification = notifications[notifications.size - (index + 1)]
        holder.titleText.text = notification.title
        holder.messageText.text = notification.body
        holder.timeText.text = notification.time
        val isRead = notification.isRead
        val btnAct1 = holder.action1Button
        val btnAct2 = holder.action2Button
        val btnAct3 = holder.action3Button
        // Read notifications get muted text colors and the read button background, unread ones the
        // row's own (a recycled row may have shown a read one).
        if (isRead){
            btnAct1.background = context.getDrawable(R.drawable.bg_read_notification)
            btnAct2.background = context.getDrawable(R.drawable.bg_read_notification)
            btnAct3.background = context.getDrawable(R.drawable.bg_read_notification)
            holder.timeText.setTextColor(context.getColor(R.color.color_gray6))
            holder.messageText.setTextColor(context.getColor(R.color.color_black33))
            holder.titleText.setTextColor(context.getColor(R.color.color_black33))
        } else {
            btnAct1.background = context.getDrawable(R.drawable.bg_notification_action)
            btnAct2.background = context.getDrawable(R.drawable.bg_notification_action)
            btnAct3.background = context.getDrawable(R.drawable.bg_notification_action)
            holder.timeText.setTextColor(context.getColor(R.color.notification_time))
            holder.messageText.setTextColor(context.getColor(R.color.notification_text))
            holder.titleText.setTextColor(context.getColor(R.color.notification_text))
        }
        // A row carries its day's header when the row above it is of another day, so the header
        // stays right however rows are re-bound.
        val label = dayLabel(notification.date)
        // The row above is notifications[size - index]: with 5 items, position 2 shows [2] and
        // compares against [3], shown at position 1.
        val showHeader = index == 0 || dayLabel(notifications[notifications.size - index].date) != label
        holder.dateText.text = label
        holder.dateText.visibility = if (showHeader) View.VISIBLE else View.GONE
        holder.divider.visibility = if (showHeader) View.VISIBLE else View.GONE
        // Tapping the row itself goes to DeepLinkClickListener with kind 1.
        holder.rootLayout.setOnClickListener(DeepLinkClickListener(1, this, notification))
        // A null actions list counts as empty, so no buttons show.
        val list = notification.actions ?: emptyList()
        list.let {
            // No action shows no button. One action shows one button. Two actions show two, and
            // the second opens list[1]. Three or more show three buttons, and extra entries are
            // ignored.
            when (list.size) {
                0 -> {
                    btnAct1.visibility = View.GONE
                    btnAct2.visibility = View.GONE
                    btnAct3.visibility = View.GONE
                }
                1 -> {
                    btnAct1.visibility = View.VISIBLE
                    btnAct1.text = list[0].label()
                    btnAct1.setOnClickListener(NotificationCtaClickListener(this, list))
                    btnAct2.visibility = View.GONE
                    btnAct3.visibility = View.GONE
                }
                2 -> {
                    btnAct1.visibility = View.VISIBLE
                    btnAct1.text = list[0].label()
                    btnAct1.setOnClickListener(NotificationCtaClickListener(this, list))
                    btnAct2.visibility = View.VISIBLE
                    btnAct2.text = list[1].label()
                    // FenceClickListener with kind 0 opens list[1], as the lambda in the
                    // three-action branch does.
                    btnAct2.setOnClickListener(
                        FenceClickListener(
                            this,
                            list,
                            0
                        )
                    )
                    btnAct3.visibility = View.GONE
                }
                else -> {
                    btnAct1.visibility = View.VISIBLE
                    btnAct1.text = list[0].label()
                    // BottomSheetClickListener with kind 0 opens list[0], so the first button acts
                    // the same in every branch.
                    btnAct1.setOnClickListener(
                        BottomSheetClickListener(
                            0,
                            this,
                            list
                        )
                    )
                    btnAct2.visibility = View.VISIBLE
                    btnAct2.text = list[1].label()
                    // The lambdas capture this row's list, and each bind sets new ones.
                    btnAct2.setOnClickListener { resetUnreadAndOpen(list[1].deepLink()) }
                    btnAct3.visibility = View.VISIBLE
                    btnAct3.text = list[2].label()
                    btnAct3.setOnClickListener { resetUnreadAndOpen(list[2].deepLink()) }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Zeroes the unread count in both stored prefs and the session, then hands the link, which may
     * be null, to DeepLinkRouter with loadUrl false.
     */
    fun resetUnreadAndOpen(deepLink: String?) {
        PrefsStore.putString("unread_notification", "0")
        SessionManager2.unreadCount = "0"
        DeepLinkRouter.openDeepLink(context, deepLink, loadUrl = false)
    }

    /** TODAY, YESTERDAY or EARLIER: the calendar day of [date] against [today]'s. */
    private fun dayLabel(date: Date): String {
        // Comparing yyyy-MM-dd strings compares calendar days and ignores the time: today 08:00
        // against yesterday 23:59 gives YESTERDAY, though under nine hours apart.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Going back one day through Calendar crosses month and year ends, so 1 March gives the
        // last day of February.
        val yesterday = Calendar.getInstance().apply { time = today; add(Calendar.DAY_OF_YEAR, -1) }.time
        return when (day.format(date)) {
            day.format(today) -> "TODAY"
            day.format(yesterday) -> "YESTERDAY"
            else -> "EARLIER"
        }
    }

    /**
     * dateText is the binding's separator: the day header shown above a row.
     */
    inner class NotificationViewHolder(binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val action1Button = binding.act1
        val action2Button = binding.act2
        val action3Button = binding.act3
        val dateText = binding.separator
        val divider = binding.line
        val messageText = binding.itemMsg
        val rootLayout = binding.root
        val timeText = binding.itemDate
        val titleText = binding.itemTitle
    }
}
