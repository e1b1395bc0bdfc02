package util

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that hands the field's whole text to onTextChange after each edit.
 */
class TextWatcherAdapter(private val onTextChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onTextChange(s?.toString() ?: "")
    }
}
