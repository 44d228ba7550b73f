package dialog;

import android.app.Activity;
import android.app.Dialog;

import widget.LoadingDialog;

/**
 * The work a prompt dialog runs when its confirm button is pressed, for example claiming a coupon.
 * The dialog calls {@link #run(Activity)} on confirm and {@link #onCancel()} when it is closed
 * without confirming.
 */
public abstract class DialogTask {

    /** Runs the confirmed action; {@code activity} is the page that showed the dialog. */
    public abstract void run(Activity activity);

    /** The dialog was closed without confirming; nothing by default. */
    public void onCancel() {
    }

    /**
     * Shows a non-dismissible spinner over {@code activity} and returns it, so the request's
     * callback can close it. Returns null when the activity is gone.
     */
    protected Dialog showProgress(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setDismissible(false);
        dialog.show();
        return dialog;
    }
}
