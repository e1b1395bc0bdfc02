/*
 * Handles clicks in one of two ways chosen by type. For type 0 it puts the cursor at the end of
 * the pin's EditText. Otherwise it toggles the clicked contact between Selected and Unselected and
 * redraws that row.
 */
package lorlelia

import android.view.View
import android.widget.EditText
import adapters.MultipleContactAdapter
import app.contacts.SelectionType
import com.dorvavo.captain.helperPackages.views.PinView

// type 0: owner is the PinView and target its EditText; otherwise owner is the view holder and target its adapter
class PinClickListener(
    private val type : Int,
    private val owner: Any,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                PinView.requestFocusAtEnd(target as EditText)
                return
            }
            else -> {
                val viewHolder = owner as MultipleContactAdapter.ContactHolder
                val adapter = target as MultipleContactAdapter
                val adapterPosition = viewHolder.adapterPosition
                // adapterPosition is -1 when the holder is no longer bound to a row, so such
                // clicks are ignored.
                if (adapterPosition > -1) {
                    val deepLink = adapter.contacts[adapterPosition]
                    // Contacts of any other selection type are left unchanged and not redrawn.
                    when (deepLink.type) {
                        SelectionType.Selected -> {
                            deepLink.type = SelectionType.Unselected
                            adapter.notifyItemChanged(adapterPosition)
                        }
                        SelectionType.Unselected -> {
                            deepLink.type = SelectionType.Selected
                            adapter.notifyItemChanged(adapterPosition)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
