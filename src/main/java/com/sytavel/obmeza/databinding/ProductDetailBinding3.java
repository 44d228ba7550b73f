package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.view.banner.CustomBanner;
import com.google.android.flexbox.FlexboxLayout;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPlanView;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailPromotion;
import com.sytavel.obmeza.ui.productdetail.widget.ProductDetailShipping;
import com.sytavel.obmeza.ui.productdetail.widget.ProductMaterial;
import com.sytavel.obmeza.widget.ProductColorView;
import com.sytavel.obmeza.widget.ProductGroupView;
import com.sytavel.obmeza.widget.ProductNameNewStyle;
import com.sytavel.obmeza.widget.ProductSizeView;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

/**
 * Abstract binding for the product detail layout. Each view with an id is a public final field,
 * set once in the constructor. A concrete subclass supplies setPlanVisible and the binding logic.
 */
public abstract class ProductDetailBinding3 extends ViewDataBinding {

  @NonNull
  public final TextView addToCartButton;

  /**
   * A Barrier only positions other views inside its ConstraintLayout. It draws nothing, so it is
   * held here for constraint lookups, not for display.
   */
  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ProductDetailShipping shippingView;

  @NonNull
  public final View view1;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final View view2;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final PatStateButton stateButton1;

  @NonNull
  public final View view3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final View view4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final PatStateButton stateButton2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final View view5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final ProductColorView colorView;

  @NonNull
  public final ProductGroupView groupView;

  @NonNull
  public final ProductSizeView sizeView;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final PatStateButton stateButton3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final CustomBanner banner;

  /**
   * sectionLayout and infoLayout are nested bindings for included layouts, not views. Reach their
   * views through their own fields.
   */
  @NonNull
  public final BannerBinding5 sectionLayout;

  @NonNull
  public final IconTextArrowBinding infoLayout;

  @NonNull
  public final ProductMaterial materialView;

  @NonNull
  public final ProductNameNewStyle productNameView;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ProductDetailPromotion promotionView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final View view6;

  @NonNull
  public final PatProportionImageView proportionImageView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProductDetailPlanView planView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView priceText;

  @Bindable
  protected Boolean mPlanVisible;

  /**
   * The subclass must pass views in exactly this parameter order. Many parameters share a type,
   * such as TextView, View or ConstraintLayout, so swapping two of them still compiles but binds
   * the wrong view to a field.
   */
  protected ProductDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addToCartButton, Barrier priceBarrier, ProductDetailShipping shippingView, View view1,
      ConstraintLayout bottomContainer, TextView textView1, View view2, ConstraintLayout constraintLayout1,
      ImageView imageView1, TextView textView2, PatStateButton stateButton1, View view3, TextView textView3,
      FrameLayout frameLayout, FlexboxLayout flexboxLayout, TextView textView4, View view4,
      ImageView imageView2, PatStateButton stateButton2, TextView textView5, LinearLayout linearLayout1,
      LinearLayout linearLayout2, View view5, TextView textView6, LinearLayout linearLayout3,
      TextView textView7, TextView textView8, ProductColorView colorView, ProductGroupView groupView,
      ProductSizeView sizeView, TextView textView9, LinearLayout linearLayout4,
      ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, PatStateButton stateButton3,
      ConstraintLayout constraintLayout4, CustomBanner banner, BannerBinding5 sectionLayout,
      IconTextArrowBinding infoLayout, ProductMaterial materialView, ProductNameNewStyle productNameView,
      LinearLayout linearLayout5, ProductDetailPromotion promotionView, TextView textView10,
      RecyclerView recyclerView1, LinearLayout linearLayout6, RecyclerView recyclerView2, View view6,
      PatProportionImageView proportionImageView, RatingBar ratingBar, ProductDetailPlanView planView,
      TextView textView11, TextView textView12, TextView textView13, TextView textView14,
      TextView priceText) {
    // _localFieldCount goes straight to ViewDataBinding and must match the number of observable
    // fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCartButton = addToCartButton;
    this.priceBarrier = priceBarrier;
    this.shippingView = shippingView;
    this.view1 = view1;
    this.bottomContainer = bottomContainer;
    this.textView1 = textView1;
    this.view2 = view2;
    this.constraintLayout1 = constraintLayout1;
    this.imageView1 = imageView1;
    this.textView2 = textView2;
    this.stateButton1 = stateButton1;
    this.view3 = view3;
    this.textView3 = textView3;
    this.frameLayout = frameLayout;
    this.flexboxLayout = flexboxLayout;
    this.textView4 = textView4;
    this.view4 = view4;
    this.imageView2 = imageView2;
    this.stateButton2 = stateButton2;
    this.textView5 = textView5;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.view5 = view5;
    this.textView6 = textView6;
    this.linearLayout3 = linearLayout3;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.colorView = colorView;
    this.groupView = groupView;
    this.sizeView = sizeView;
    this.textView9 = textView9;
    this.linearLayout4 = linearLayout4;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.stateButton3 = stateButton3;
    this.constraintLayout4 = constraintLayout4;
    this.banner = banner;
    this.sectionLayout = sectionLayout;
    this.infoLayout = infoLayout;
    this.materialView = materialView;
    this.productNameView = productNameView;
    this.linearLayout5 = linearLayout5;
    this.promotionView = promotionView;
    this.textView10 = textView10;
    this.recyclerView1 = recyclerView1;
    this.linearLayout6 = linearLayout6;
    this.recyclerView2 = recyclerView2;
    this.view6 = view6;
    this.proportionImageView = proportionImageView;
    this.ratingBar = ratingBar;
    this.planView = planView;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.priceText = priceText;
  }

  /**
   * The subclass decides how planVisible reaches the views. Callers may pass null.
   */
  public abstract void setPlanVisible(@androidx.annotation.Nullable Boolean planVisible);
}
