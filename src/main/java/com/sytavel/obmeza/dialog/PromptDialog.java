/*
 * Abstract base for centred, undimmed prompt dialogs that can close themselves after a delay.
 * Subclasses build their views in setupContent, which the constructor calls before it sets the
 * window gravity, dim and alpha. Every instance shares one static Handler. Each scheduled dismiss
 * is a message with what 1 that carries the dialog itself, and dismiss and a back press remove any
 * such message still pending for this instance.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.sytavel.obmeza.R;

public abstract class PromptDialog extends Dialog {

    /**
     * Created by the no-argument Handler constructor in the static initializer, so it binds to the
     * Looper of whichever thread first loads this class. That thread must have a Looper, normally
     * the main thread.
     */
    private static Handler dismissHandler;

    private WindowManager.LayoutParams layoutParams;
    public DismissListener dismissListener;

    /**
     * Queues this dialog for dismissal. A subclass whose getAutoDismissDelay returns 2500 closes
     * after 2.5 seconds, provided it is still showing then.
     */
    public void scheduleDismiss() {
        Message message = new Message();
        message.obj = this;
        message.what = 1;
        // Falls back to one second when no delay is given
        dismissHandler.sendMessageDelayed(message, getAutoDismissDelay() == 0 ? 1000 : getAutoDismissDelay());
    }

    /**
     * Delay in milliseconds for scheduleDismiss. Subclasses override it, and 0 selects the
     * default.
     */
    public long getAutoDismissDelay() {
        return 0;
    }

    static {
        dismissHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    PromptDialog promptDialog = (PromptDialog) msg.obj;
                    if (promptDialog.isShowing()) {
                        promptDialog.dismiss();
                    }
                }
            }
        };
    }

    public PromptDialog(Context context) {
        super(context, R.style.promptDlg);

        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Runs while the subclass constructor has not yet finished, so the subclass's own field
        // initializers have not run when setupContent is called.
        setupContent(context);

        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        layoutParams.alpha = 1;

        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        // The listener is notified on every dismiss call, even when the dialog is not showing.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

        // Only messages whose obj is this same instance are removed, so other dialogs' timers keep
        // running.
        dismissHandler.removeMessages(1, this);

        // Any exception from the platform dismiss is printed and swallowed, not propagated.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        dismissHandler.removeMessages(1, this);
        super.onBackPressed();
    }

    public abstract void setupContent(Context context);

    public interface DismissListener {
        void onDismiss();
    }
}
