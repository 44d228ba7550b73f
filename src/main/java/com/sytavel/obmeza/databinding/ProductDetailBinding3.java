/*
 * Holds the views of a product detail page for a data-binding subclass to supply. The views cover
 * price and tags, banner, name, the colour, size and group options, material and description, plan
 * and instalment, promotion, shipping, ratings, security and chat. The constructor stores each
 * argument in its field, then fills nine more fields from arguments already stored, so each such
 * pair names one object. Its one bindable value, mPlanVisible, is set through the abstract
 * setPlanVisible, which setIsLuna forwards to.
 */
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
import com.sytavel.obmeza.widget.ColorView;
import com.sytavel.obmeza.widget.GroupView_2;
import com.sytavel.obmeza.widget.ProductNameNewStyle;
import com.sytavel.obmeza.widget.SizeView_2;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

public abstract class ProductDetailBinding3 extends ViewDataBinding {

  @NonNull
  public final TextView priceText;

  /**
   * A ConstraintLayout Barrier draws nothing; it only gives a line that other views constrain to.
   */
  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final ProductDetailShipping shippingView;

  @NonNull
  public final View centerEmpty;

  @NonNull
  public final ConstraintLayout shippingContainer;

  @NonNull
  public final TextView shippingTitle;

  @NonNull
  public final View shippingDivider;

  @NonNull
  public final ConstraintLayout promotionContainer;

  @NonNull
  public final ImageView descriptionArrow;

  @NonNull
  public final TextView promotionText;

  @NonNull
  public final PatStateButton discountText;

  @NonNull
  public final View emptyTop;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final FrameLayout eventBarContainer;

  /**
   * A FlexboxLayout wraps its children onto new lines as the width runs out.
   */
  @NonNull
  public final FlexboxLayout flPriceContainer;

  @NonNull
  public final TextView tagsTitle;

  @NonNull
  public final View tagsDivider;

  @NonNull
  public final ImageView productBadgeImage;

  @NonNull
  public final PatStateButton level;

  @NonNull
  public final TextView stockText;

  /**
   * Also reachable as optionViewContainer; both fields refer to this one layout.
   */
  @NonNull
  public final LinearLayout llItemContainer;

  @NonNull
  public final LinearLayout llProductsContainer;

  @NonNull
  public final View sizeDivider;

  /**
   * Also reachable as descriptionTitle, which the constructor sets from the same argument.
   */
  @NonNull
  public final TextView materialText;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView colorTitle;

  @NonNull
  public final ColorView colorOptionView;

  @NonNull
  public final GroupView_2 groupOptionView;

  @NonNull
  public final SizeView_2 sizeOptionView;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final LinearLayout planLayout;

  /**
   * Also reachable as descriptionLayout.
   */
  @NonNull
  public final ConstraintLayout materialContainer;

  /**
   * Also reachable as instalmentLayout.
   */
  @NonNull
  public final ConstraintLayout planGroup;

  @NonNull
  public final PatStateButton planText;

  @NonNull
  public final ConstraintLayout priceArea;

  @NonNull
  public final CustomBanner bannerView;

  /**
   * priceSection and infoLayout are nested bindings for included layouts, not views. Reach their
   * views through their own fields.
   */
  @NonNull
  public final BannerBinding5 priceSection;

  /**
   * Same nested binding as pointsLayout.
   */
  @NonNull
  public final IconTextArrowBinding infoLayout;

  @NonNull
  public final ProductMaterial materialView;

  @NonNull
  public final ProductNameNewStyle productNameView;

  @NonNull
  public final LinearLayout promotionLayout;

  @NonNull
  public final ProductDetailPromotion promotionView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RecyclerView modelList;

  /**
   * Same layout as ratingContainer.
   */
  @NonNull
  public final LinearLayout reviewStarLayout;

  @NonNull
  public final RecyclerView securityList;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final PatProportionImageView securityImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ProductDetailPlanView payLaterView;

  /**
   * Same view as reviewCountText.
   */
  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView salesText;

  /**
   * Same view as multiplePointsTips.
   */
  @NonNull
  public final TextView tvPointTips;

  @NonNull
  public final TextView brandTagText;

  @NonNull
  public final TextView wishCountText;

  /**
   * This is a boxed Boolean, so it can be null. The abstract setPlanVisible decides how it is
   * stored and bound, while setIsLuna always passes true or false.
   */
  @Bindable
  protected Boolean mPlanVisible;

  /**
   * This is not a separate include: the constructor assigns infoLayout here, so both fields hold
   * one IconTextArrowBinding, and changes made through either name reach the same views.
   */
  @NonNull
  public final IconTextArrowBinding pointsLayout;
  /**
   * Assigned from tvPointTips, so it is one TextView under two names.
   */
  @NonNull
  public final TextView multiplePointsTips;
  /**
   * Assigned from reviewStarLayout, so both fields hold the same LinearLayout.
   */
  @NonNull
  public final LinearLayout ratingContainer;
  /**
   * Assigned from priceSection, so both fields hold the same BannerBinding5 and its views.
   */
  @NonNull
  public final BannerBinding5 lunaBannerView;
  /**
   * Assigned from llItemContainer, so both names refer to one layout.
   */
  @NonNull
  public final LinearLayout optionViewContainer;

  /**
   * Assigned from materialContainer, so both names refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout descriptionLayout;
  /**
   * Assigned from materialText, so both names refer to one TextView.
   */
  @NonNull
  public final TextView descriptionTitle;
  /**
   * Assigned from planGroup, so both names refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout instalmentLayout;
  /**
   * Assigned from ratingText, so both names refer to one TextView.
   */
  @NonNull
  public final TextView reviewCountText;

  @NonNull
  public final TextView priceFromLabel;
  @NonNull
  public final View securitySpace;
  @NonNull
  public final View securityDivider;
  @NonNull
  public final TextView securityTitle;
  @NonNull
  public final TextView originalPriceText;
  @NonNull
  public final LinearLayout memberTagLayout;
  @NonNull
  public final TextView memberTagText;
  @NonNull
  public final TextView memberTagContent;
  @NonNull
  public final TextView modelTitle;
  @NonNull
  public final LinearLayout comboLayout;
  @NonNull
  public final LinearLayout comboContainer;
  @NonNull
  public final ConstraintLayout securityLayout;
  @NonNull
  public final TextView instalmentInfoText;
  @NonNull
  public final TextView productTagText;
  @NonNull
  public final TextView taxInfoText;
  @NonNull
  public final ConstraintLayout bottomChatLayout;
  @NonNull
  public final TextView chatAvailableTime;
  @NonNull
  public final ConstraintLayout onlineChatLayout;
  @NonNull
  public final TextView onlineChatTitle;

  /**
   * Each argument is stored exactly as given, and a subclass must supply the views in this
   * parameter order.
   */
  protected ProductDetailBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceText, Barrier priceBarrier, ProductDetailShipping shippingView, View centerEmpty,
      ConstraintLayout shippingContainer, TextView shippingTitle, View shippingDivider, ConstraintLayout promotionContainer,
      ImageView descriptionArrow, TextView promotionText, PatStateButton discountText, View emptyTop, TextView couponTitle,
      FrameLayout eventBarContainer, FlexboxLayout flPriceContainer, TextView tagsTitle, View tagsDivider,
      ImageView productBadgeImage, PatStateButton level, TextView stockText, LinearLayout llItemContainer,
      LinearLayout llProductsContainer, View sizeDivider, TextView materialText, LinearLayout groupLayout,
      TextView groupTitle, TextView colorTitle, ColorView colorOptionView, GroupView_2 groupOptionView,
      SizeView_2 sizeOptionView, TextView planTitle, LinearLayout planLayout,
      ConstraintLayout materialContainer, ConstraintLayout planGroup, PatStateButton planText,
      ConstraintLayout priceArea, CustomBanner bannerView, BannerBinding5 priceSection,
      IconTextArrowBinding infoLayout, ProductMaterial materialView, ProductNameNewStyle productNameView,
      LinearLayout promotionLayout, ProductDetailPromotion promotionView, TextView labelText,
      RecyclerView modelList, LinearLayout reviewStarLayout, RecyclerView securityList, View bottomDivider,
      PatProportionImageView securityImage, RatingBar ratingBar, ProductDetailPlanView payLaterView,
      TextView ratingText, TextView salesText, TextView tvPointTips, TextView brandTagText,
      TextView wishCountText, TextView priceFromLabel, View securitySpace, View securityDivider, TextView securityTitle, TextView originalPriceText, LinearLayout memberTagLayout, TextView memberTagText, TextView memberTagContent, TextView modelTitle, LinearLayout comboLayout, LinearLayout comboContainer, ConstraintLayout securityLayout, TextView instalmentInfoText, TextView productTagText, TextView taxInfoText, ConstraintLayout bottomChatLayout, TextView chatAvailableTime, ConstraintLayout onlineChatLayout, TextView onlineChatTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.priceBarrier = priceBarrier;
    this.shippingView = shippingView;
    this.centerEmpty = centerEmpty;
    this.shippingContainer = shippingContainer;
    this.shippingTitle = shippingTitle;
    this.shippingDivider = shippingDivider;
    this.promotionContainer = promotionContainer;
    this.descriptionArrow = descriptionArrow;
    this.promotionText = promotionText;
    this.discountText = discountText;
    this.emptyTop = emptyTop;
    this.couponTitle = couponTitle;
    this.eventBarContainer = eventBarContainer;
    this.flPriceContainer = flPriceContainer;
    this.tagsTitle = tagsTitle;
    this.tagsDivider = tagsDivider;
    this.productBadgeImage = productBadgeImage;
    this.level = level;
    this.stockText = stockText;
    this.llItemContainer = llItemContainer;
    this.llProductsContainer = llProductsContainer;
    this.sizeDivider = sizeDivider;
    this.materialText = materialText;
    this.groupLayout = groupLayout;
    this.groupTitle = groupTitle;
    this.colorTitle = colorTitle;
    this.colorOptionView = colorOptionView;
    this.groupOptionView = groupOptionView;
    this.sizeOptionView = sizeOptionView;
    this.planTitle = planTitle;
    this.planLayout = planLayout;
    this.materialContainer = materialContainer;
    this.planGroup = planGroup;
    this.planText = planText;
    this.priceArea = priceArea;
    this.bannerView = bannerView;
    this.priceSection = priceSection;
    this.infoLayout = infoLayout;
    this.materialView = materialView;
    this.productNameView = productNameView;
    this.promotionLayout = promotionLayout;
    this.promotionView = promotionView;
    this.labelText = labelText;
    this.modelList = modelList;
    this.reviewStarLayout = reviewStarLayout;
    this.securityList = securityList;
    this.bottomDivider = bottomDivider;
    this.securityImage = securityImage;
    this.ratingBar = ratingBar;
    this.payLaterView = payLaterView;
    this.ratingText = ratingText;
    this.salesText = salesText;
    this.tvPointTips = tvPointTips;
    this.brandTagText = brandTagText;
    this.wishCountText = wishCountText;
    // From here, nine fields take no argument of their own; each reuses a value stored above. For
    // example, pointsLayout gets infoLayout, so the two names can never point to different
    // objects.
    this.pointsLayout = infoLayout;
    this.multiplePointsTips = tvPointTips;
    this.ratingContainer = reviewStarLayout;
    this.lunaBannerView = priceSection;
    this.optionViewContainer = llItemContainer;
    this.descriptionLayout = materialContainer;
    this.descriptionTitle = materialText;
    this.instalmentLayout = planGroup;
    this.reviewCountText = ratingText;
    // From here on, each field again takes its own argument.
    this.priceFromLabel = priceFromLabel;
    this.securitySpace = securitySpace;
    this.securityDivider = securityDivider;
    this.securityTitle = securityTitle;
    this.originalPriceText = originalPriceText;
    this.memberTagLayout = memberTagLayout;
    this.memberTagText = memberTagText;
    this.memberTagContent = memberTagContent;
    this.modelTitle = modelTitle;
    this.comboLayout = comboLayout;
    this.comboContainer = comboContainer;
    this.securityLayout = securityLayout;
    this.instalmentInfoText = instalmentInfoText;
    this.productTagText = productTagText;
    this.taxInfoText = taxInfoText;
    this.bottomChatLayout = bottomChatLayout;
    this.chatAvailableTime = chatAvailableTime;
    this.onlineChatLayout = onlineChatLayout;
    this.onlineChatTitle = onlineChatTitle;
  }

  /**
   * Implemented by a subclass; the annotation allows a null argument.
   */
  public abstract void setPlanVisible(@androidx.annotation.Nullable Boolean planVisible);

  /**
   * planVisible is the luna flag of the header: true gives the luna palette.
   */
  public void setIsLuna(boolean isLuna) {
    setPlanVisible(isLuna);
  }
}
