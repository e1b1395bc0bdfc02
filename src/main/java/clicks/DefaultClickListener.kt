package clicks

import android.view.View

/** A click that does nothing (a button shown without an action). */
class DefaultClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
