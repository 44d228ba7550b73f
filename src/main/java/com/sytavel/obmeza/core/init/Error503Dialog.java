/*
 * Runnable that shows the dialog_error_503 layout as a floating dialog over the activity captured
 * at construction, meant to be posted to that activity's UI thread.
 */
package com.sytavel.obmeza.core.init;

import android.app.Activity;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.dialog.CommonDialog;

class Error503Dialog implements Runnable{

    final Activity activity;

    Error503Dialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CommonDialog.showFloatDialog(activity, R.layout.dialog_error_503, false);
    }
}
