/*
 * Binds LanguageSettingAct's lv_language field to the RecyclerView with id rv; the one-argument
 * constructor searches the activity window's decor view. unbind nulls the field and the target, so
 * a second call throws IllegalStateException.
 */
package com.sytavel.obmeza.ui;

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

    // findRequiredViewAsType fails when the view is missing or is not a RecyclerView.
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
