package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.View;

/**
 * One-button message dialogs (SuccessAlertDialog), with or without a title.
 */
public final class MessageDialogs {

    private MessageDialogs() {
    }

    public static void show(Context context, String message, View.OnClickListener listener) {
        SuccessAlertDialog.show(context, message, listener);
    }

    /**
     * An empty title hides the title line.
     */
    public static void showWithTitle(Context context, String title, String message, View.OnClickListener listener) {
        SuccessAlertDialog.showWithTitle(context, title, message, listener);
    }
}
