/*
 * Fills UserProfileChangeAct's @BindView fields from its layout and gives the name, gender,
 * password and add-kid rows debouncing click listeners that call target.onClick, the same four ids
 * that handleProfileClick handles. unbind reverses this: it nulls every bound field and removes
 * the four listeners, and it may be called only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class UserProfileChangeAct_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind relies on that.
   */
  private UserProfileChangeAct target;

  /**
   * The four clickable rows, kept apart from the target's fields so unbind can still reach them to
   * clear their listeners.
   */
  private View llNameView;
  private View llGenderView;
  private View llPwView;
  private View linearAddLittleView;

  @UiThread
  public UserProfileChangeAct_ViewBinding(UserProfileChangeAct target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileChangeAct_ViewBinding(final UserProfileChangeAct target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the text
    // names the field in that error.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // One lookup serves both the field and the click listener; castView checks the type
    // separately.
    view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onClick'");
    target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    llNameView = view;
    // The debouncing listener filters rapid repeat taps before onClick and its anti-shake aspect
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gender, "field 'll_gender' and method 'onClick'");
    target.ll_gender = Utils.castView(view, R.id.ll_gender, "field 'll_gender'", LinearLayout.class);
    llGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pw, "field 'll_pw' and method 'onClick'");
    target.ll_pw = Utils.castView(view, R.id.ll_pw, "field 'll_pw'", LinearLayout.class);
    llPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_add_little, "field 'linear_add_little' and method 'onClick'");
    target.linear_add_little = Utils.castView(view, R.id.linear_add_little, "field 'linear_add_little'", LinearLayout.class);
    linearAddLittleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linear_baby_list = Utils.findRequiredViewAsType(source, R.id.linear_baby_list, "field 'linear_baby_list'", LinearLayout.class);
    target.llEmailContainer = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmailContainer'", LinearLayout.class);
    target.iv_email = Utils.findRequiredViewAsType(source, R.id.iv_email, "field 'iv_email'", ImageView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the target's fields can still be cleared after the member is nulled.
    UserProfileChangeAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.tv_verify = null;
    target.name = null;
    target.ll_name = null;
    target.ll_gender = null;
    target.ll_pw = null;
    target.linear_add_little = null;
    target.linear_baby_list = null;
    target.llEmailContainer = null;
    target.iv_email = null;
    target.tv_gender = null;

    // Each anonymous listener holds the activity, so removing them drops those references from the
    // views.
    llNameView.setOnClickListener(null);
    llNameView = null;
    llGenderView.setOnClickListener(null);
    llGenderView = null;
    llPwView.setOnClickListener(null);
    llPwView = null;
    linearAddLittleView.setOnClickListener(null);
    linearAddLittleView = null;
  }
}
