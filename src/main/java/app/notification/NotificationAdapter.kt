package app.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import deeplink.DeepLinkRouter
import app.merchant.ActionClickListener
import app.secureprefs.PrefsStore
import app.session.SessionManager2
import app.ui.binding.ItemNotificationBinding
import java.util.Date

/**
 * Shows notifications in reverse list order with TODAY, YESTERDAY and EARLIER headers.
 */
class NotificationAdapter(val context1: Context, val notificationList: ArrayList<NotificationData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val notifications: List<NotificationData> = notificationList
    /**
     * Each flag is set once and never reset. The first row of a group that gets bound carries that
     * group's header.
     */
    private var hasTodayHeader = false
    private var hasYesterdayHeader = false
    private var hasEarlierHeader = false
    /**
     * Captured once when the adapter is built, so "today" does not change while the adapter lives.
     */
    private val today = Date()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NotificationViewHolder(
            ItemNotificationBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int) {
        val holder = viewHolder as NotificationViewHolder
        // Reverses positions: with 5 items, index 0 shows element 4 and index 4 shows element 0.
        val notification = notifications[notifications.size - (index + 1)]
        holder.titleText.text = notification.title()
        holder.messageText.text = notification.message()
        holder.timeText.text = notification.time()
        val isRead = notification.isRead()
        val btnAct1 = holder.action1Button
        val btnAct2 = holder.action2Button
        val btnAct3 = holder.action3Button
        // Read notifications get muted text colors and the read button background.
        if (isRead){
            btnAct1.background = context1.getDrawable(R.drawable.bg_read_notification)
            btnAct2.background = context1.getDrawable(R.drawable.bg_read_notification)
            btnAct3.background = context1.getDrawable(R.drawable.bg_read_notification)
            holder.timeText.setTextColor(context1.getColor(R.color.color_gray6))
            holder.messageText.setTextColor(context1.getColor(R.color.color_black33))
            holder.titleText.setTextColor(context1.getColor(R.color.color_black33))
        }
        // Compares day-of-month numbers only. If today is the 15th, 15 is TODAY, 14 is YESTERDAY,
        // and any other day is EARLIER.
        var notificationDate = notification.date().date
        val date1 = today.date
        if (notificationDate == date1) {
            if (hasTodayHeader) {
                holder.dateText.visibility = View.GONE
                holder.divider.visibility = View.GONE
            } else {
                holder.dateText.text = "TODAY"
                hasTodayHeader = true
                holder.divider.visibility = View.VISIBLE
                holder.dateText.visibility = View.VISIBLE
            }
        } else if (notificationDate == date1 - 1) {
            if (hasYesterdayHeader) {
                holder.dateText.visibility = View.GONE
                holder.divider.visibility = View.GONE
            } else {
                holder.dateText.text = "YESTERDAY"
                hasYesterdayHeader = true
                holder.divider.visibility = View.VISIBLE
                holder.dateText.visibility = View.VISIBLE
            }
        } else {
            if (hasEarlierHeader) {
                holder.dateText.visibility = View.GONE
                holder.divider.visibility = View.GONE
            } else {
                holder.dateText.text = "EARLIER"
                hasEarlierHeader = true
                holder.divider.visibility = View.VISIBLE
                holder.dateText.visibility = View.VISIBLE
            }
        }
        // Tapping the row itself goes to RetryClickListener with kind 1.
        holder.rootLayout.setOnClickListener(RetryClickListener(1, this, notification))
        val list = notification.actions()
        list?.let {
            // One action shows one button. Two actions show two, and the second opens list[1]
            // through FenceClickListener. Three or more show three buttons, and extra entries are
            // ignored.
            when (list.size) {
                1 -> {
                    btnAct1.visibility = View.VISIBLE
                    btnAct1.text = list[0].label()
                    btnAct1.setOnClickListener(NotificationActionClickListener(this, list, 0))
                    btnAct2.visibility = View.GONE
                    btnAct3.visibility = View.GONE
                }
                2 -> {
                    btnAct1.visibility = View.VISIBLE
                    btnAct1.text = list[0].label()
                    btnAct1.setOnClickListener(NotificationCtaClickListener(this, list))
                    btnAct2.visibility = View.VISIBLE
                    btnAct2.text = list[1].label()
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
                    btnAct1.setOnClickListener(
                        BottomSheetClickListener(
                            0,
                            this,
                            list
                        )
                    )
                    btnAct2.visibility = View.VISIBLE
                    btnAct2.text = list[1].label()
                    btnAct2.setOnClickListener(ActionClickListener(1, this, list))
                    btnAct3.visibility = View.VISIBLE
                    btnAct3.text = list[2].label()
                    btnAct3.setOnClickListener(DialogClickListener(2, this, list))
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * Clears both the stored and the in-session unread count before opening the link inside the
     * app, whichever action triggered it.
     */
    fun resetUnreadAndOpen(deepLink: String) {
        PrefsStore.putString("unread_notification", "0")
        SessionManager2.unreadCount = "0"
        DeepLinkRouter.openDeepLink(context1, deepLink, openInBrowser = false)
    }

    /**
     * Field names differ from the binding ids: titleText is itemMsg, messageText is itemTitle, and
     * dateText is separator.
     */
    inner class NotificationViewHolder(binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val action1Button = binding.act1
        val action2Button = binding.act2
        val action3Button = binding.act3
        val dateText = binding.separator
        val divider = binding.line
        val messageText = binding.itemTitle
        val rootLayout = binding.root
        val timeText = binding.itemDate
        val titleText = binding.itemMsg
    }
}
