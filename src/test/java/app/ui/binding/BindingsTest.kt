package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dorvavo.captain.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bindings the screens inflate or bind get the views of their layouts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {

    private val context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    private fun assertBound(root: View, vararg pairs: Pair<View, Int>) =
        pairs.forEach { (field, id) -> assertSame(root.findViewById<View>(id), field) }

    @Test
    fun bindingsHoldTheViewsOfTheirLayouts() {
        val parent = FrameLayout(context)

        val status = StatusBinding.inflate(inflater, parent, false)
        assertEquals(0, parent.childCount)
        assertBound(status.root, status.icon to R.id.icon, status.innerContainer to R.id.inner_container,
            status.titleText to R.id.title_text, status.subtitleText to R.id.subtitle_text)

        val card = CardItemBinding.inflate(inflater, parent, true)
        assertSame(card.root, parent.getChildAt(0))
        assertBound(card.root, card.icon to R.id.icon, card.title to R.id.title)

        // pager_list's map host names its fragment, so it inflates only in a FragmentActivity
        val pager = PagerListBinding.inflate(Robolectric.setupActivity(FragmentActivity::class.java).layoutInflater, null, false)
        assertBound(pager.root, pager.pager to R.id.pager, pager.icon to R.id.icon,
            pager.itemList to R.id.item_list, pager.titleText to R.id.title_text,
            pager.subtitleText to R.id.subtitle_text, pager.fragmentHost to R.id.fragment_host,
            pager.statusText to R.id.status_text, pager.avatar to R.id.avatar,
            pager.headerText to R.id.header_text)

        // DetailRowBinding inflates layout 0x7f0c0039 and finds its children by number.
        assertEquals("detail_row", context.resources.getResourceEntryName(0x7f0c0039))
        val row = DetailRowBinding.inflate(inflater, parent)
        assertBound(row.root, row.titleText to 0x7f0900b7, row.subtitleText to 0x7f0900b8,
            row.iconA to 0x7f0900b9, row.iconB to 0x7f0900ba, row.iconC to 0x7f0900bb,
            row.valueText to 0x7f0900bc, row.trailingIcon to 0x7f0900bd)

        val header = inflater.inflate(R.layout.single_layout, null)
        assertSame(header, SingleLayoutBinding.bind(header).root)

        // A view without the expected children is refused with the missing id's name.
        val e = runCatching { StatusBinding.bind(LinearLayout(context)) }.exceptionOrNull()
        assertTrue(e is NullPointerException && e.message!!.endsWith("id/icon"))
    }
}
