/*
 * Runs one of three click actions, chosen by kind. Kind 0 tags a loan task for the merchant and
 * dials it. Kind 1 opens a date picker on the tracking activity. Any other kind opens the deep
 * link of the third button in a list.
 */
package app.merchant

import android.app.DatePickerDialog
import android.view.View
import app.callbacks.AgentDateListener
import app.notification.ActionButton
import app.notification.NotificationAdapter
import com.dorvavo.fsetracker.ui.TrackingActivity
import java.util.Calendar
import jalvoria.model.JalvoRiaMerchantInfoModel

// kind 0: loan call from the merchant pager; 1: date picker; otherwise: third notification action button
class DialogClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val pagerAdapter = target as MerchantPagerAdapter
                val merchantDetails = payload as JalvoRiaMerchantInfoModel
                pagerAdapter.listener.onTaskTagged(merchantDetails.mobile!!, "loanTaskPresent")
                pagerAdapter.dialPhone(merchantDetails.mobile)
            }
            1 -> {
                val activity = target as TrackingActivity
                // Calling toString on a null payload yields the text "null", so the date listener
                // always gets a string.
                val text = (payload as String?).toString()
                val instance = Calendar.getInstance()
                val year = instance.get(Calendar.YEAR)
                val month = instance.get(Calendar.MONTH)
                val day = instance.get(Calendar.DAY_OF_MONTH)
                // The picker opens on today's date; Calendar.MONTH is zero-based, which
                // DatePickerDialog also expects.
                DatePickerDialog(activity, AgentDateListener(activity, text), year, month, day).show()
            }
            else -> {
                val adapter = target as NotificationAdapter
                val actionBtn = payload as List<*>
                // The payload list needs at least three entries, and the entry at index 2 must be
                // an ActionButton.
                adapter.resetUnreadAndOpen((actionBtn[2] as ActionButton).deepLink())
            }
        }
    }
}
