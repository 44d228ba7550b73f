/*
 * ButterKnife binding for CategoryMenuView, which fills the three view fields from a source view
 * and clears them again on unbind.
 */
package com.sytavel.obmeza.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CategoryMenuView_ViewBinding implements Unbinder {
  private CategoryMenuView target;

  @UiThread
  public CategoryMenuView_ViewBinding(CategoryMenuView target) {
    // The view is its own source, so the lookups search its inflated children.
    this(target, target);
  }

  @UiThread
  public CategoryMenuView_ViewBinding(CategoryMenuView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type.
    target.rlCategoryMenu = Utils.findRequiredViewAsType(source, R.id.rl_category_menu, "field 'rlCategoryMenu'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryMenuView target = this.target;
    // A binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlCategoryMenu = null;
    target.tvName = null;
    target.icon = null;
  }
}
