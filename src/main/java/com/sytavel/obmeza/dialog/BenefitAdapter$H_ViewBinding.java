/*
 * Fills the icon and name fields of a BenefitAdapter.H from its item view and nulls them on
 * unbind; a second unbind throws, as the stored target is already null.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public final class BenefitAdapter$H_ViewBinding implements Unbinder {
  private BenefitAdapter.H target;

  @UiThread
  public BenefitAdapter$H_ViewBinding(BenefitAdapter.H target, View source) {
    this.target = target;

    // Both lookups are required and typed, so the item layout must hold an ImageView icon and a
    // TextView name.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    BenefitAdapter.H target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
  }
}
