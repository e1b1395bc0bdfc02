/*
 * Runs the given decline callback on click, ignoring which dialog and button fired it.
 */
package dialog

import android.content.DialogInterface

class DeclineClickListener(
    private val onDecline: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = onDecline()
}
