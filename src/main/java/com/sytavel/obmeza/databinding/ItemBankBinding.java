package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds one bank row of the older checkout's bank list (ListDialog).
 */
public abstract class ItemBankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView sub;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected String mError;

  protected ItemBankBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView logo
      , TextView name
      , TextView sub
      , ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logo = logo;
    this.name = name;
    this.sub = sub;
    this.icon = icon;
  }

  public abstract void setError(@Nullable String error);

  @Nullable
  public String getError() {
    return mError;
  }
}
