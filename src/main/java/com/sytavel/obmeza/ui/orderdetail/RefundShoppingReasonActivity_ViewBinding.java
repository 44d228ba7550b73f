/*
 * Butterknife binding for RefundShoppingReasonActivity: it looks up the confirm button and the
 * reason container by id in the given view, by default the window's decor view, and stores them in
 * the activity's fields.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class RefundShoppingReasonActivity_ViewBinding implements Unbinder {
  private RefundShoppingReasonActivity target;

  @UiThread
  public RefundShoppingReasonActivity_ViewBinding(RefundShoppingReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundShoppingReasonActivity_ViewBinding(RefundShoppingReasonActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or has another type.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.ll_shopping_reason = Utils.findRequiredViewAsType(source, R.id.ll_shopping_reason, "field 'll_shopping_reason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundShoppingReasonActivity target = this.target;
    // unbind nulls the fields; calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.ll_shopping_reason = null;
  }
}
