/*
 * Click listener whose kind fixes how data and action are read: kind 0 opens the first action's
 * deep link through a NotificationAdapter, and any other kind maps a string action to a
 * LoginErrorType for a PopupDialog's listener.
 */
package app.notification

import android.view.View
import loginerror.LoginErrorType
import loginerror.PopupDialog
import java.util.Locale

class BottomSheetClickListener(private val kind: Int, private val data: Any, private val action: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val data = data as NotificationAdapter
                val action = action as List<ActionButton>
                data.resetUnreadAndOpen(action[0].deepLink())
            }
            else -> {
                val data = data as PopupDialog
                val arguments = data.arguments
                // Without arguments or a listener the click does nothing.
                if (arguments != null) {
                    // False when the arguments lack the key.
                    val isPrimarySIM = arguments.getBoolean("ARG_BOTTOM_SHEET_IS_SIM_BINDING", false)
                    data.listener?.let {
                        // Matched after uppercase(Locale.ROOT), so "cannot_login" gives
                        // CANNOT_LOGIN; null or any other string gives CONTINUE_PROMPT.
                        val popupAction = when ((action as String?)?.uppercase(Locale.ROOT)) {
                            "CANNOT_LOGIN" -> LoginErrorType.CANNOT_LOGIN
                            "DEVICE_ALREADY_IN_USE" -> LoginErrorType.DEVICE_ALREADY_IN_USE
                            else -> LoginErrorType.CONTINUE_PROMPT
                        }
                        it.onButtonClicked(popupAction, data, isPrimarySIM)
                    }
                }
            }
        }
    }
}
