/*
 * Builds one walkthrough page per item by inflating ImageTextBinding into the pager. Each page's
 * root view doubles as its page key: instantiateItem returns it, isViewFromObject compares by
 * identity, and destroyItem removes it from the container.
 */
package walkthrough

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.ui.binding.ImageTextBinding
import model.WalkthroughItem

/**
 * One ImageTextBinding page per item.
 */
class WalkthroughPagerAdapter(private val items: List<WalkthroughItem>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    /**
     * The key returned by instantiateItem is the page view itself, so reference equality matches a
     * view to its page.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With attachToParent true, inflating already adds the page to the container, so
        // destroyItem's removeView is the only cleanup.
        val page = ImageTextBinding.inflate(LayoutInflater.from(container.context), container, true)
        val item = items[position]
        page.icon.setImageResource(item.image)
        page.titleText.text = item.title
        page.subtitleText.text = item.description
        return page.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
