/*
 * Tracks walkthrough paging for WalkthroughActivity: every scroll callback logs an analytics event
 * naming the item, repeated settling on the last page goes home, and selecting that page shows a
 * home button.
 */
package walkthrough

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.dorvavo.captain.walkthrough.activitie.WalkthroughActivity
import model.WalkthroughItem

class WalkthroughPageListener(
    private val activity: WalkthroughActivity,
    private val items: ArrayList<WalkthroughItem>
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Screen numbers are one-based.
        AnalyticsManager.trackEventWithPayload(
            "education_screen_" + (position + 1),
            "left_swipe",
            "education_screen",
            contentText = items[position].title + " " + items[position].description
        )

        // pageIndex counts settled callbacks on the last page: the first raises it from 0 to 1,
        // and the next navigates once, guarded by navigating; any other callback resets it to 0.
        if (position == items.size - 1 && positionOffset == 0f && !activity.navigating) {
            if (activity.pageIndex != 0) {
                activity.navigating = true
                activity.goToHome()
            }
            activity.pageIndex += 1
        } else {
            activity.pageIndex = 0
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        if (position == items.size - 1) {
            activity.binding.button.visibility = View.VISIBLE
            activity.binding.button.setOnClickListener { activity.goToHome() }
        }
    }
}
