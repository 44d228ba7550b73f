/*
 * Connects an OrdersAct to its layout. Each view field is looked up by id and cast to its type,
 * and text2 gets a debouncing click listener that calls onAllowClicked. unbind clears every field
 * and that listener, so the activity no longer holds the views.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ViewPagerTitle;

public class OrdersAct_ViewBinding implements Unbinder {
    private OrdersAct target;

    /**
     * Kept so unbind can remove the click listener after target.text2 has been cleared.
     */
    private View text2View;

    @UiThread
    public OrdersAct_ViewBinding(OrdersAct target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrdersAct_ViewBinding(final OrdersAct target, View source) {
        this.target = target;

        View view;
        target.vptitle = Utils.findRequiredViewAsType(source, R.id.vptitle, "field 'vptitle'", ViewPagerTitle.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.text1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'text1'", TextView.class);
        // The lookup is required, so a missing view fails here, and the quoted text is used in
        // that error.
        view = Utils.findRequiredView(source, android.R.id.text2, "field 'text2' and method 'onAllowClicked'");
        target.text2 = Utils.castView(view, android.R.id.text2, "field 'text2'", TextView.class);
        text2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllowClicked();
            }
        });
        target.background = Utils.findRequiredViewAsType(source, android.R.id.background, "field 'background'", LinearLayout.class);
        target.pushEnableContent = Utils.findRequiredViewAsType(source, R.id.push_enable_content, "field 'pushEnableContent'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrdersAct target = this.target;
        if (target == null) {
            // A second unbind fails instead of passing silently, because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vptitle = null;
        target.viewPager = null;
        target.text1 = null;
        target.text2 = null;
        target.background = null;
        target.pushEnableContent = null;

        text2View.setOnClickListener(null);
        text2View = null;
    }
}
