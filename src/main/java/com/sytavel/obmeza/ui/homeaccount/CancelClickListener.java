/*
 * Dismisses the avatar picker popup when its cancel entry is tapped; the popup's dismiss listener
 * then restores the window alpha.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.View;
import android.widget.PopupWindow;

class CancelClickListener implements View.OnClickListener {
    final PopupWindow window;

    CancelClickListener(AccountFragmentVH vh, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
