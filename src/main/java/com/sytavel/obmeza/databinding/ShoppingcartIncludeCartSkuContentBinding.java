package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.Tag;
import com.sytavel.obmeza.widget.NumberSelector;

public abstract class ShoppingcartIncludeCartSkuContentBinding extends ViewDataBinding {
  @NonNull
  public final Barrier allBottomEdge;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final Button btnInvalidOperate;

  @NonNull
  public final ImageButton btnRemove;

  @NonNull
  public final Barrier glLeft;

  @NonNull
  public final TextView priceTagText;

  @NonNull
  public final Barrier iconRow;

  @NonNull
  public final TextView invalidReason;

  @NonNull
  public final LinearLayout tagInfoLayout;

  @NonNull
  public final NumberSelector numberSelector;

  @NonNull
  public final TextView onlyXLeft;

  @NonNull
  public final ImageView onlyXLeftIcon;

  @NonNull
  public final LinearLayout openProduct;

  @NonNull
  public final Barrier optionRow;

  @NonNull
  public final Flow priceFlow;

  @NonNull
  public final Barrier quantityColumn;

  @NonNull
  public final Barrier quantityRow;

  @NonNull
  public final Barrier removeBarrier;

  @NonNull
  public final PatRoundImageView rivIcon;

  @NonNull
  public final ImageView rivLogo;

  @NonNull
  public final ConstraintLayout skuHintLayout;

  @NonNull
  public final ImageView skuHintIcon;

  @NonNull
  public final TextView skuHintText;

  @NonNull
  public final TextView stockShortfallText;

  @NonNull
  public final View temp;

  @NonNull
  public final TextView textUnderSkuImg;

  @NonNull
  public final TextView badgeTagText;

  @NonNull
  public final TextView tagNameText;

  @NonNull
  public final TextView imageBottomHintText;

  @NonNull
  public final TextView tagPrefixText;

  @NonNull
  public final TextView tvMsrp;

  @NonNull
  public final TextView tvOptions;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView titleTagText;

  @NonNull
  public final TextView secondaryTagText;

  @Bindable
  protected Tag mBadgeTag;

  @Bindable
  protected Tag mPriceTag;

  @Bindable
  protected Tag mSecondaryTag;

  @Bindable
  protected CartSku mSku;

  @Bindable
  protected Tag mTagInfo;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Tag mTitleTag;

  protected ShoppingcartIncludeCartSkuContentBinding(Object _bindingComponent, View _root, int _localFieldCount
      , Barrier allBottomEdge
      , ImageButton btnDelete
      , Button btnInvalidOperate
      , ImageButton btnRemove
      , Barrier glLeft
      , TextView priceTagText
      , Barrier iconRow
      , TextView invalidReason
      , LinearLayout tagInfoLayout
      , NumberSelector numberSelector
      , TextView onlyXLeft
      , ImageView onlyXLeftIcon
      , LinearLayout openProduct
      , Barrier optionRow
      , Flow priceFlow
      , Barrier quantityColumn
      , Barrier quantityRow
      , Barrier removeBarrier
      , PatRoundImageView rivIcon
      , ImageView rivLogo
      , ConstraintLayout skuHintLayout
      , ImageView skuHintIcon
      , TextView skuHintText
      , TextView stockShortfallText
      , View temp
      , TextView textUnderSkuImg
      , TextView badgeTagText
      , TextView tagNameText
      , TextView imageBottomHintText
      , TextView tagPrefixText
      , TextView tvMsrp
      , TextView tvOptions
      , TextView priceText
      , TextView tvProductName
      , TextView tvQuantity
      , TextView titleTagText
      , TextView secondaryTagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allBottomEdge = allBottomEdge;
    this.btnDelete = btnDelete;
    this.btnInvalidOperate = btnInvalidOperate;
    this.btnRemove = btnRemove;
    this.glLeft = glLeft;
    this.priceTagText = priceTagText;
    this.iconRow = iconRow;
    this.invalidReason = invalidReason;
    this.tagInfoLayout = tagInfoLayout;
    this.numberSelector = numberSelector;
    this.onlyXLeft = onlyXLeft;
    this.onlyXLeftIcon = onlyXLeftIcon;
    this.openProduct = openProduct;
    this.optionRow = optionRow;
    this.priceFlow = priceFlow;
    this.quantityColumn = quantityColumn;
    this.quantityRow = quantityRow;
    this.removeBarrier = removeBarrier;
    this.rivIcon = rivIcon;
    this.rivLogo = rivLogo;
    this.skuHintLayout = skuHintLayout;
    this.skuHintIcon = skuHintIcon;
    this.skuHintText = skuHintText;
    this.stockShortfallText = stockShortfallText;
    this.temp = temp;
    this.textUnderSkuImg = textUnderSkuImg;
    this.badgeTagText = badgeTagText;
    this.tagNameText = tagNameText;
    this.imageBottomHintText = imageBottomHintText;
    this.tagPrefixText = tagPrefixText;
    this.tvMsrp = tvMsrp;
    this.tvOptions = tvOptions;
    this.priceText = priceText;
    this.tvProductName = tvProductName;
    this.tvQuantity = tvQuantity;
    this.titleTagText = titleTagText;
    this.secondaryTagText = secondaryTagText;
  }

  public abstract void setBadgeTag(@Nullable Tag badgeTag);

  @Nullable
  public Tag getBadgeTag() {
    return mBadgeTag;
  }

  public abstract void setPriceTag(@Nullable Tag priceTag);

  @Nullable
  public Tag getPriceTag() {
    return mPriceTag;
  }

  public abstract void setSecondaryTag(@Nullable Tag secondaryTag);

  @Nullable
  public Tag getSecondaryTag() {
    return mSecondaryTag;
  }

  public abstract void setSku(@Nullable CartSku sku);

  @Nullable
  public CartSku getSku() {
    return mSku;
  }

  public abstract void setTagInfo(@Nullable Tag tagInfo);

  @Nullable
  public Tag getTagInfo() {
    return mTagInfo;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitleTag(@Nullable Tag titleTag);

  @Nullable
  public Tag getTitleTag() {
    return mTitleTag;
  }
}
