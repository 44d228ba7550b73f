/*
 * Binds the activity's banner field to the view with id banner, searching the window's decor view
 * when no source view is given. unbind clears the stored target and the field and throws if called
 * a second time, so each binding can be released only once.
 */
package com.sytavel.obmeza.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.SimplePager2Banner;

public class BannerVideoActivity_ViewBinding implements Unbinder {
  private BannerVideoActivity target;

  @UiThread
  public BannerVideoActivity_ViewBinding(BannerVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BannerVideoActivity_ViewBinding(BannerVideoActivity target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or not a SimplePager2Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", SimplePager2Banner.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BannerVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
