/*
 * Looks up the title holder's single text view by id and assigns it to tv_title. unbind() clears
 * it again.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeModuleTitleHolder_ViewBinding implements Unbinder {
  private HomeModuleTitleHolder target;

  @UiThread
  public HomeModuleTitleHolder_ViewBinding(HomeModuleTitleHolder target, View source) {
    this.target = target;

    // The lookup throws if the layout has no TextView with id tv_title.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeModuleTitleHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
