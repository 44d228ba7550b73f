/*
 * Finds the HalfEmptyVH views by id, the three text and image views plus the button, and stores
 * them in the holder's fields. unbind nulls all four and can run once. findRequiredViewAsType
 * throws when an id is missing or the view type does not match, naming the field.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class HalfEmptyVH_ViewBinding implements Unbinder {
    private HalfEmptyVH target;

    @UiThread
    public HalfEmptyVH_ViewBinding(HalfEmptyVH target, View source) {
        this.target = target;

        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
        target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
        // The button is looked up with the id btnShop, which must be present in the inflated
        // layout.
        target.patStateButton = Utils.findRequiredViewAsType(source, R.id.btnShop, "field 'patStateButton'", PatStateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HalfEmptyVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a second unbind into an IllegalStateException.
        this.target = null;

        target.ivEmpty = null;
        target.tvEmptyTitle = null;
        target.tvEmptyContent = null;
        target.patStateButton = null;
    }
}
