package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeFeatureNewUserRegisterViewHolder_ViewBinding implements Unbinder {
  private HomeFeatureNewUserRegisterViewHolder target;

  @UiThread
  public HomeFeatureNewUserRegisterViewHolder_ViewBinding(HomeFeatureNewUserRegisterViewHolder target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFeatureNewUserRegisterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
  }
}
