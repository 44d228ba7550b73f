/*
 * Assigns BtmBenefitDialog's list, intro label, ViewPager and close button from a source view by
 * id, each a required and typed lookup, and sets them back to null on unbind.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BtmBenefitDialog_ViewBinding implements Unbinder {
  private BtmBenefitDialog target;

  @UiThread
  public BtmBenefitDialog_ViewBinding(BtmBenefitDialog target) {
    // Reads from the window's decor view, so the dialog's content view must already be set, as
    // initViews does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BtmBenefitDialog_ViewBinding(BtmBenefitDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.introLabel = Utils.findRequiredViewAsType(source, R.id.introLabel, "field 'introLabel'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtmBenefitDialog target = this.target;
    // A second unbind throws; BtmBenefitDialog avoids it by clearing its unbinder after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.introLabel = null;
    target.viewPager = null;
    target.close = null;
  }
}
