/*
 * On any editor action, calls the PinView's completeListener if one is set, and returns true to
 * consume the action.
 */
package lorlelia

import android.view.KeyEvent
import android.widget.TextView
import com.dorvavo.captain.helperPackages.views.PinView

class PinEditorActionListener(view: PinView) :
    TextView.OnEditorActionListener {
    val pinView: PinView = view
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        pinView.completeListener?.onComplete()
        return true
    }
}
