/*
 * Does nothing on click, and serves as the decline button of clickLogout's upload warning.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.content.DialogInterface;

class NoOpLogoutListener implements DialogInterface.OnClickListener {
    NoOpLogoutListener(HomeSettingsAct homeSettingsAct) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
