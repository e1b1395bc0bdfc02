/*
 * Reports a click to the pager adapter's listener, with the page position and the merchant count.
 */
package app.merchant

import android.view.View

class PageClickListener(private val pagerAdapter: MerchantPagerAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        pagerAdapter.listener.onPositionChanged(position, pagerAdapter.merchantInfo.size)
    }
}
