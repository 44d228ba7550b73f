/*
 * Connects LanguageSettingAct's lv_language field to the RecyclerView with id rv, looked up in the
 * window's decor view unless another root is given. unbind clears the field and the held target,
 * and calling it a second time throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LanguageSettingAct_ViewBinding implements Unbinder {
  private LanguageSettingAct target;

  @UiThread
  public LanguageSettingAct_ViewBinding(LanguageSettingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingAct_ViewBinding(LanguageSettingAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView, naming
    // the field in the message.
    target.lv_language = Utils.findRequiredViewAsType(source, R.id.rv, "field 'lv_language'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_language = null;
  }
}
