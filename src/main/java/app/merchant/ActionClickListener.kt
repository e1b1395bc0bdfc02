/*
 * Runs one of two click actions, chosen by kind. Kind 0 treats target as the merchant pager and
 * payload as a merchant, tags a payment task and dials. Any other kind opens the deep link of the
 * second button in a list.
 */
package app.merchant

import android.view.View
import app.notification.ActionButton
import app.notification.NotificationAdapter
import jalvoria.model.JalvoRiaMerchantInfoModel

// kind 0: payment call from the merchant pager; otherwise: second notification action button
class ActionClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val pagerAdapter = target as MerchantPagerAdapter
                val merchantDetails = payload as JalvoRiaMerchantInfoModel
                // The !! throws when the merchant has no mobile number, so the tag and the dial
                // only happen with a number present.
                pagerAdapter.listener.onTaskTagged(merchantDetails.mobile!!, "paymentTaskPresent")
                pagerAdapter.dialPhone(merchantDetails.mobile)
            }
            else -> {
                val adapter = target as NotificationAdapter
                val actionBtn = payload as List<*>
                adapter.resetUnreadAndOpen((actionBtn[1] as ActionButton).deepLink())
            }
        }
    }
}
