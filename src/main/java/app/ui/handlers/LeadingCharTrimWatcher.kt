/*
 * Drops the first character of the code field's text whenever Analytics.isValidInput rejects
 * non-empty input.
 */
package app.ui.handlers

import android.text.Editable
import android.text.TextWatcher
import app.util2.Analytics
import com.dorvavo.captain.raiseTicket.ui.RaiseTicketActivity

class LeadingCharTrimWatcher(
  private val activity: RaiseTicketActivity
) : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

  }

  override fun afterTextChanged(s: Editable?) {
    val input = s?.toString() ?: ""

    if (input.isNotEmpty() && !Analytics.isValidInput(input)) {
      val trimmed = input.substring(1) // remove first char
      // If this watcher is attached to codeInput itself, setText re-enters it, stripping one
      // character per pass until the rest passes or is empty.
      activity.mBinding.codeInput.setText(trimmed)

    }
  }
}
