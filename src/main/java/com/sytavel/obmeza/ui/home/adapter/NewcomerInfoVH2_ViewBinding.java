/*
 * Wires NewcomerInfoVH2's click handlers in ButterKnife style. The constructor finds the required
 * button and iv_rule views in source and gives each a DebouncingOnClickListener that calls
 * onIvCouponClicked or onIvRuleClicked. unbind clears both listeners and view references, and a
 * second call throws.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NewcomerInfoVH2_ViewBinding implements Unbinder {
    private NewcomerInfoVH2 target;

    private View couponButton;
    private View ruleButton;

    @UiThread
    public NewcomerInfoVH2_ViewBinding(NewcomerInfoVH2 holder, View source) {
        this.target = holder;

        View view;
        // findRequiredView fails when the id is absent, using this description in its error.
        view = Utils.findRequiredView(source, R.id.button, "method 'onIvCouponClicked'");
        couponButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                holder.onIvCouponClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rule, "method 'onIvRuleClicked'");
        ruleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                holder.onIvRuleClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
        // A null target means unbind already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
            
        target = null;

        couponButton.setOnClickListener(null);
        couponButton = null;
        ruleButton.setOnClickListener(null);
        ruleButton = null;
    }
}
