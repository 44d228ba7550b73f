/*
 * Holds a ViewStubProxy for a layout stub, set once by a subclass through the protected
 * constructor, so the stub can be inflated later through the proxy.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class ViewStubBinding extends ViewDataBinding {
  @NonNull
  public final ViewStubProxy stubProxy;

  protected ViewStubBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy stubProxy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stubProxy = stubProxy;
  }
}
