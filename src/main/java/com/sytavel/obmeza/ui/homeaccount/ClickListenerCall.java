/*
 * Click handler for the hotline row of the customer-service popup: it asks the account fragment to
 * open the dialer with the configured hotline number, then dismisses the popup window it was
 * handed.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.Manifest;
import android.view.View;
import android.widget.PopupWindow;

import vp.aspectjlibrary.annotation.NeedPermissions;

class ClickListenerCall implements View.OnClickListener {
    @NeedPermissions(Manifest.permission.CALL_PHONE)
    @Override
    public void onClick(View v) {
        fragment.dialCustomerHotline();
        window.dismiss();
    }

    final HomeAccountFragment fragment;

    final PopupWindow window;

    ClickListenerCall(HomeAccountFragment fragment, PopupWindow window) {
        this.fragment = fragment;
        this.window = window;
    }
}
