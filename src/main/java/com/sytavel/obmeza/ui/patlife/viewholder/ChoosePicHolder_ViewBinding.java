/*
 * Finds the holder's three views by ID in the item view and stores them in its fields; unbind
 * clears those fields. Each lookup fails with an exception if the view is missing or has another
 * type.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class ChoosePicHolder_ViewBinding implements Unbinder {
  private ChoosePicHolder target;

  @UiThread
  public ChoosePicHolder_ViewBinding(ChoosePicHolder target, View source) {
    this.target = target;

    // The view with ID pic_select is stored as goodsImg and must be an ImageFilterView.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'goodsImg'", ImageFilterView.class);
    target.deletePic = Utils.findRequiredViewAsType(source, R.id.delete_pic, "field 'deletePic'", ImageView.class);
    target.chooseCover = Utils.findRequiredViewAsType(source, R.id.choose_cover, "field 'chooseCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePicHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding stops pointing at the
    // holder.
    this.target = null;

    target.goodsImg = null;
    target.deletePic = null;
    target.chooseCover = null;
  }
}
