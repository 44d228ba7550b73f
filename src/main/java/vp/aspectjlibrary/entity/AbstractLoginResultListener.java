package vp.aspectjlibrary.entity;

import android.app.Activity;
import android.app.Dialog;

/**
 * Told by CheckLoginUtil.onActivityResult whether the login started from a dialog succeeded. The
 * dialog that asked for the login is handed in with setDialog before the login starts.
 */
public abstract class AbstractLoginResultListener {
    private Dialog dialog;

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public abstract void login(Activity activity);

    public abstract void cancelLogin();
}
