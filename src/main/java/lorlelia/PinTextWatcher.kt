/*
 * Keeps a row of one-character pin fields in step. Each field's watcher moves focus forward after
 * a character is entered and back after one is deleted, and it pushes an extra typed character
 * into the next field. After every change it checks all fields and reports true or false to the
 * PinView's onPinFilledListener.
 */
package lorlelia

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.dorvavo.captain.helperPackages.views.PinView

class PinTextWatcher(
    val position : Int,
    val pinView: PinView,
    val currentEditText:EditText
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        val text = editable.toString()
        val textLength = text.length
        val editTexts = pinView.editTexts
        when {
            // Two characters mean one was typed into an already filled field; in the last field
            // nothing is split off.
            textLength == 2 -> {
                if (position < editTexts.lastIndex) {
                    // Keep the first character here and move the second one to the next field
                    val firstDigit = text.substring(0, 1)
                    // The watcher is detached so setText does not rerun it; setting the next field
                    // runs that field's own watcher, which moves focus onward.
                    currentEditText.removeTextChangedListener(this)
                    currentEditText.setText(firstDigit)
                    currentEditText.addTextChangedListener(this)

                    val nextDigit = text.substring(1, 2)
                    val nextEditText = editTexts[position + 1]
                    nextEditText.setText(nextDigit)
                }
            }
            textLength == 1 -> {
                if (position < editTexts.lastIndex) {
                    editTexts[position + 1].requestFocus()
                    PinView.requestFocusAtEnd(editTexts[position + 1])
                }
            }
            // A field left empty after a deletion sends focus back to the previous field, except
            // in the first field.
            textLength == 0 -> {
                if (position > 0) {
                    editTexts[position - 1].requestFocus()
                    PinView.requestFocusAtEnd(editTexts[position - 1])
                }
            }
        }

        var isPinFilled = true
        for (editText in editTexts) {
            // The pin is incomplete while any field is empty
            if (editText.text.toString().isEmpty()) {
                isPinFilled = false
                break
            }
        }
        if (isPinFilled) {
            pinView.onPinFilledListener?.invoke(true)
        } else {
            pinView.onPinFilledListener?.invoke(false)
        }
    }
}
