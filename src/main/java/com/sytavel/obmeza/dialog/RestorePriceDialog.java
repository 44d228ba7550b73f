package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.View;

/**
 * Tells the user that an item's price went back to its original price, with one OK button.
 */
public final class RestorePriceDialog {

    private RestorePriceDialog() {
    }

    /**
     * The button closes the dialog and then runs the listener, which may be null.
     */
    public static void show(Context context, String tips, View.OnClickListener listener) {
        SuccessAlertDialog.show(context, tips, listener);
    }
}
