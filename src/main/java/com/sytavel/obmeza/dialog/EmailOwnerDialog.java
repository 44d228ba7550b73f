package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;

/**
 * Asks whether the user owns the e-mail address a social sign-in returned: an icon above the
 * title, a confirm button and a second button (for example "reset password").
 */
public final class EmailOwnerDialog {

    private EmailOwnerDialog() {
    }

    public static TwoButtonAlertDialog show(Context context, @DrawableRes int icon, CharSequence title,
                                            View.OnClickListener confirmListener, View.OnClickListener otherListener,
                                            String confirmText, String otherText) {
        return ConfirmDialog.show(context, icon, title, confirmListener, otherListener, confirmText, otherText);
    }
}
