package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

/**
 * Binds groupEnd and emptyView by id under the source view. unbind() clears them and throws if
 * called a second time.
 */
public class HomeRecommendTitleHolder_ViewBinding implements Unbinder {
  private HomeRecommendTitleHolder target;

  @UiThread
  public HomeRecommendTitleHolder_ViewBinding(HomeRecommendTitleHolder target, View source) {
    this.target = target;

    target.groupEnd = Utils.findRequiredViewAsType(source, R.id.group_end, "field 'groupEnd'", Group.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecommendTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupEnd = null;
    target.emptyView = null;
  }
}
