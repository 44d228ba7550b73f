/*
 * Binds the base_middle container to PushSettingAct's middle field and clears it on unbind. A
 * second unbind throws.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PushSettingAct_ViewBinding implements Unbinder {
  private PushSettingAct target;

  @UiThread
  public PushSettingAct_ViewBinding(PushSettingAct target) {
    // Looks up views across the whole window through its decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingAct_ViewBinding(PushSettingAct target, View source) {
    this.target = target;

    // Throws, naming 'middle', if base_middle is missing or is not a LinearLayout.
    target.middle = Utils.findRequiredViewAsType(source, R.id.base_middle, "field 'middle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.middle = null;
  }
}
