package com.dorvavo.captain.auth2.ui

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import dialog.AcceptClickListener

object AppAlerts {
    /** Fills the screen's alert with the title, message and one button, and shows it. */
    fun showAlertDialog(activity: Activity, title: String, message: String, dialog: AlertDialog, positiveLabel: String, block: () -> Unit) {
        dialog.setTitle(title)
        dialog.setMessage(message)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveLabel, AcceptClickListener(block))
        dialog.show()
    }
}
