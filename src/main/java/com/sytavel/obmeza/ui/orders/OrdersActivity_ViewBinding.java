/*
 * Connects the orders screen's views to its fields by id, and calls onAllowClicked when
 * R.id.btn_push is clicked. unbind nulls those fields and detaches the click listener.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class OrdersActivity_ViewBinding implements Unbinder {
  private OrdersActivity activity;

  private View allowButton;

  @UiThread
  public OrdersActivity_ViewBinding(OrdersActivity activity) {
    // Uses the window's decor view as the root for the id lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public OrdersActivity_ViewBinding(final OrdersActivity activity, View source) {
    this.activity = activity;

    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // activity never gets a null field here.
    activity.mTabLayout = Utils.findRequiredViewAsType(source, R.id.vptitle, "field 'mTabLayout'", TabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    activity.mTvPushTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_title, "field 'mTvPushTitle'", TextView.class);
    // Held as a plain View, with no type check.
    activity.mFlPush = Utils.findRequiredView(source, R.id.fl_push, "field 'mFlPush'");
    activity.ll_sms_push = Utils.findRequiredViewAsType(source, R.id.ll_sms_push, "field 'll_sms_push'", LinearLayout.class);
    activity.tv_sms_push_title = Utils.findRequiredViewAsType(source, R.id.tv_sms_push_title, "field 'tv_sms_push_title'", TextView.class);
    activity.btn_sms_push = Utils.findRequiredViewAsType(source, R.id.btn_sms_push, "field 'btn_sms_push'", PatStateButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_push, "method 'onAllowClicked'");
    allowButton = view;
    // The debouncing listener ignores rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onAllowClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersActivity activity = this.activity;
    // A second unbind fails here, because the first call cleared the activity reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    this.activity = null;

    activity.mTabLayout = null;
    activity.mViewPager = null;
    activity.mTvPushTitle = null;
    activity.mFlPush = null;
    activity.ll_sms_push = null;
    activity.tv_sms_push_title = null;
    activity.btn_sms_push = null;


    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    allowButton.setOnClickListener(null);
    allowButton = null;
  }
}
