/*
 * Binds RuleDescActivity's single TextView through ButterKnife and clears it in unbind. The lookup
 * throws if the layout lacks a TextView with that id, and a second unbind throws because target is
 * already null.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class RuleDescActivity_ViewBinding implements Unbinder {
  private RuleDescActivity target;

  @UiThread
  public RuleDescActivity_ViewBinding(RuleDescActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleDescActivity_ViewBinding(RuleDescActivity target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RuleDescActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
