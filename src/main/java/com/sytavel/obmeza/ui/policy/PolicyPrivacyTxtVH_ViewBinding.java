/*
 * Finds the section's title and content TextViews by id and assigns them to the holder's fields.
 * It throws if either view is missing or has the wrong type. unbind sets those fields to null and
 * throws if it is called a second time.
 */
package com.sytavel.obmeza.ui.policy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PolicyPrivacyTxtVH_ViewBinding implements Unbinder {
  private PolicyPrivacyTxtVH target;

  @UiThread
  public PolicyPrivacyTxtVH_ViewBinding(PolicyPrivacyTxtVH target, View source) {
    this.target = target;

    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyPrivacyTxtVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text1 = null;
    target.text2 = null;
  }
}
