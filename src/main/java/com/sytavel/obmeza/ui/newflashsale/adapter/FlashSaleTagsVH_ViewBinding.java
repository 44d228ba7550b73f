/*
 * Binds the header row holder's four view fields from a root view and clears them on unbind. A
 * binding can be cleared only once; a second unbind throws because the stored target is already
 * null.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.MyCountDownView;

public class FlashSaleTagsVH_ViewBinding implements Unbinder {
  private FlashSaleTagsVH target;

  @UiThread
  public FlashSaleTagsVH_ViewBinding(FlashSaleTagsVH target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", MyCountDownView.class);
    // This field is fetched untyped, so tvCategories is a plain View whatever the layout puts at
    // v_tab_space.
    target.tvCategories = Utils.findRequiredView(source, R.id.v_tab_space, "field 'tvCategories'");
    target.cdContainer = Utils.findRequiredViewAsType(source, R.id.count_down_container, "field 'cdContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashSaleTagsVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind fail at the check above instead of clearing
    // fields twice.
    this.target = null;

    // Releasing all four field references stops the holder from keeping the views alive.
    target.textView = null;
    target.countdown = null;
    target.tvCategories = null;
    target.cdContainer = null;
  }
}
