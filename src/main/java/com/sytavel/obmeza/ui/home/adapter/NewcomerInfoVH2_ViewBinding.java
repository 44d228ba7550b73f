package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.c.b;
import butterknife.c.c;

import com.sytavel.obmeza.R;

public class NewcomerInfoVH2_ViewBinding implements Unbinder {
    private NewcomerInfoVH2 target;

    private View couponButton;
    private View ruleButton;

    @UiThread
    public NewcomerInfoVH2_ViewBinding(NewcomerInfoVH2 holder, View source) {
        this.target = holder;

        View view;
        view = c.c(source, R.id.button, "method 'onIvCouponClicked'");
        couponButton = view;
        view.setOnClickListener(new b() {
            public void doClick(View v) {
                holder.onIvCouponClicked(v);
            }
        });
        view = c.c(source, R.id.iv_rule, "method 'onIvRuleClicked'");
        ruleButton = view;
        view.setOnClickListener(new b() {
            public void doClick(View v) {
                holder.onIvRuleClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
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
