/*
 * Binds and releases WalletItemVH's three text views: the constructor looks up text1, text2 and
 * content in the row, throwing with the field name if one is missing or not a TextView, and unbind
 * nulls all three.
 */
package com.sytavel.obmeza.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public final class WalletItemVH_ViewBinding implements Unbinder {
    private WalletItemVH target;

    @UiThread
    public WalletItemVH_ViewBinding(WalletItemVH target, View source) {
        this.target = target;

        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletItemVH target = this.target;
        // Because target is cleared first, a second unbind throws instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text1 = null;
        target.text2 = null;
        target.content = null;
    }
}
