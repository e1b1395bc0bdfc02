/*
 * Reports a trailing icon tap as the page position and merchant count through the adapter's
 * listener.
 */
package app.ui.merchant

import android.view.View

class PageClickListener(private val owner: MerchantPagerAdapter, private val vpPosition: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        owner.listener.onPositionChanged(vpPosition, owner.merchants.size)
    }
}
