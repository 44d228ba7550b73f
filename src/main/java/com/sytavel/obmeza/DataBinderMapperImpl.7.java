package com.sytavel.obmeza;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.databinding.IconTitleBinding;
import com.sytavel.obmeza.databinding.ArrowItemBinding;
import com.sytavel.obmeza.databinding.PhoneInputBinding;
import com.sytavel.obmeza.databinding.EditAddressBindingImpl;
import com.sytavel.obmeza.databinding.OrderCancelItemBinding;
import com.sytavel.obmeza.databinding.OrderItemBinding2;
import com.sytavel.obmeza.databinding.RecyclerLoadingBinding;
import com.sytavel.obmeza.databinding.GridItemBindingImpl;
import com.sytavel.obmeza.databinding.ProductDetailBannerBinding;
import com.sytavel.obmeza.databinding.ImageOnlyBinding2;
import com.sytavel.obmeza.databinding.VideoBinding2;
import com.sytavel.obmeza.databinding.ProductDetailHeaderNewStyleBinding;
import com.sytavel.obmeza.databinding.TabsBinding;
import com.sytavel.obmeza.databinding.ProductDetailRankBarBinding;
import com.sytavel.obmeza.databinding.ProductReviewBinding2;
import com.sytavel.obmeza.databinding.ProductReviewsBinding;
import com.sytavel.obmeza.databinding.RecyclerFabBinding2;
import com.sytavel.obmeza.databinding.IconTextPairBinding2;
import com.sytavel.obmeza.databinding.ProductBrandDialogBindingImpl;
import com.sytavel.obmeza.databinding.ProductPriceItemBinding;
import com.sytavel.obmeza.databinding.ShareChatLikeBinding;
import com.sytavel.obmeza.databinding.EventBarBinding;
import com.sytavel.obmeza.databinding.ProductdetailWidgetProductDetailActivitybarNewBinding;
import com.sytavel.obmeza.databinding.VerticalAutoScrollBinding;
import com.sytavel.obmeza.databinding.MemberTextsBinding;
import com.sytavel.obmeza.databinding.PromotionBinding;
import com.sytavel.obmeza.databinding.ProductdetailWidgetProductDetailShareFloatBinding;
import com.sytavel.obmeza.databinding.SelectableItemBinding;
import com.sytavel.obmeza.databinding.SizeOptionItemBinding;
import com.sytavel.obmeza.databinding.BabyInfoBinding;
import com.sytavel.obmeza.databinding.TextColorBinding;
import com.sytavel.obmeza.databinding.PromotionBindingImpl;
import com.sytavel.obmeza.databinding.PromotionItemBinding;
import com.sytavel.obmeza.databinding.PromotionItemBinding2;
import com.sytavel.obmeza.databinding.PromotionBinding6;
import com.sytavel.obmeza.databinding.RecyclerLayoutBinding;
import com.sytavel.obmeza.databinding.ReviewRatingBinding;
import com.sytavel.obmeza.databinding.CartApplyCodeBinding;
import com.sytavel.obmeza.databinding.CheckoutPageBinding;
import com.sytavel.obmeza.databinding.FragmentContainerBindingImpl;
import com.sytavel.obmeza.databinding.VoucherPanelBinding;
import com.sytavel.obmeza.databinding.ShoppingCartItemBinding;
import com.sytavel.obmeza.databinding.TipBannerBinding;
import com.sytavel.obmeza.databinding.LockProductBinding;
import com.sytavel.obmeza.databinding.CategoryFilterBinding;
import com.sytavel.obmeza.databinding.OrderActionBinding;
import com.sytavel.obmeza.databinding.OrderSummaryBinding2;
import com.sytavel.obmeza.databinding.CountdownGroupBinding;
import com.sytavel.obmeza.databinding.VoucherBinding;
import com.sytavel.obmeza.databinding.VoucherBinding2;
import com.sytavel.obmeza.databinding.VoucherBinding3;
import com.sytavel.obmeza.databinding.CouponVoucherBindingImpl;
import com.sytavel.obmeza.databinding.VoucherItemBinding;
import com.sytavel.obmeza.databinding.VoucherItemBinding2;
import com.sytavel.obmeza.databinding.VoucherInputBinding;
import com.sytavel.obmeza.databinding.ImageTextPairBinding;
import com.sytavel.obmeza.databinding.SizeSelectBinding;
import com.sytavel.obmeza.databinding.ShimmerLoadingBinding2;
import com.sytavel.obmeza.databinding.TopImagesBinding;
import com.sytavel.obmeza.databinding.ShimmerProductBinding;
import com.sytavel.obmeza.databinding.RecyclerBinding2;
import com.sytavel.obmeza.databinding.SingleTextBinding2;
import com.sytavel.obmeza.databinding.PositionDetailBinding;
import com.sytavel.obmeza.databinding.TrackEventListBinding;
import com.sytavel.obmeza.databinding.RecyclerFabBinding;
import com.sytavel.obmeza.databinding.CartGoodsItemBinding;
import com.sytavel.obmeza.databinding.ViewArrayBinding;
import com.sytavel.obmeza.databinding.SimpleLabelBindingImpl;
import com.sytavel.obmeza.databinding.FilterSheetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's internal layout ids to binding classes. Each id accepts exactly one root tag
 * and builds exactly one binding class, so a change to a layout's name or binding class must
 * update both the tag string and the constructor in its case.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Adding more still works, because the
    // list simply grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  // Creates the binding for internal layout ids 251..300 after checking the view's tag.
  private final ViewDataBinding createBindingForLayoutsPart1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only the ids 251..300 have a case here. Any other id skips the switch and reaches the null
    // return at the end.
    switch(internalId) {
      // Case labels must not overlap between this method and the second one. If both held the same
      // id, the one the caller tries first would be the only one ever reached.
      case 251: {
        // The expected tag is always "layout/" followed by the layout name and "_0". Calling
        // equals on the literal means a null tag yields false instead of a NullPointerException,
        // and control then reaches the throw below.
        if ("layout/order_confirmation_reward_0".equals(tag)) {
          return new IconTitleBinding(component, view);
        }
        // A tag that does not match fails immediately rather than building a binding over an
        // unrelated view tree. This covers a missing tag, a tag from another layout, or a tag with
        // a different suffix. Because the message includes the received value, a view with no tag
        // shows up as "Received: null".
        throw new IllegalArgumentException("The tag for order_confirmation_reward is invalid. Received: " + tag);
      }
      case 252: {
        if ("layout/order_confirmation_task_0".equals(tag)) {
          return new ArrowItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_task is invalid. Received: " + tag);
      }
      case 253: {
        if ("layout/order_detail_call_dialog_0".equals(tag)) {
          return new PhoneInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_detail_call_dialog is invalid. Received: " + tag);
      }
      case 254: {
        if ("layout/order_detail_more_dialog_0".equals(tag)) {
          return new EditAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_detail_more_dialog is invalid. Received: " + tag);
      }
      case 255: {
        if ("layout/order_dialog_change_address_result_0".equals(tag)) {
          return new OrderCancelItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_dialog_change_address_result is invalid. Received: " + tag);
      }
      case 256: {
        if ("layout/order_recycle_item_order2_0".equals(tag)) {
          return new OrderItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for order_recycle_item_order2 is invalid. Received: " + tag);
      }
      case 257: {
        if ("layout/order_sku_list_fragment_0".equals(tag)) {
          return new RecyclerLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_sku_list_fragment is invalid. Received: " + tag);
      }
      case 258: {
        if ("layout/product_detail_activity_bar_2_0".equals(tag)) {
          // This binding class takes its root views as an array, so the single view is wrapped in
          // a one-element array. The cases for 265, 272, 274, 275, 296, 298 and 299 follow the
          // same pattern, and the choice must match the constructor that class declares.
          return new GridItemBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for product_detail_activity_bar_2 is invalid. Received: " + tag);
      }
      case 259: {
        if ("layout/product_detail_banner_0".equals(tag)) {
          return new ProductDetailBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner is invalid. Received: " + tag);
      }
      case 260: {
        if ("layout/product_detail_banner_image_holder_0".equals(tag)) {
          return new ImageOnlyBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner_image_holder is invalid. Received: " + tag);
      }
      case 261: {
        if ("layout/product_detail_banner_video_holder_0".equals(tag)) {
          return new VideoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_banner_video_holder is invalid. Received: " + tag);
      }
      case 262: {
        if ("layout/product_detail_header_new_style_0".equals(tag)) {
          return new ProductDetailHeaderNewStyleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_header_new_style is invalid. Received: " + tag);
      }
      case 263: {
        if ("layout/product_detail_navigation_bar_0".equals(tag)) {
          return new TabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_navigation_bar is invalid. Received: " + tag);
      }
      case 264: {
        if ("layout/product_detail_rank_bar_0".equals(tag)) {
          return new ProductDetailRankBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_rank_bar is invalid. Received: " + tag);
      }
      case 265: {
        if ("layout/product_detail_review2_0".equals(tag)) {
          return new ProductReviewBinding2(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for product_detail_review2 is invalid. Received: " + tag);
      }
      case 266: {
        if ("layout/product_detail_review2_new_style_0".equals(tag)) {
          return new ProductReviewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_review2_new_style is invalid. Received: " + tag);
      }
      case 267: {
        if ("layout/product_new_arrival_frg_0".equals(tag)) {
          return new RecyclerFabBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for product_new_arrival_frg is invalid. Received: " + tag);
      }
      case 268: {
        if ("layout/productdetail_dialog_product_detail_more_0".equals(tag)) {
          return new IconTextPairBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_dialog_product_detail_more is invalid. Received: " + tag);
      }
      case 269: {
        if ("layout/productdetail_dialog_product_details_des_0".equals(tag)) {
          return new ProductBrandDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_dialog_product_details_des is invalid. Received: " + tag);
      }
      case 270: {
        if ("layout/productdetail_popup_share_product_0".equals(tag)) {
          return new ProductPriceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_popup_share_product is invalid. Received: " + tag);
      }
      case 271: {
        if ("layout/productdetail_widget_bottom_share_group_new_style_0".equals(tag)) {
          return new ShareChatLikeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_bottom_share_group_new_style is invalid. Received: " + tag);
      }
      case 272: {
        if ("layout/productdetail_widget_product_detail_activitybar_0".equals(tag)) {
          return new EventBarBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_activitybar is invalid. Received: " + tag);
      }
      case 273: {
        if ("layout/productdetail_widget_product_detail_activitybar_new_0".equals(tag)) {
          return new ProductdetailWidgetProductDetailActivitybarNewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_activitybar_new is invalid. Received: " + tag);
      }
      case 274: {
        if ("layout/productdetail_widget_product_detail_buoy_0".equals(tag)) {
          return new VerticalAutoScrollBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_buoy is invalid. Received: " + tag);
      }
      case 275: {
        if ("layout/productdetail_widget_product_detail_color_0".equals(tag)) {
          return new MemberTextsBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_color is invalid. Received: " + tag);
      }
      case 276: {
        if ("layout/productdetail_widget_product_detail_promotion_0".equals(tag)) {
          return new PromotionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_promotion is invalid. Received: " + tag);
      }
      case 277: {
        if ("layout/productdetail_widget_product_detail_share_float_0".equals(tag)) {
          return new ProductdetailWidgetProductDetailShareFloatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_share_float is invalid. Received: " + tag);
      }
      case 278: {
        if ("layout/productdetail_widget_product_detail_shipping_0".equals(tag)) {
          return new SelectableItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_shipping is invalid. Received: " + tag);
      }
      case 279: {
        if ("layout/productdetail_widget_product_detail_size_0".equals(tag)) {
          return new SizeOptionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for productdetail_widget_product_detail_size is invalid. Received: " + tag);
      }
      case 280: {
        if ("layout/profile_babylist_item_0".equals(tag)) {
          return new BabyInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_babylist_item is invalid. Received: " + tag);
      }
      case 281: {
        if ("layout/promotion_1_0".equals(tag)) {
          return new TextColorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_1 is invalid. Received: " + tag);
      }
      case 282: {
        if ("layout/promotion_2_0".equals(tag)) {
          return new PromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_2 is invalid. Received: " + tag);
      }
      case 283: {
        if ("layout/promotion_2_new_style_0".equals(tag)) {
          return new PromotionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_2_new_style is invalid. Received: " + tag);
      }
      case 284: {
        if ("layout/promotion_3_0".equals(tag)) {
          return new PromotionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_3 is invalid. Received: " + tag);
      }
      case 285: {
        if ("layout/promotion_3_new_style_0".equals(tag)) {
          return new PromotionBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for promotion_3_new_style is invalid. Received: " + tag);
      }
      case 286: {
        if ("layout/recycler_view_0".equals(tag)) {
          return new RecyclerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for recycler_view is invalid. Received: " + tag);
      }
      case 287: {
        if ("layout/review_bar_0".equals(tag)) {
          return new ReviewRatingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for review_bar is invalid. Received: " + tag);
      }
      case 288: {
        if ("layout/same_coupon_code_0".equals(tag)) {
          return new CartApplyCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for same_coupon_code is invalid. Received: " + tag);
      }
      case 289: {
        if ("layout/shoppingcart_activity_new_shopping_cart_0".equals(tag)) {
          return new CheckoutPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_activity_new_shopping_cart is invalid. Received: " + tag);
      }
      case 290: {
        if ("layout/shoppingcart_activity_new_shopping_cart2_0".equals(tag)) {
          return new FragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_activity_new_shopping_cart2 is invalid. Received: " + tag);
      }
      case 291: {
        if ("layout/shoppingcart_dialog_select_voucher_0".equals(tag)) {
          return new VoucherPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_dialog_select_voucher is invalid. Received: " + tag);
      }
      case 292: {
        if ("layout/shoppingcart_include_cart_sku_content4_0".equals(tag)) {
          return new ShoppingCartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_include_cart_sku_content4 is invalid. Received: " + tag);
      }
      case 293: {
        if ("layout/shoppingcart_item_fliter_with_close_0".equals(tag)) {
          return new TipBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_item_fliter_with_close is invalid. Received: " + tag);
      }
      case 294: {
        if ("layout/shoppingcart_recycle_item_redeem_more_4_0".equals(tag)) {
          return new LockProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_recycle_item_redeem_more_4 is invalid. Received: " + tag);
      }
      case 295: {
        if ("layout/shoppingcart_widget_add_item_filter_0".equals(tag)) {
          return new CategoryFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_add_item_filter is invalid. Received: " + tag);
      }
      case 296: {
        if ("layout/shoppingcart_widget_cart_code_tips_4_0".equals(tag)) {
          return new OrderActionBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_code_tips_4 is invalid. Received: " + tag);
      }
      case 297: {
        if ("layout/shoppingcart_widget_cart_order_summary_0".equals(tag)) {
          return new OrderSummaryBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_order_summary is invalid. Received: " + tag);
      }
      case 298: {
        if ("layout/shoppingcart_widget_cart_sku_group4_new_0".equals(tag)) {
          return new CountdownGroupBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_sku_group4_new is invalid. Received: " + tag);
      }
      case 299: {
        if ("layout/shoppingcart_widget_cart_voucher_0".equals(tag)) {
          return new VoucherBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher is invalid. Received: " + tag);
      }
      case 300: {
        if ("layout/shoppingcart_widget_cart_voucher_code_0".equals(tag)) {
          return new VoucherBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_code is invalid. Received: " + tag);
      }
    }
    // Null means this id has no case here. It is not an error signal, so callers must check for it
    // before using the result.
    return null;
  }

  // Creates the binding for internal layout ids 301..319 after checking the view's tag.
  private final ViewDataBinding createBindingForLayoutsPart2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Only the ids 301..319 have a case here. Ids from the first range, or any other id, fall
    // through to the null return.
    switch(internalId) {
      case 301: {
        // The same tag rule applies here: an exact match on "layout/<name>_0", where a null or
        // foreign tag leads to the IllegalArgumentException below.
        if ("layout/shoppingcart_widget_cart_voucher_code_child_0".equals(tag)) {
          return new VoucherBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_code_child is invalid. Received: " + tag);
      }
      case 302: {
        if ("layout/shoppingcart_widget_cart_voucher_content_0".equals(tag)) {
          return new CouponVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_content is invalid. Received: " + tag);
      }
      case 303: {
        if ("layout/shoppingcart_widget_cart_voucher_content_child2_0".equals(tag)) {
          return new VoucherItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_content_child2 is invalid. Received: " + tag);
      }
      case 304: {
        if ("layout/shoppingcart_widget_cart_voucher_entrance_4_0".equals(tag)) {
          return new VoucherItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_entrance_4 is invalid. Received: " + tag);
      }
      case 305: {
        if ("layout/shoppingcart_widget_cart_voucher_new_0".equals(tag)) {
          // This binding class takes its root views as an array, so the single view is wrapped in
          // a one-element array. The cases for 306, 317 and 318 do the same.
          return new VoucherInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for shoppingcart_widget_cart_voucher_new is invalid. Received: " + tag);
      }
      case 306: {
        if ("layout/sign_method_button_0".equals(tag)) {
          return new ImageTextPairBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for sign_method_button is invalid. Received: " + tag);
      }
      case 307: {
        if ("layout/size_unit_switcher_0".equals(tag)) {
          return new SizeSelectBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for size_unit_switcher is invalid. Received: " + tag);
      }
      case 308: {
        if ("layout/skeleton_custom_activity_0".equals(tag)) {
          return new ShimmerLoadingBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_custom_activity is invalid. Received: " + tag);
      }
      case 309: {
        if ("layout/skeleton_home_0".equals(tag)) {
          return new TopImagesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_home is invalid. Received: " + tag);
      }
      case 310: {
        if ("layout/skeleton_home_main_0".equals(tag)) {
          return new ShimmerProductBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_home_main is invalid. Received: " + tag);
      }
      case 311: {
        if ("layout/spinner_0".equals(tag)) {
          return new RecyclerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner is invalid. Received: " + tag);
      }
      case 312: {
        if ("layout/spinner_item_0".equals(tag)) {
          return new SingleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
      }
      case 313: {
        if ("layout/track_event_detail_0".equals(tag)) {
          return new PositionDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_detail is invalid. Received: " + tag);
      }
      case 314: {
        if ("layout/track_event_list_0".equals(tag)) {
          return new TrackEventListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_list is invalid. Received: " + tag);
      }
      case 315: {
        if ("layout/track_event_list_fragment_0".equals(tag)) {
          return new RecyclerFabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for track_event_list_fragment is invalid. Received: " + tag);
      }
      case 316: {
        if ("layout/widget_cart_new_view_0".equals(tag)) {
          return new CartGoodsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_cart_new_view is invalid. Received: " + tag);
      }
      case 317: {
        if ("layout/widget_discount_notice_0".equals(tag)) {
          return new ViewArrayBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for widget_discount_notice is invalid. Received: " + tag);
      }
      case 318: {
        if ("layout/widget_discount_notice3_0".equals(tag)) {
          return new SimpleLabelBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for widget_discount_notice3 is invalid. Received: " + tag);
      }
      case 319: {
        if ("layout/widget_shopping_cart_add_filter_0".equals(tag)) {
          return new FilterSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for widget_shopping_cart_add_filter is invalid. Received: " + tag);
      }
    }
    // Null means the id is outside 301..319. Callers must handle it just as they handle the null
    // from the first method.
    return null;
  }
}
