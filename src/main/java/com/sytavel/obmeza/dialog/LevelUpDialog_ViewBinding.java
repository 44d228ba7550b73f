/*
 * Finds LevelUpDialog's close icon, background image and close button, stores them in its public
 * fields and clears them again on unbind. The one-argument constructor searches the dialog
 * window's decor view. Each lookup throws if its view is missing or is not of the expected type.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LevelUpDialog_ViewBinding implements Unbinder {
  private LevelUpDialog target;

  @UiThread
  public LevelUpDialog_ViewBinding(LevelUpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelUpDialog_ViewBinding(LevelUpDialog target, View source) {
    this.target = target;

    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelUpDialog target = this.target;
    // Only one unbind is allowed per binding; LevelUpDialog nulls its unbinder after calling this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.bg = null;
    target.close = null;
  }
}
