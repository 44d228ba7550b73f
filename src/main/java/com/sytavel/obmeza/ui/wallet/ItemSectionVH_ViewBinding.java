/*
 * Binds and releases ItemSectionVH's text view: the constructor assigns text1 from the row,
 * throwing with the field name if it is missing or not a TextView, and unbind clears it.
 */
package com.sytavel.obmeza.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ItemSectionVH_ViewBinding implements Unbinder {
    private ItemSectionVH target;

    @UiThread
    public ItemSectionVH_ViewBinding(ItemSectionVH target, View source) {
        this.target = target;

        target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemSectionVH target = this.target;
        // Because target is nulled below, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text1 = null;
    }
}
