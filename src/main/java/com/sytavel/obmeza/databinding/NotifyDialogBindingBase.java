package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class NotifyDialogBindingBase extends ViewDataBinding {
  @NonNull
  public final Button btnNotify;

  @NonNull
  public final ConstraintLayout messageLayout;

  @NonNull
  public final ConstraintLayout clMessage;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDecription;

  protected NotifyDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , Button btnNotify
      , ConstraintLayout messageLayout
      , ConstraintLayout clMessage
      , ImageView close
      , ImageView ivBg
      , TextView title
      , TextView tvDecription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNotify = btnNotify;
    this.messageLayout = messageLayout;
    this.clMessage = clMessage;
    this.close = close;
    this.ivBg = ivBg;
    this.title = title;
    this.tvDecription = tvDecription;
  }
}
