package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.widget.ToTopImageView;

public abstract class ToTopRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final ToTopImageView toTopButton;

  @NonNull
  public final PullRecycler recyclerList;

  protected ToTopRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ToTopImageView toTopButton
      , PullRecycler recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toTopButton = toTopButton;
    this.recyclerList = recyclerList;
  }
}
