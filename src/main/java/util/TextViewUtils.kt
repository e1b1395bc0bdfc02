package util

import android.view.View
import android.widget.TextView

object TextViewUtils {
    /** Shows the text, or hides the view when there is none. */
    fun setTextOrHide(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
