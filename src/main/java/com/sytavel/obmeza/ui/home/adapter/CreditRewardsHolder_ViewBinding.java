/*
 * Fills CreditRewardsHolder's three bound views from its item view, and clears them again in
 * unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted field name if the
 * id is absent or the view has another type.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CreditRewardsHolder_ViewBinding implements Unbinder {
    private CreditRewardsHolder target;

    @UiThread
    public CreditRewardsHolder_ViewBinding(CreditRewardsHolder target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        target.redeemMore = Utils.findRequiredViewAsType(view, R.id.redeemMore, "field 'redeemMore'", TextView.class);
        target.voucherLayout = Utils.findRequiredViewAsType(view, R.id.purchaseLayout, "field 'voucherLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreditRewardsHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped before its fields are nulled, so a second unbind reaches the
        // IllegalStateException above.
        this.target = null;
        target.title = null;
        target.redeemMore = null;
        target.voucherLayout = null;
    }
}
