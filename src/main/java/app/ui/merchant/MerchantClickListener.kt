/*
 * Forwards a tap on a merchant page to the pager adapter's listener as onMerchantClick, with the
 * shop and its page position.
 */
package app.ui.merchant

import android.view.View
import app.tasks.ShopTask

class MerchantClickListener(
    private val owner: MerchantPagerAdapter,
    private val merchantDetails: ShopTask,
    private val vpPosition: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.listener.onMerchantClick(merchantDetails, vpPosition)
    }
}
