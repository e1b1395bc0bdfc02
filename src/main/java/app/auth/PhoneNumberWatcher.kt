package app.auth

import android.text.Editable
import android.text.TextWatcher
import app.util2.Analytics.startsWithSixToNine
import com.dorvavo.captain.auth2.ui.AuthActivity2

/**
 * Text watcher for the phone number input field
 */
class PhoneNumberWatcher(private val activity: AuthActivity2) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // Invalid non-empty text drops its first character; setText runs this watcher again until
        // the text is valid or empty.
        if (text.isNotEmpty() && !text.startsWithSixToNine()) {
            val substring = text.subSequence(1, text.length)
            activity.mBinding.inputField.setText(substring)
        }
        // Submit is enabled only at exactly 10 characters, counted on the field as it now stands.
        activity.mBinding.submitButton.isEnabled = activity.mBinding.inputField.length() == 10
    }
}
