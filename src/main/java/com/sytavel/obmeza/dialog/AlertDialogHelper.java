package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.View;

/**
 * One-button message dialogs (SuccessAlertDialog): the message, an OK button and an optional
 * listener that runs after the dialog closes.
 */
public final class AlertDialogHelper {

    private AlertDialogHelper() {
    }

    public static void show(Context context, String message, View.OnClickListener listener) {
        SuccessAlertDialog.show(context, message, listener);
    }

    public static void showAlert(Context context, String message, View.OnClickListener listener) {
        SuccessAlertDialog.show(context, message, listener);
    }

    public static void showMessage(Context context, String message, View.OnClickListener listener) {
        SuccessAlertDialog.show(context, message, listener);
    }

    /**
     * Also tells the dismiss listener when the dialog goes away.
     */
    public static void showTipsDialog(Context context, String tips, View.OnClickListener listener,
                                      PromptDialog.DismissListener dismissListener) {
        SuccessAlertDialog.showWithDismissListener(context, tips, listener, dismissListener);
    }
}
