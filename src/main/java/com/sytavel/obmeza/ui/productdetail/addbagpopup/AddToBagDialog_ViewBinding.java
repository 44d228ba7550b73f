/*
 * Butter Knife binding for AddToBagDialog: the constructor looks up each view of the add-to-bag
 * layout by resource id and assigns it to the matching dialog field, and unbind later nulls those
 * fields. The target reference doubles as the bound state, so unbind throws IllegalStateException
 * on a second call. Every lookup is required, so a layout missing any listed id, or holding a view
 * of another type, fails during construction rather than later when the dialog reads the field.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ColorView;
import com.sytavel.obmeza.widget.GroupView_2;
import com.sytavel.obmeza.widget.SizeView_2;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddToBagDialog_ViewBinding implements Unbinder {
  /**
   * Non-null only from construction until the first unbind.
   */
  private AddToBagDialog target;

  @UiThread
  public AddToBagDialog_ViewBinding(AddToBagDialog target, View source) {
    this.target = target;

    // Price block: user price, MSRP and discount text.
    target.tvUserPrice = Utils.findRequiredViewAsType(source, R.id.tv_userprice, "field 'tvUserPrice'", TextView.class);
    target.tvMsrp = Utils.findRequiredViewAsType(source, R.id.tv_msrp, "field 'tvMsrp'", TextView.class);
    target.tvProductDiscount = Utils.findRequiredViewAsType(source, R.id.product_discount, "field 'tvProductDiscount'", TextView.class);
    // Bound as a plain View because only its clicks or visibility matter to the type, with no
    // cast.
    target.goDetailArea = Utils.findRequiredView(source, R.id.go_detail_area, "field 'goDetailArea'");
    target.tvPointTips = Utils.findRequiredViewAsType(source, R.id.tv_point_tips, "field 'tvPointTips'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tvProductBrand = Utils.findRequiredViewAsType(source, R.id.tv_product_brand, "field 'tvProductBrand'", TextView.class);
    // tvCm, guideBack and tvInch are all bound as PatStateButton, so their layout entries must use
    // that class.
    target.tvCm = Utils.findRequiredViewAsType(source, R.id.tv_cm, "field 'tvCm'", PatStateButton.class);
    target.optionViewContainer = Utils.findRequiredViewAsType(source, R.id.optionViewContainer, "field 'optionViewContainer'", LinearLayout.class);
    // Colour, group and size selectors are custom widgets; each cast depends on the layout
    // declaring that exact class.
    target.newColorView = Utils.findRequiredViewAsType(source, R.id.newColorView, "field 'newColorView'", ColorView.class);
    target.newGroupView = Utils.findRequiredViewAsType(source, R.id.newGroupView, "field 'newGroupView'", GroupView_2.class);
    target.newSizeView = Utils.findRequiredViewAsType(source, R.id.newSizeView, "field 'newSizeView'", SizeView_2.class);
    target.guideBack = Utils.findRequiredViewAsType(source, R.id.guide_back, "field 'guideBack'", PatStateButton.class);
    target.tvInch = Utils.findRequiredViewAsType(source, R.id.tv_inch, "field 'tvInch'", PatStateButton.class);
    // sku_measurements, like space below, is bound without a type cast.
    target.sku_measurements = Utils.findRequiredView(source, R.id.sku_measurements, "field 'sku_measurements'");
    target.standardSizeContainer_2 = Utils.findRequiredViewAsType(source, R.id.standardSizeContainer_2, "field 'standardSizeContainer_2'", LinearLayout.class);
    // guideGroup and taxGroup are ConstraintLayout Group helpers, which change the visibility of
    // all their referenced views together.
    target.guideGroup = Utils.findRequiredViewAsType(source, R.id.guide_group, "field 'guideGroup'", Group.class);
    target.lnLike = Utils.findRequiredViewAsType(source, R.id.ln_like, "field 'lnLike'", LinearLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.chooseProduct = Utils.findRequiredViewAsType(source, R.id.choose_product, "field 'chooseProduct'", PatStateButton.class);
    target.outView = Utils.findRequiredViewAsType(source, R.id.out_view, "field 'outView'", ViewGroup.class);
    // bScroll is the NestedScrollView and llContainer the LinearLayout found under their own ids;
    // the lookup does not check nesting.
    target.bScroll = Utils.findRequiredViewAsType(source, R.id.b_scroll, "field 'bScroll'", NestedScrollView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    // skuImgsRv is the RecyclerView the dialog uses for SKU images.
    target.skuImgsRv = Utils.findRequiredViewAsType(source, R.id.sku_imgs_rv, "field 'skuImgsRv'", RecyclerView.class);
    target.closeDialog = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'closeDialog'", ImageView.class);
    target.topAllView = Utils.findRequiredViewAsType(source, R.id.top_all_view, "field 'topAllView'", ConstraintLayout.class);
    target.onlyLeftNotice = Utils.findRequiredViewAsType(source, R.id.dialog_left_notice, "field 'onlyLeftNotice'", TextView.class);
    target.taxGroup = Utils.findRequiredViewAsType(source, R.id.tax_group, "field 'taxGroup'", Group.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.giftAddNotice = Utils.findRequiredViewAsType(source, R.id.gift_add_notice, "field 'giftAddNotice'", TextView.class);
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    // The field name differs from the id: llComboContainer is found under llProductsContainer, and
    // the next field under llItemContainer.
    target.llComboContainer = Utils.findRequiredViewAsType(source, R.id.llProductsContainer, "field 'llComboContainer'", LinearLayout.class);
    target.llComboItemContainer=Utils.findRequiredViewAsType(source,R.id.llItemContainer,"field 'llComboItemContainer'",LinearLayout.class);
    target.tvUnableTips = Utils.findRequiredViewAsType(source, R.id.tv_unable_tips, "field 'tvUnableTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can be cleared after target is nulled.
    AddToBagDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    // After this every bound field is null, so the dialog must not touch its views once unbound.
    target.tvUserPrice = null;
    target.tvMsrp = null;
    target.tvProductDiscount = null;
    target.goDetailArea = null;
    target.tvPointTips = null;
    target.description = null;
    target.tvProductBrand = null;
    target.tvCm = null;
    target.optionViewContainer = null;
    target.newColorView = null;
    target.newGroupView = null;
    target.newSizeView = null;
    target.guideBack = null;
    target.tvInch = null;
    target.sku_measurements = null;
    target.standardSizeContainer_2 = null;
    target.guideGroup = null;
    target.lnLike = null;
    target.ivLike = null;
    target.tvLike = null;
    target.chooseProduct = null;
    target.outView = null;
    target.bScroll = null;
    target.llContainer = null;
    target.skuImgsRv = null;
    target.closeDialog = null;
    target.topAllView = null;
    target.onlyLeftNotice = null;
    target.taxGroup = null;
    target.tax = null;
    target.total = null;
    target.giftAddNotice = null;
    target.space = null;
    target.llComboContainer = null;
    target.llComboItemContainer=null;
    target.tvUnableTips = null;
  }
}
