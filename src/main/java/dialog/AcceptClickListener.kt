/*
 * Runs the given callback on click, ignoring which dialog and button fired it.
 */
package dialog

import android.content.DialogInterface

class AcceptClickListener(
    private val onAccept: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = onAccept()
}
