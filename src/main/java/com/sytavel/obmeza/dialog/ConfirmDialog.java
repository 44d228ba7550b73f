package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.sytavel.obmeza.R;

/**
 * Confirmation dialogs with a negative and a positive button, built on TwoButtonAlertDialog. An
 * empty title or content hides that line; a button's listener runs after the dialog is dismissed.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    public static TwoButtonAlertDialog show(String negativeText, String positiveText, Context context,
                                            String title, String content,
                                            View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        return TwoButtonAlertDialog.show(negativeText, positiveText, context, title, content, negativeListener, positiveListener);
    }

    /**
     * Same as {@link #show(String, String, Context, String, String, View.OnClickListener, View.OnClickListener)},
     * with the negative button in the given colour.
     */
    public static TwoButtonAlertDialog show(String negativeText, String positiveText, Context context,
                                            String title, String content,
                                            View.OnClickListener negativeListener, View.OnClickListener positiveListener,
                                            @ColorRes int negativeColor) {
        return TwoButtonAlertDialog.showWithTextColor(negativeText, positiveText, context, title, content,
                negativeListener, positiveListener, negativeColor);
    }

    public static TwoButtonAlertDialog showDialog(String negativeText, String positiveText, Context context,
                                                  String title, String content,
                                                  View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        return show(negativeText, positiveText, context, title, content, negativeListener, positiveListener);
    }

    public static TwoButtonAlertDialog showConfirm(String negativeText, String positiveText, Context context,
                                                   String title, String content,
                                                   View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        return show(negativeText, positiveText, context, title, content, negativeListener, positiveListener);
    }

    /**
     * Builds the dialog without showing it.
     */
    public static TwoButtonAlertDialog create(String negativeText, String positiveText, Context context,
                                              String title, String content,
                                              View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        return new TwoButtonAlertDialog.TwoButtonAlertBuilder()
                .setContext(context)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }

    /**
     * A title and a message with the framework's cancel and OK buttons.
     */
    public static TwoButtonAlertDialog show(Context context, String title, String content,
                                            View.OnClickListener negativeListener, View.OnClickListener positiveListener) {
        return show(context.getString(android.R.string.cancel), context.getString(android.R.string.ok), context,
                title, content, negativeListener, positiveListener);
    }

    /**
     * An icon above the (possibly styled) title, with the positive button first in the call.
     */
    public static TwoButtonAlertDialog show(Context context, @DrawableRes int icon, CharSequence title,
                                            View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                                            String positiveText, String negativeText) {
        TwoButtonAlertDialog dialog = show(negativeText, positiveText, context,
                title == null ? null : title.toString(), null, negativeListener, positiveListener);
        TextView titleView = dialog.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        return dialog;
    }

    public static TwoButtonAlertDialog showWithContent(Context context, @DrawableRes int icon, CharSequence title,
                                                       View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                                                       String positiveText, String negativeText) {
        return show(context, icon, title, positiveListener, negativeListener, positiveText, negativeText);
    }
}
