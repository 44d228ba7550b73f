/*
 * Binds the eight annotated view fields of a CheckInHolder to views found under a source view, and
 * clears them again on unbind. The constructor looks up each view by id; unbind nulls the stored
 * holder and then every field. A binding can be cleared only once.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CheckInButton;
import com.sytavel.obmeza.widget.CheckInStatusList2;

public class CheckInHolder_ViewBinding implements Unbinder {
    private CheckInHolder holder;

    @UiThread
    public CheckInHolder_ViewBinding(CheckInHolder holder, View source) {
        this.holder = holder;
        // The Utils lookups throw if the id is missing or the view has a different type, so a
        // layout without any of these ids fails here and not at first use.
        holder.pointText = Utils.findRequiredViewAsType(source, R.id.pointText, "field 'pointText'", TextView.class);
        holder.pointBtn = Utils.findRequiredViewAsType(source, R.id.pointBtn, "field 'pointBtn'", TextView.class);
        holder.walletText = Utils.findRequiredViewAsType(source, R.id.walletText, "field 'walletText'", TextView.class);
        holder.walletBtn = Utils.findRequiredViewAsType(source, R.id.walletBtn, "field 'walletBtn'", TextView.class);
        holder.checkInStatusList = Utils.findRequiredViewAsType(source, R.id.checkInStatusList, "field 'checkInStatusList'", CheckInStatusList2.class);
        holder.checkInBtn = Utils.findRequiredViewAsType(source, R.id.checkInBtn, "field 'checkInBtn'", CheckInButton.class);
        // These two need no cast, so they are found as plain View.
        holder.pushLine = Utils.findRequiredView(source, R.id.push_line, "field 'pushLine'");
        holder.pushLayout = Utils.findRequiredView(source, R.id.push_layout, "field 'pushLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        CheckInHolder holder = this.holder;
        if (holder == null) {
            // A second unbind throws, because the first one set holder to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The reference is dropped before the fields are cleared, so even a partial clear counts
        // as unbound.
        this.holder = null;
        holder.pointText = null;
        holder.pointBtn = null;
        holder.walletText = null;
        holder.walletBtn = null;
        holder.checkInStatusList = null;
        holder.checkInBtn = null;
        holder.pushLine = null;
        holder.pushLayout = null;
    }
}
