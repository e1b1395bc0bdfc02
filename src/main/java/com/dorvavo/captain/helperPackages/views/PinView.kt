/*
 * Builds a row of four numeric boxes for PIN entry, and reads or fills them as one string. The
 * constructor creates the boxes and gives each a text watcher that knows its index, a click
 * listener and a shared editor-action listener, then focuses the first box. getText joins the
 * boxes in order, and setText spreads a digit string across them. The two callback fields are only
 * stored here.
 */
package com.dorvavo.captain.helperPackages.views

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import com.dorvavo.captain.R
import lorlelia.PinClickListener
import lorlelia.PinCompleteCallback
import lorlelia.PinEditorActionListener
import lorlelia.PinTextWatcher

class PinView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Number of boxes; the constructor loop and the last-box filter follow it, so changing it
     * changes the PIN length.
     */
    val pinLength = 4
    var completeListener: PinCompleteCallback? = null
    /**
     * Boxes in left-to-right order; position i here matches the index passed to that box's text
     * watcher.
     */
    val editTexts = ArrayList<EditText>()
    internal var onPinFilledListener: ((Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        for (i in 0 until pinLength) {
            val editText = EditText(context)
            // Sizes are given in dp and converted with the app's screen density.
            val lp = LayoutParams(
                (34.0f * context.resources.displayMetrics.densityDpi / 160).toInt(),
                (44.0f * context.resources.displayMetrics.densityDpi / 160).toInt()
            )
            val themeBlueColor = ColorStateList.valueOf(resources.getColor(R.color.blue))
            if (i != 0) {
                // Only boxes after the first get a start margin, giving three 12dp gaps; at
                // densityDpi 480 each gap is 12*480/160 = 36 px.
                lp.marginStart = (12.0f * context.resources.displayMetrics.densityDpi / 160).toInt()
            }
            editText.gravity = Gravity.CENTER
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            editText.imeOptions = EditorInfo.IME_ACTION_DONE
            editText.maxLines = 1
            editText.backgroundTintList = themeBlueColor
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            editText.setTextColor(resources.getColor(R.color.blue))
            editText.layoutParams = lp
            // Every box but the last accepts two characters and the last accepts one, so a box can
            // briefly hold a second character, and its text watcher sees that two-character state.
            editText.filters = arrayOf(if (i != pinLength - 1) InputFilter.LengthFilter(2) else InputFilter.LengthFilter(1))
            editText.isLongClickable = false
            editText.addTextChangedListener(PinTextWatcher(i, this@PinView, editText))
            // Each box's click listener is given DEFAULT_INDEX (0), not the box's own index i.
            editText.setOnClickListener(PinClickListener(DEFAULT_INDEX, this@PinView, editText))
            editText.isLongClickable = false
            addView(editText)
            editTexts.add(editText)
        }
        editTexts[DEFAULT_INDEX].requestFocus()
        val count = editTexts.size
        for (i in 0 until count) {
            // All boxes share an editor-action listener bound to this view, attached only after
            // every box exists.
            editTexts[i].setOnEditorActionListener(PinEditorActionListener(this@PinView))
        }
    }

    /**
     * Joins the box contents in order; with boxes "1", "2", "" and "" it returns "12", so a result
     * shorter than pinLength means some boxes are unfilled.
     */
    fun getText(): String {
        val sb = StringBuilder()
        for (editText in editTexts) {
            sb.append(editText.text.toString())
        }
        return sb.toString()
    }

    fun setListener(listener: PinCompleteCallback) {
        this.completeListener = listener
    }

    fun setOnPinFilledListener(onPinFilledListener: (Boolean) -> Unit) {
        this.onPinFilledListener = onPinFilledListener
    }

    /**
     * Null or empty text clears every box and refocuses the first. Text with any non-digit changes
     * nothing. Digit text puts character i into box i until the text or the boxes run out: "12"
     * fills the first two boxes and leaves the last two as they were, and "123456" fills all four
     * and drops "56".
     */
    fun setText(text: String?) {
        var count: Int
        var i = DEFAULT_INDEX
        if (text == null || text.isEmpty()) {
            for (editText in editTexts) {
                editText.setText(null as CharSequence?)
            }
            editTexts[DEFAULT_INDEX].requestFocus()
            return
        }
        val length = text.length
        if (TextUtils.isDigitsOnly(text)) {
            count = editTexts.size
            while (i < count) {
                if (i < length) {
                    editTexts[i].setText(text[i].toString())
                    i++
                } else {
                    return
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun requestFocusAtEnd(editText: EditText) {
            editText.requestFocus()
            val length = editText.text.toString().length
            if (length > 0) {
                editText.setSelection(length)
            }
        }
    }
}
