/*
 * Dialog click listener whose onClick does nothing, passed as the second listener of the logout
 * confirm dialog.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {

    private final HomeSettingActivity activity;

    NoOpDialogClickListener(HomeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
