package com.sytavel.obmeza.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyPolicyDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final WebView webView;

  protected PrivacyPolicyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView closeIcon
      , ConstraintLayout container
      , WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeIcon = closeIcon;
    this.container = container;
    this.webView = webView;
  }
}
