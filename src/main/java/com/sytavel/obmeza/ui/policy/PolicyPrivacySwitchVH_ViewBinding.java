/*
 * Finds the row's label and toggle by id in the inflated view and assigns them to the holder's
 * fields. It throws if either view is missing or has the wrong type. unbind sets those fields to
 * null and throws if it is called a second time.
 */
package com.sytavel.obmeza.ui.policy;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PolicyPrivacySwitchVH_ViewBinding implements Unbinder {
  private PolicyPrivacySwitchVH target;

  @UiThread
  public PolicyPrivacySwitchVH_ViewBinding(PolicyPrivacySwitchVH target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.switchWidget = Utils.findRequiredViewAsType(source, R.id.switch_widget, "field 'switchWidget'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyPrivacySwitchVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.switchWidget = null;
  }
}
