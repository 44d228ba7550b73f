/*
 * Connects PackageTrackingAct's annotated fields and its status click to views found under a
 * source view, which defaults to the activity's decor view. The constructor fills tv_status,
 * rv_products and rv_tracks and attaches a click listener that calls clickStatus. unbind clears
 * the same fields and detaches that listener, and it can run only once per binding.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class PackageTrackingAct_ViewBinding implements Unbinder {
  private PackageTrackingAct target;

  /**
   * Holds the status view so unbind can remove its click listener.
   */
  private View view7f0a0587;

  @UiThread
  public PackageTrackingAct_ViewBinding(PackageTrackingAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PackageTrackingAct_ViewBinding(final PackageTrackingAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_status, "field 'tv_status' and method 'clickStatus'");
    target.tv_status = Utils.castView(view, R.id.tv_status, "field 'tv_status'", TextView.class);
    view7f0a0587 = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not open two
    // confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStatus();
      }
    });
    target.rv_products = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'rv_products'", RecyclerView.class);
    target.rv_tracks = Utils.findRequiredViewAsType(source, R.id.rv_tracks, "field 'rv_tracks'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PackageTrackingAct target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.rv_products = null;
    target.rv_tracks = null;

    view7f0a0587.setOnClickListener(null);
    view7f0a0587 = null;
  }
}
