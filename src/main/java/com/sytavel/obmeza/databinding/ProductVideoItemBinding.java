/*
 * View binding for a product list item: a video player, an image, a logo, a favourite control and
 * price texts inside a DetachedConstraintLayout root. bind looks up twelve children by id in a
 * fixed order. It stops at the first one not found and throws a NullPointerException naming that
 * view's resource. When all twelve are found it builds the immutable holder. The root view is
 * stored both as the private rootView and as the public contentLayout.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.lottie.FaveImageView;
import com.sytavel.obmeza.widget.PureJzVideoView;
import com.obmeza.lib_patui.layout.AutoVerticalFrameLayout;
import com.obmeza.lib_patui.layout.round.DetachedConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

public final class ProductVideoItemBinding implements ViewBinding {

  @NonNull
  private final DetachedConstraintLayout rootView;

  @NonNull
  public final AutoVerticalFrameLayout atContainer;

  @NonNull
  public final ImageView colorBlock;

  @NonNull
  public final FaveImageView faveView;

  @NonNull
  public final PureJzVideoView listVideo;

  /**
   * Same object as rootView, because bind casts the root instead of searching for a child.
   */
  @NonNull
  public final DetachedConstraintLayout contentLayout;

  @NonNull
  public final PatStateButton productDiscount;

  @NonNull
  public final PatStrikeThroughTextView productMsrp;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTag;

  /**
   * Found under the id riv_img, so the field name and the id differ.
   */
  @NonNull
  public final ImageFilterView rivImage;

  @NonNull
  public final ImageView rivLogo;

  @NonNull
  public final TextView tvFrom;

  private ProductVideoItemBinding(@NonNull DetachedConstraintLayout rootView,
      @NonNull AutoVerticalFrameLayout atContainer, @NonNull ImageView colorBlock,
      @NonNull FaveImageView faveView, @NonNull PureJzVideoView listVideo,
      @NonNull DetachedConstraintLayout contentLayout, @NonNull PatStateButton productDiscount,
      @NonNull PatStrikeThroughTextView productMsrp, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull TextView productTag,
      @NonNull ImageFilterView rivImage, @NonNull ImageView rivLogo, @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.atContainer = atContainer;
    this.colorBlock = colorBlock;
    this.faveView = faveView;
    this.listVideo = listVideo;
    this.contentLayout = contentLayout;
    this.productDiscount = productDiscount;
    this.productMsrp = productMsrp;
    this.productName = productName;
    this.productPrice = productPrice;
    this.productTag = productTag;
    this.rivImage = rivImage;
    this.rivLogo = rivLogo;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public DetachedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id naming exactly the view that was
    // missing, and the later lookups never run.
    missingId: {
      id = R.id.at_container;
      // findChildViewById searches the root's descendants by id. The result type comes from the
      // variable, so a view of another class fails with ClassCastException at this assignment
      // rather than with the missing-view error.
      AutoVerticalFrameLayout atContainer = ViewBindings.findChildViewById(rootView, id);
      if (atContainer == null) {
        break missingId;
      }

      id = R.id.color_block;
      ImageView colorBlock = ViewBindings.findChildViewById(rootView, id);
      if (colorBlock == null) {
        break missingId;
      }

      id = R.id.fave_view;
      FaveImageView faveView = ViewBindings.findChildViewById(rootView, id);
      if (faveView == null) {
        break missingId;
      }

      id = R.id.list_video;
      PureJzVideoView listVideo = ViewBindings.findChildViewById(rootView, id);
      if (listVideo == null) {
        break missingId;
      }

      // The root must be a DetachedConstraintLayout. Any other root type fails here with
      // ClassCastException, after the first four lookups have already succeeded.
      DetachedConstraintLayout contentLayout = (DetachedConstraintLayout) rootView;

      id = R.id.product_discount;
      PatStateButton productDiscount = ViewBindings.findChildViewById(rootView, id);
      if (productDiscount == null) {
        break missingId;
      }

      id = R.id.product_msrp;
      PatStrikeThroughTextView productMsrp = ViewBindings.findChildViewById(rootView, id);
      if (productMsrp == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.product_tag;
      TextView productTag = ViewBindings.findChildViewById(rootView, id);
      if (productTag == null) {
        break missingId;
      }

      id = R.id.riv_img;
      ImageFilterView rivImage = ViewBindings.findChildViewById(rootView, id);
      if (rivImage == null) {
        break missingId;
      }

      id = R.id.riv_logo;
      ImageView rivLogo = ViewBindings.findChildViewById(rootView, id);
      if (rivLogo == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      return new ProductVideoItemBinding((DetachedConstraintLayout) rootView, atContainer,
          colorBlock, faveView, listVideo, contentLayout, productDiscount, productMsrp,
          productName, productPrice, productTag, rivImage, rivLogo, tvFrom);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
