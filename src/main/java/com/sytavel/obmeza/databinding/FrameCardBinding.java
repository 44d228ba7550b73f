package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

public abstract class FrameCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameView;

  @NonNull
  public final PatRoundConstraintLayout flLockContainer;

  @NonNull
  public final ImageView ivLockProduct;

  @NonNull
  public final PatRoundLinearLayout lnUnlockContainer;

  @NonNull
  public final TextView tvLockMore;

  @NonNull
  public final TextView tvUnlockMore;

  protected FrameCardBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout frameView
      , PatRoundConstraintLayout flLockContainer
      , ImageView ivLockProduct
      , PatRoundLinearLayout lnUnlockContainer
      , TextView tvLockMore
      , TextView tvUnlockMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameView = frameView;
    this.flLockContainer = flLockContainer;
    this.ivLockProduct = ivLockProduct;
    this.lnUnlockContainer = lnUnlockContainer;
    this.tvLockMore = tvLockMore;
    this.tvUnlockMore = tvUnlockMore;
  }
}
