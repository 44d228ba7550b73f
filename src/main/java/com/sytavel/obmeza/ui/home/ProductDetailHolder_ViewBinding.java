/*
 * Looks up ProductDetailHolder's six views by resource id and assigns them to its fields, then
 * nulls all six on unbind. The constructor must run before bindDetail touches any of these fields.
 * unbind succeeds only once, because it clears the stored target before releasing the views.
 */
package com.sytavel.obmeza.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ProductDetailHolder_ViewBinding implements Unbinder {
  private ProductDetailHolder target;

  @UiThread
  public ProductDetailHolder_ViewBinding(ProductDetailHolder target, View source) {
    this.target = target;

    // The two preview containers must be LinearLayouts, since fillDetailLayout adds text views to
    // them with LinearLayout parameters.
    target.lessView = Utils.findRequiredViewAsType(source, R.id.less_view, "field 'lessView'", LinearLayout.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", LinearLayout.class);
    target.showButton = Utils.findRequiredViewAsType(source, R.id.show_button, "field 'showButton'", TextView.class);
    target.singleText = Utils.findRequiredViewAsType(source, R.id.single_text, "field 'singleText'", TextView.class);
    // bottomSpace is a plain View, so only its presence is checked and not its type.
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottom_space, "field 'bottomSpace'");
    target.detailItemTitle = Utils.findRequiredViewAsType(source, R.id.detail_item_title, "field 'detailItemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailHolder target = this.target;
    // A repeated unbind finds the target already cleared and throws, rather than nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy of the target is used here because the field was nulled above.
    target.lessView = null;
    target.allView = null;
    target.showButton = null;
    target.singleText = null;
    target.bottomSpace = null;
    target.detailItemTitle = null;
  }
}
