/*
 * Reports a click on the whole page row to the pager adapter's listener, with the merchant and
 * page position.
 */
package app.merchant

import android.view.View
import jalvoria.model.JalvoRiaMerchantInfoModel

class MerchantPositionClickListener(
    private val pagerAdapter: MerchantPagerAdapter,
    private val merchantDetails: JalvoRiaMerchantInfoModel,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        pagerAdapter.listener.onItemAction(merchantDetails, position)
    }
}
