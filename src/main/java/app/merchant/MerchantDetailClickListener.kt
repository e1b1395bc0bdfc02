/*
 * Passes a click to the pager adapter's listener as the selection of the merchant given at
 * construction.
 */
package app.merchant

import android.view.View
import jalvoria.model.JalvoRiaMerchantInfoModel

class MerchantDetailClickListener(
    private val pagerAdapter: MerchantPagerAdapter,
    private val merchantDetails: JalvoRiaMerchantInfoModel,
    position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        pagerAdapter.listener.onMerchantSelected(merchantDetails)
    }
}
