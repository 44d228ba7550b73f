/*
 * Connects WalletAct.HeaderVH to its two header text views and later disconnects them.
 * ButterKnife.bind in HeaderVH finds this class by the holder's name; the constructor fills
 * tvCurrentCash and tvTip, throwing if either is missing or not a TextView, and unbind nulls both.
 */
package com.sytavel.obmeza.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public final class WalletAct$HeaderVH_ViewBinding implements Unbinder {
    private WalletAct.HeaderVH target;

    @UiThread
    public WalletAct$HeaderVH_ViewBinding(WalletAct.HeaderVH target, View source) {
        this.target = target;

        target.tvCurrentCash = Utils.findRequiredViewAsType(source, R.id.tv_current_cash, "field 'tvCurrentCash'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletAct.HeaderVH target = this.target;
        // Unbinding twice throws, since target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCurrentCash = null;
        target.tvTip = null;
    }
}
