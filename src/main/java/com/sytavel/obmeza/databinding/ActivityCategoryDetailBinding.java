package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.ui.category_detail.CategoryGrid;
import com.sytavel.obmeza.ui.category_detail.DrawerFilterView;
import com.sytavel.obmeza.ui.category_detail.ProductCategoryFilterView;
import com.sytavel.obmeza.ui.home.widget.NewPatSnackbar;
import com.sytavel.obmeza.ui.view.ChildCategoryHeaderView;
import com.sytavel.obmeza.widget.ToTopImageView;

public abstract class ActivityCategoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final CategoryGrid categoryGrid;

  @NonNull
  public final ProductCategoryFilterView filterView;

  @NonNull
  public final ChildCategoryHeaderView childCategoryHeaderView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ToTopImageView toTopImageView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final DrawerFilterView drawerFilterView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ConstraintLayout sortLayout;

  @NonNull
  public final PullRecycler bottomBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout navigateHeaderContainer;

  @NonNull
  public final LinearLayout relatedWordContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final NewPatSnackbar snackbar;

  protected ActivityCategoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppBarLayout appBarLayout
      , ShimmerFrameLayout shimmerLayout
      , CategoryGrid categoryGrid
      , ProductCategoryFilterView filterView
      , ChildCategoryHeaderView childCategoryHeaderView
      , LinearLayout filterContainer
      , DrawerLayout drawerLayout
      , ToTopImageView toTopImageView
      , LinearLayout filterLayout
      , DrawerFilterView drawerFilterView
      , ImageView bannerImage
      , ImageView logoImage
      , ImageView backImage
      , LinearLayout emptyLayout
      , ConstraintLayout sortLayout
      , PullRecycler bottomBar
      , LinearLayout contentLayout
      , LinearLayout navigateHeaderContainer
      , LinearLayout relatedWordContainer
      , TextView titleText
      , TextView subtitleText
      , TextView countText
      , TextView priceText
      , TextView labelText
      , NewPatSnackbar snackbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.shimmerLayout = shimmerLayout;
    this.categoryGrid = categoryGrid;
    this.filterView = filterView;
    this.childCategoryHeaderView = childCategoryHeaderView;
    this.filterContainer = filterContainer;
    this.drawerLayout = drawerLayout;
    this.toTopImageView = toTopImageView;
    this.filterLayout = filterLayout;
    this.drawerFilterView = drawerFilterView;
    this.bannerImage = bannerImage;
    this.logoImage = logoImage;
    this.backImage = backImage;
    this.emptyLayout = emptyLayout;
    this.sortLayout = sortLayout;
    this.bottomBar = bottomBar;
    this.contentLayout = contentLayout;
    this.navigateHeaderContainer = navigateHeaderContainer;
    this.relatedWordContainer = relatedWordContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.priceText = priceText;
    this.labelText = labelText;
    this.snackbar = snackbar;
  }
}
