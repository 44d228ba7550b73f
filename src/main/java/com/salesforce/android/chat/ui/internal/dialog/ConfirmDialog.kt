/*
 * Shows a cancelable confirmation alert whose positive button runs a caller-supplied action. The
 * button's lambda reads acceptAction only when it is tapped, so whatever action was set last
 * before the tap is the one that runs.
 */
package com.salesforce.android.chat.ui.internal.dialog

import android.app.AlertDialog
import android.content.Context
import com.salesforce.android.chat.ui.R

open class ConfirmDialog {

    /**
     * Defaults to a no-op, so accepting before any action is set just closes the dialog.
     */
    private var acceptAction: () -> Unit = {}

    open fun setAcceptAction(accept: () -> Unit) {
        acceptAction = accept
    }

    open fun showDialog(context: Context) {
        AlertDialog.Builder(context, R.style.ChatAlertDialog)
            .setTitle(R.string.chat_dialog_confirm_title)
            .setMessage(R.string.chat_dialog_confirm_message)
            .setPositiveButton(R.string.chat_dialog_confirm_positive) { _, _ -> acceptAction.invoke() }
            .setNegativeButton(
                R.string.chat_dialog_confirm_negative
            ) { dialog, _ -> dialog.dismiss() }
            .setCancelable(true)
            .show()
    }
}
