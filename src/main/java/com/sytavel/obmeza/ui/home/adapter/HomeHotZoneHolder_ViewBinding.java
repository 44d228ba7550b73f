/*
 * Binds the hot-zone holder's frame layout, proportion image view and accessibility container from
 * its item view, and nulls them on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;

public class HomeHotZoneHolder_ViewBinding implements Unbinder {
  private HomeHotZoneHolder target;

  @UiThread
  public HomeHotZoneHolder_ViewBinding(HomeHotZoneHolder target, View source) {
    this.target = target;

    // Throws when the layout lacks the id or the view is not of the requested type.
    target.hotZoneFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_hotzone, "field 'hotZoneFrameLayout'", HotZoneFrameLayout.class);
    target.hotZone = Utils.findRequiredViewAsType(source, R.id.im_hotzone, "field 'hotZone'", ProportionImageView.class);
    target.ll_accessibility = Utils.findRequiredViewAsType(source, R.id.ll_accessibility, "field 'll_accessibility'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHotZoneHolder target = this.target;
    // Binding cannot be cleared twice; the second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotZoneFrameLayout = null;
    target.hotZone = null;
    target.ll_accessibility = null;
  }
}
