package com.sytavel.obmeza.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

/**
 * A message above two buttons stacked one over the other. Each button closes the dialog and then
 * runs its listener.
 */
public class VerticalButtonDialog extends Dialog {

    private final TextView titleView;
    private final TextView firstButton;
    private final TextView secondButton;

    public VerticalButtonDialog(Context context) {
        super(context, R.style.promptDlg);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_vertical_button, new LinearLayout(context), false);
        titleView = v.findViewById(R.id.title_text);
        firstButton = v.findViewById(R.id.first_button);
        secondButton = v.findViewById(R.id.second_button);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    private void bind(CharSequence message, View.OnClickListener firstListener, View.OnClickListener secondListener,
                      CharSequence firstText, CharSequence secondText) {
        titleView.setText(message);
        firstButton.setText(firstText);
        secondButton.setText(secondText);
        firstButton.setOnClickListener(v -> {
            dismiss();
            if (firstListener != null) {
                firstListener.onClick(v);
            }
        });
        secondButton.setOnClickListener(v -> {
            dismiss();
            if (secondListener != null) {
                secondListener.onClick(v);
            }
        });
    }

    /**
     * Shows the dialog with the first (confirm) button on top. Nothing is shown for a null context
     * or an activity that is finishing or destroyed; null is then returned.
     */
    public static VerticalButtonDialog showWithButtons(Context context, CharSequence message,
                                                       View.OnClickListener firstListener, View.OnClickListener secondListener,
                                                       CharSequence firstText, CharSequence secondText) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed() || BadTokenExceptionLogger.hasBadTokenException()) {
                return null;
            }
        }
        VerticalButtonDialog dialog = new VerticalButtonDialog(context);
        dialog.bind(message, firstListener, secondListener, firstText, secondText);
        dialog.show();
        return dialog;
    }
}
