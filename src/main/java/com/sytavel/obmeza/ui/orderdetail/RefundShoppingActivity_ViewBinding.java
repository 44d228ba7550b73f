/*
 * Butterknife binding for RefundShoppingActivity: it looks up the list container and submit button
 * by id in the given view, by default the window's decor view, and stores them in the activity's
 * fields.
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

public class RefundShoppingActivity_ViewBinding implements Unbinder {
  private RefundShoppingActivity target;

  @UiThread
  public RefundShoppingActivity_ViewBinding(RefundShoppingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundShoppingActivity_ViewBinding(RefundShoppingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view with this id is missing or has another type.
    target.ll_refund_reason = Utils.findRequiredViewAsType(source, R.id.ll_refund_reason, "field 'll_refund_reason'", LinearLayout.class);
    target.refund_submit = Utils.findRequiredViewAsType(source, R.id.refund_submit, "field 'refund_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundShoppingActivity target = this.target;
    // unbind nulls the fields; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_refund_reason = null;
    target.refund_submit = null;
  }
}
