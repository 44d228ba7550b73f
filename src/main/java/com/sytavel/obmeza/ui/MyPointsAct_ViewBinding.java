/*
 * Binds MyPointsAct's two @BindView fields to views found under a source view, failing if either
 * is missing or of the wrong type. unbind nulls those fields again and may run only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.FixListView;

public class MyPointsAct_ViewBinding implements Unbinder {
    private MyPointsAct target;

    @UiThread
    public MyPointsAct_ViewBinding(MyPointsAct target) {
        // Uses the activity's decor view as the root that the views are searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPointsAct_ViewBinding(MyPointsAct target, View source) {
        this.target = target;

        target.lv_exchange_voucher = Utils.findRequiredViewAsType(source, R.id.lv_exchange_voucher, "field 'lv_exchange_voucher'", FixListView.class);
        target.tvPointHint = Utils.findRequiredViewAsType(source, R.id.tv_point_hint, "field 'tvPointHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPointsAct target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_exchange_voucher = null;
        target.tvPointHint = null;
    }
}
