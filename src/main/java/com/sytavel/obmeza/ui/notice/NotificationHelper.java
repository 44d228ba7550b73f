package com.sytavel.obmeza.ui.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.sytavel.obmeza.dialog.AlertDialogUtils;

/**
 * Tells the user that something was done and where its confirmation went: a one-button dialog
 * with the title, the message and, on its own line under it, the email address.
 */
public final class NotificationHelper {

    private NotificationHelper() {
    }

    /**
     * An empty email leaves the message alone. The listener (may be null) runs on the button.
     */
    public static void show(Context context, String title, String message, String email, View.OnClickListener listener) {
        String text = TextUtils.isEmpty(email) ? message : message + "\n" + email;
        AlertDialogUtils.showMessage(context, title, text, listener);
    }
}
