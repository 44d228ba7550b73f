/*
 * Connects NewTextCategoryHolder's name and icon fields to the views in its row by id. unbind
 * clears them again. ButterKnife.bind in the holder's constructor creates this binding.
 */
package com.sytavel.obmeza.ui.category_detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NewTextCategoryHolder_ViewBinding implements Unbinder {
  private NewTextCategoryHolder target;

  @UiThread
  public NewTextCategoryHolder_ViewBinding(NewTextCategoryHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the row
    // layout must contain both views.
    target.categoryTextNew = Utils.findRequiredViewAsType(source, R.id.category_text_new, "field 'categoryTextNew'", TextView.class);
    target.categoryImg = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'categoryImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTextCategoryHolder target = this.target;
    // unbind can run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTextNew = null;
    target.categoryImg = null;
  }
}
