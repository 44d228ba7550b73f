/*
 * Binding helper for BlockAddToCartView. It looks up the three required child views by id and
 * assigns them to the view's package-private fields, and unbind clears them again. A second unbind
 * throws IllegalStateException, because the first one clears the target reference.
 */
package com.sytavel.obmeza.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BlockAddToCartView_ViewBinding implements Unbinder {
  private BlockAddToCartView target;

  @UiThread
  public BlockAddToCartView_ViewBinding(BlockAddToCartView target) {
    // Uses the view itself as the root in which to search for the children.
    this(target, target);
  }

  @UiThread
  public BlockAddToCartView_ViewBinding(BlockAddToCartView target, View source) {
    this.target = target;

    target.btn_add_to_cart = Utils.findRequiredViewAsType(source, R.id.btn_add_to_cart, "field 'btn_add_to_cart'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.iv_fine = Utils.findRequiredViewAsType(source, R.id.iv_fine, "field 'iv_fine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockAddToCartView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_to_cart = null;
    target.progress_bar = null;
    target.iv_fine = null;
  }
}
