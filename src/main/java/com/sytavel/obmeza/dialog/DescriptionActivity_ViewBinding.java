/*
 * Looks up the three views that DescriptionActivity shows, stores them in its fields and clears
 * them again on unbind. The one-argument constructor searches the activity's window decor view.
 * Any lookup throws if its view is missing or is not of the expected type.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class DescriptionActivity_ViewBinding implements Unbinder {
  private DescriptionActivity target;

  @UiThread
  public DescriptionActivity_ViewBinding(DescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DescriptionActivity_ViewBinding(DescriptionActivity target, View source) {
    this.target = target;

    target.mDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_details, "field 'mDescription'", TextView.class);
    target.ll_brand = Utils.findRequiredViewAsType(source, R.id.ll_brand, "field 'll_brand'", ViewGroup.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescriptionActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.mDescription = null;
    target.ll_brand = null;
    target.tv_brand = null;
  }
}
