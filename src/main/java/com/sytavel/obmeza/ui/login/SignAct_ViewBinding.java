/*
 * Fills the sign-in activity's title strip, view pager, two title texts and the view named temp
 * from its layout. No click handling is set up. Binding happens once, in the constructor. unbind
 * nulls those fields and refuses a second call.
 */
package com.sytavel.obmeza.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ViewPagerTitle;

public class SignAct_ViewBinding implements Unbinder {
  private SignAct target;

  @UiThread
  public SignAct_ViewBinding(SignAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignAct_ViewBinding(SignAct target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is missing or the view has the wrong class, so a layout
    // change shows up here rather than later as a null field.
    target.pager_title = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pager_title'", ViewPagerTitle.class);
    target.vp_sign_in = Utils.findRequiredViewAsType(source, R.id.vp_sign_in, "field 'vp_sign_in'", ViewPager.class);
    target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'signTitle'", TextView.class);
    target.newSignTitle = Utils.findRequiredViewAsType(source, R.id.new_sign_title, "field 'newSignTitle'", TextView.class);
    // temp is fetched as a plain View, so it is not cast.
    target.temp = Utils.findRequiredView(source, R.id.temp, "field 'temp'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local first lets this.target be cleared before the fields, so a second unbind
    // sees null and throws.
    SignAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_title = null;
    target.vp_sign_in = null;
    target.signTitle = null;
    target.newSignTitle = null;
    target.temp = null;
  }
}
