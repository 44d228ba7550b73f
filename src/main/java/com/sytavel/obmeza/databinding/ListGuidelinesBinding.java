package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListGuidelinesBinding extends ViewDataBinding {
  @NonNull
  public final Guideline actionBarBottomEdge;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Guideline statusBarBottomEdge;

  @NonNull
  public final ConstraintLayout tipBar;

  @NonNull
  public final ImageView badgeImage;

  protected ListGuidelinesBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Guideline actionBarBottomEdge
      , ImageView imageView
      , RecyclerView recyclerView
      , Guideline statusBarBottomEdge
      , ConstraintLayout tipBar
      , ImageView badgeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarBottomEdge = actionBarBottomEdge;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.statusBarBottomEdge = statusBarBottomEdge;
    this.tipBar = tipBar;
    this.badgeImage = badgeImage;
  }
}
