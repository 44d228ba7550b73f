/*
 * Holds typed references to nineteen child views of a layout rooted at a ConstraintLayout, so
 * callers reach them without repeated lookups. The static bind method searches the given root for
 * one id at a time in a fixed order. It stops at the first id with no matching view and throws
 * with that id's resource name; otherwise it hands every found view to the private constructor.
 * Instances keep no other state after construction, and getRoot just returns the root the views
 * were found under.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ReviewPraiseTextView;
import com.sytavel.obmeza.widget.CircleImageView;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

public final class ConstraintLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; every other field was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PatStateButton addCommentView;

  /**
   * Looked up under the id bottom_layout, not an id named after this field, so renaming that id in
   * the layout means editing bind.
   */
  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final View bottomLineView;

  @NonNull
  public final TextView communityNumView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final CircleImageView headView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ReviewPraiseTextView likeView;

  @NonNull
  public final CircleImageView myHeadView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pointTipView;

  @NonNull
  public final PatRoundLinearLayout productContainer;

  @NonNull
  public final PatRoundImageView productImageView;

  @NonNull
  public final TextView productPriceView;

  /**
   * Looked up under the id ranking_view, so the field name and the layout id differ.
   */
  @NonNull
  public final PatStateButton rankingButton;

  @NonNull
  public final ImageView shareView;

  @NonNull
  public final TextView titleView;

  /**
   * Looked up under the id top_layout; it is the last lookup in bind, so it is reported missing
   * only when all the others were found.
   */
  @NonNull
  public final Barrier topBarrier;

  /**
   * Private, so instances come only from bind, which has already checked that no view is null; the
   * body only stores references.
   */
  private ConstraintLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatStateButton addCommentView, @NonNull Barrier bottomBarrier,
      @NonNull View bottomLineView, @NonNull TextView communityNumView,
      @NonNull TextView contentView, @NonNull TextView dateView,
      @NonNull CircleImageView headView, @NonNull ImageView imageView,
      @NonNull ReviewPraiseTextView likeView, @NonNull CircleImageView myHeadView,
      @NonNull TextView nameView, @NonNull TextView pointTipView,
      @NonNull PatRoundLinearLayout productContainer,
      @NonNull PatRoundImageView productImageView, @NonNull TextView productPriceView,
      @NonNull PatStateButton rankingButton, @NonNull ImageView shareView,
      @NonNull TextView titleView, @NonNull Barrier topBarrier) {
    this.rootView = rootView;
    this.addCommentView = addCommentView;
    this.bottomBarrier = bottomBarrier;
    this.bottomLineView = bottomLineView;
    this.communityNumView = communityNumView;
    this.contentView = contentView;
    this.dateView = dateView;
    this.headView = headView;
    this.imageView = imageView;
    this.likeView = likeView;
    this.myHeadView = myHeadView;
    this.nameView = nameView;
    this.pointTipView = pointTipView;
    this.productContainer = productContainer;
    this.productImageView = productImageView;
    this.productPriceView = productPriceView;
    this.rankingButton = rankingButton;
    this.shareView = shareView;
    this.titleView = titleView;
    this.topBarrier = topBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Besides the NullPointerException for a missing id, the cast of rootView throws
   * ClassCastException when the root is not a ConstraintLayout, and a view of the wrong type under
   * a known id fails at its assignment.
   */
  @NonNull
  public static ConstraintLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still holds the id that was not found, which
    // the throw below names.
    int id;
    // Labeled block: any failed lookup breaks out, skipping the constructor and reaching the
    // throw; if all lookups succeed, the return inside leaves the method first.
    missingId: {
      id = R.id.add_comment_view;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; its generic result is cast to the declared type here.
      PatStateButton addCommentView = ViewBindings.findChildViewById(rootView, id);
      if (addCommentView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.bottom_line_view;
      View bottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineView == null) {
        break missingId;
      }

      id = R.id.community_num_view;
      TextView communityNumView = ViewBindings.findChildViewById(rootView, id);
      if (communityNumView == null) {
        break missingId;
      }

      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.head_view;
      CircleImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.like_view;
      ReviewPraiseTextView likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.my_head_view;
      CircleImageView myHeadView = ViewBindings.findChildViewById(rootView, id);
      if (myHeadView == null) {
        break missingId;
      }

      id = R.id.name_view;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.point_tip_view;
      TextView pointTipView = ViewBindings.findChildViewById(rootView, id);
      if (pointTipView == null) {
        break missingId;
      }

      id = R.id.product_container;
      PatRoundLinearLayout productContainer = ViewBindings.findChildViewById(rootView, id);
      if (productContainer == null) {
        break missingId;
      }

      id = R.id.product_image_view;
      PatRoundImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.product_price_view;
      TextView productPriceView = ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = R.id.ranking_view;
      PatStateButton rankingButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingButton == null) {
        break missingId;
      }

      id = R.id.share_view;
      ImageView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded, so the constructor never receives null;
      // the cast here is what fails for a root of another type.
      return new ConstraintLayoutBinding((ConstraintLayout) rootView, addCommentView, bottomBarrier,
          bottomLineView, communityNumView, contentView, dateView, headView, imageView, likeView,
          myHeadView, nameView, pointTipView, productContainer, productImageView, productPriceView,
          rankingButton, shareView, titleView, topBarrier);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; a
    // local String named like the label is legal because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
