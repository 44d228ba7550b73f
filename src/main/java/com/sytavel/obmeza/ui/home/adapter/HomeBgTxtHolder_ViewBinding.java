/*
 * Generated ButterKnife binding that sets HomeBgTxtHolder.tvTitleNewStyle from the source view and
 * clears it again on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeBgTxtHolder_ViewBinding implements Unbinder {
  private HomeBgTxtHolder target;

  @UiThread
  public HomeBgTxtHolder_ViewBinding(HomeBgTxtHolder target, View source) {
    this.target = target;

    // Throws if the source view has no TextView with R.id.tv_title_new_style.
    target.tvTitleNewStyle = Utils.findRequiredViewAsType(source, R.id.tv_title_new_style, "field 'tvTitleNewStyle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBgTxtHolder target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleNewStyle = null;
  }
}
