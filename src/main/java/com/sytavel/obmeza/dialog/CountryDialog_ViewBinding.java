/*
 * Assigns CountryDialog's dismiss button, two label buttons, confirm button and Loading widget
 * from a source view by id, and nulls them all on unbind.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.Loading;

public class CountryDialog_ViewBinding implements Unbinder {
  private CountryDialog target;

  @UiThread
  public CountryDialog_ViewBinding(CountryDialog target) {
    // Looks up from the window's decor view, so the window must exist and its content must already
    // hold all five ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryDialog_ViewBinding(CountryDialog target, View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class makes binding
    // fail.
    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageButton.class);
    target.label1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'label1'", Button.class);
    target.label2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'label2'", Button.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", Button.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", Loading.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryDialog target = this.target;
    // Unbind works once; the first call clears target, so a second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dismiss = null;
    target.label1 = null;
    target.label2 = null;
    target.confirm = null;
    target.loading = null;
  }
}
