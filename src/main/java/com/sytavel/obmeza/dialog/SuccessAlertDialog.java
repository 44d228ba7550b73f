/*
 * Shows a success alert with an optional title, a message and one OK button. The constructor
 * inflates the layout and wires the button, and the static helpers fill it in.
 * showWithDismissListener shows the dialog at once, while showWithTitle queues it in DialogQueue
 * for the activity. Both helpers return without a dialog when the activity is finishing or
 * destroyed, or when BadTokenExceptionLogger reports a bad-token exception. Every dismissal runs
 * the optional DismissListener.
 */
package com.sytavel.obmeza.dialog;

import android.app.Activity;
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

import com.selvenor.utils.DialogEntry;
import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.BadTokenExceptionLogger;

public class SuccessAlertDialog extends Dialog implements View.OnClickListener {

    private final TextView messageView;
    private final TextView titleView;
    private final Button okButton;
    private final WindowManager.LayoutParams windowParams;
    private View.OnClickListener confirmListener;
    private boolean autoDismiss = true;
    private PromptDialog.DismissListener dismissListener;

    public SuccessAlertDialog(Context context) {
        super(context, R.style.promptDlg);
        View v = LayoutInflater.from(context).inflate(R.layout.dlg_success_alert, new LinearLayout(context), false);
        messageView = (TextView) v.findViewById(R.id.tv_content);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        okButton = (Button) v.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        setContentView(v);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        windowParams.alpha = 1f;
        getWindow().setAttributes(windowParams);
    }

    /**
     * show success alert dialog
     */
    public static void show(Context context, String content, View.OnClickListener listener) {
        // Same as showWithDismissListener, with no dismiss listener.
        showWithDismissListener(context, content, listener, null);
    }

    public static void showWithDismissListener(Context context, String content, View.OnClickListener positiveListener,
            PromptDialog.DismissListener dismissListener) {
        if (context == null) {
            return;
        }

        // Only an Activity context is checked for the finishing, destroyed or bad-token state; any
        // other non-null context goes straight to building the dialog.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()
                    || BadTokenExceptionLogger.hasBadTokenException()) {
                return;
            }
        }

        SuccessAlertDialog dialog = new SuccessAlertDialog(context);
        // This path never shows a title, whatever the layout holds.
        dialog.titleView.setVisibility(View.GONE);

        dialog.messageView.setText(content);
        dialog.confirmListener = positiveListener;
        if (dismissListener != null) {
            dialog.dismissListener = dismissListener;
        }
        dialog.show();
    }

    public static void showWithTitle(Context context, String title, String content, View.OnClickListener listener) {
        // Unlike showWithDismissListener, a non-Activity context shows nothing here, because the
        // dialog is queued against the activity.
        if (!(context instanceof Activity)) {
            return;
        }

        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()
                || BadTokenExceptionLogger.hasBadTokenException()) {
            return;
        }

        SuccessAlertDialog dialog = new SuccessAlertDialog(context);
        if (TextUtils.isEmpty(title)) {
            dialog.titleView.setVisibility(View.GONE);
        } else {
            dialog.titleView.setText(title);
            dialog.titleView.setVisibility(View.VISIBLE);
        }

        dialog.messageView.setText(content);
        dialog.confirmListener = listener;
        // The dialog is queued under the activity's class name with a value of 0, and then the
        // queue is resumed, so DialogQueue decides when show happens.
        DialogQueue.getInstance().addDialog(String.format("%s", activity.getComponentName().getClassName()), new DialogEntry(activity, dialog, 0), null);
        DialogQueue.getInstance().resumeQueue();
    }

    public void setButtonText(String text) {
        okButton.setText(text);
    }

    /**
     * With autoDismiss false, the OK button runs the listener but leaves the dialog open.
     */
    public void setConfirmListener(View.OnClickListener listener, boolean autoDismiss) {
        this.confirmListener = listener;
        this.autoDismiss = autoDismiss;
    }

    public void setDismissListener(PromptDialog.DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setMessage(String content) {
        messageView.setText(content);
    }

    @Override
    public void dismiss() {
        // The listener runs after the window is dismissed, on every path that reaches dismiss,
        // including onClick and Dialog.cancel, which ends in dismiss.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void setTitle(String content) {
        titleView.setText(content);
    }

    @Override
    public void onClick(View v) {
        // There is no click debounce here. With autoDismiss true, dismissListener fires before
        // confirmListener, because dismiss runs first.
        if (autoDismiss) {
            dismiss();
        }
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
    }

}
