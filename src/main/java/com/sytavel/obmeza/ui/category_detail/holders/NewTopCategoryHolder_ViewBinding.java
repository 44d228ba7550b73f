/*
 * Connects NewTopCategoryHolder's icon and name fields to the views in its row by id. unbind
 * clears them again. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.sytavel.obmeza.ui.category_detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NewTopCategoryHolder_ViewBinding implements Unbinder {
  private NewTopCategoryHolder target;

  @UiThread
  public NewTopCategoryHolder_ViewBinding(NewTopCategoryHolder target, View source) {
    this.target = target;

    // Throws if the layout has no filter_img view or that view is not an ImageFilterView. The same
    // holds for filter_text as a TextView.
    target.filterImg = Utils.findRequiredViewAsType(source, R.id.filter_img, "field 'filterImg'", ImageFilterView.class);
    target.filterText = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTopCategoryHolder target = this.target;
    // Binding is one-shot: after the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterImg = null;
    target.filterText = null;
  }
}
