/*
 * Shows a single-button error alert: a message and one confirm button in a centered window as wide
 * as the screen. The static show method builds the dialog, whose constructor inflates the layout
 * and finds the views. It then fills in the message, stores the confirm listener and shows the
 * dialog. A tap on the confirm button closes the dialog and then runs the listener.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;

public class ErrorAlertDialog extends Dialog implements View.OnClickListener {

    private View.OnClickListener confirmListener;
    private TextView messageView;
    private Button confirmButton;
    private Context context;
    private WindowManager.LayoutParams windowParams;

    public ErrorAlertDialog(Context context) {
        super(context, R.style.promptDlg);

        this.context = context;

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        windowParams = getWindow().getAttributes();
        windowParams.width = Util.getScreenWidth();
        windowParams.gravity = Gravity.CENTER;
        windowParams.alpha = 1f;
        getWindow().setAttributes(windowParams);

        inflateLayout();

    }

    private void inflateLayout() {
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_error_alert, new LinearLayout(context), false);
        messageView = (TextView) v.findViewById(R.id.tv_content);
        confirmButton = (Button) v.findViewById(R.id.btn_yes);

        confirmButton.setOnClickListener(this);

        applyConfirmBackground();
        setContentView(v);
    }

    private void applyConfirmBackground() {
        // Only right-to-left layouts replace the button background; in left-to-right layouts the
        // layout's own background stays.
        if (Util.isRtl()) {
            confirmButton.setBackgroundResource(R.drawable.sel_dia_bg_white_lightgraycorderleft);
        }
    }

    public static void show(Context context, String message, View.OnClickListener confirmListener) {
        ErrorAlertDialog dialog = new ErrorAlertDialog(context);
        dialog.messageView.setText(message);

        // An empty or null message hides the text view, so only the button shows.
        if (TextUtils.isEmpty(message)) {
            dialog.messageView.setVisibility(View.GONE);
        }

        dialog.confirmListener = confirmListener;
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // A click is dropped whenever Util.isDebouncedShort(400L) returns true, before the dialog
        // or the listener is touched.
        if (Util.isDebouncedShort(400L)) return;

        if (v.getId() == R.id.btn_yes) {
            // The dialog closes before the listener runs, and the listener receives the tapped
            // button view.
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        }
    }
}
