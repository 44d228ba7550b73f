/*
 * Relays a click to PackageTrackingAct.confirmReceipt, keeping the activity it was built with.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

class ConfirmReceiptListener implements View.OnClickListener {

    final PackageTrackingAct act;

    ConfirmReceiptListener(PackageTrackingAct a) {
        act = a;
    }

    @Override
    public void onClick(View v) {
        act.confirmReceipt();
    }

}
