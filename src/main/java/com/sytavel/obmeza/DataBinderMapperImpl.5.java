package com.sytavel.obmeza;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.databinding.HotZoneBinding;
import com.sytavel.obmeza.databinding.FlipperBinding;
import com.sytavel.obmeza.databinding.TabPagerBinding;
import com.sytavel.obmeza.databinding.NameInputBinding;
import com.sytavel.obmeza.databinding.CouponRuleBinding;
import com.sytavel.obmeza.databinding.HotZoneBinding2;
import com.sytavel.obmeza.databinding.ContentTextBinding;
import com.sytavel.obmeza.databinding.AdaptiveTabBinding;
import com.sytavel.obmeza.databinding.HeightWeightBinding;
import com.sytavel.obmeza.databinding.BannerBinding3;
import com.sytavel.obmeza.databinding.VideoCoverBinding;
import com.sytavel.obmeza.databinding.CouponBindingImpl;
import com.sytavel.obmeza.databinding.StatusStepBindingImpl;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding2;
import com.sytavel.obmeza.databinding.HomeHeaderBinding;
import com.sytavel.obmeza.databinding.DemoNameBindingImpl;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding3;
import com.sytavel.obmeza.databinding.CountdownBinding;
import com.sytavel.obmeza.databinding.CheckboxContentBinding;
import com.sytavel.obmeza.databinding.HomeTitleBinding2;
import com.sytavel.obmeza.databinding.CountDownBinding2;
import com.sytavel.obmeza.databinding.IconTextBinding3;
import com.sytavel.obmeza.databinding.TitleRecyclerBinding;
import com.sytavel.obmeza.databinding.PostItemBindingImpl;
import com.sytavel.obmeza.databinding.HomeTopBarBindingImpl;
import com.sytavel.obmeza.databinding.CheckoutCvvBindingImpl;
import com.sytavel.obmeza.databinding.SingleTextBinding5;
import com.sytavel.obmeza.databinding.ContentActionBinding;
import com.sytavel.obmeza.databinding.TitleMoreTipBinding;
import com.sytavel.obmeza.databinding.CheckoutCvvBinding2;
import com.sytavel.obmeza.databinding.EmptyContainerBinding;
import com.sytavel.obmeza.databinding.SelectableBarBinding;
import com.sytavel.obmeza.databinding.BankItemBinding;
import com.sytavel.obmeza.databinding.ExpandableItemBinding;
import com.sytavel.obmeza.databinding.RootConstraintBinding2;
import com.sytavel.obmeza.databinding.SearchFlipperBinding;
import com.sytavel.obmeza.databinding.NodeItemBinding;
import com.sytavel.obmeza.databinding.ProductDiscountBinding;
import com.sytavel.obmeza.databinding.HomeRecycleItemPromoCodeBinding;
import com.sytavel.obmeza.databinding.IncludeHomeTitleBarBinding;
import com.sytavel.obmeza.databinding.ImageTextBinding4;
import com.sytavel.obmeza.databinding.ItemNewSecondChildBinding;
import com.sytavel.obmeza.databinding.HomeSceneBinding;
import com.sytavel.obmeza.databinding.SecondInfoBinding;
import com.sytavel.obmeza.databinding.ReturnBarBinding;
import com.sytavel.obmeza.databinding.RedBackgroundBinding;
import com.sytavel.obmeza.databinding.BannerBinding7;
import com.sytavel.obmeza.databinding.BannerContainerBinding;
import com.sytavel.obmeza.databinding.MaterialWashBindingImpl;
import com.sytavel.obmeza.databinding.OptionItemBindingImpl;

/**
 * Maps layout ids 151 to 200 to their binding classes. Each id accepts exactly one root-view tag
 * and yields one binding type.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 151 to 200 after checking the root view's tag.
  private final ViewDataBinding createLayoutBinding(DataBindingComponent bindingComponent, View view, int layoutId, Object tag) {
    // Each case ties three things together: the layout id, the tag string and the binding class.
    // Renumbering a case without its tag sends that layout's views to another layout's tag check,
    // which then throws.
    switch(layoutId) {
      case  151: {
        // equals is called on the string literal, so a root view with a null tag reaches the throw
        // below rather than a NullPointerException. The match is exact. A tag that differs in any
        // character, including the trailing "_0", is rejected.
        if ("layout/home_recycle_item_free_shipping_0".equals(tag)) {
          return new BannerBinding7(bindingComponent, view);
        }
        // A mismatched tag throws instead of returning null. This keeps a view from being bound by
        // a class that expects another layout. The message includes the received tag, which may be
        // null.
        throw new IllegalArgumentException("The tag for home_recycle_item_free_shipping is invalid. Received: " + tag);
      }
      case  152: {
        if ("layout/home_recycle_item_hot_area_0".equals(tag)) {
          return new HotZoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_hot_area is invalid. Received: " + tag);
      }
      case  153: {
        if ("layout/home_recycle_item_hot_area_cell_0".equals(tag)) {
          return new HotZoneBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_hot_area_cell is invalid. Received: " + tag);
      }
      case  154: {
        if ("layout/home_recycle_item_ip_0".equals(tag)) {
          return new BannerBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_ip is invalid. Received: " + tag);
      }
      case  155: {
        if ("layout/home_recycle_item_no_scene_product_list_0".equals(tag)) {
          return new HomeCrossProductsBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_no_scene_product_list is invalid. Received: " + tag);
      }
      case  156: {
        if ("layout/home_recycle_item_old_flashsale_0".equals(tag)) {
          return new HomeCrossProductsBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_old_flashsale is invalid. Received: " + tag);
      }
      case  157: {
        if ("layout/home_recycle_item_patlife_0".equals(tag)) {
          return new HomeTitleBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_patlife is invalid. Received: " + tag);
      }
      case  158: {
        if ("layout/home_recycle_item_patlife_inner_0".equals(tag)) {
          return new PostItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_patlife_inner is invalid. Received: " + tag);
      }
      case  159: {
        if ("layout/home_recycle_item_preferences_0".equals(tag)) {
          return new ContentActionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_preferences is invalid. Received: " + tag);
      }
      case  160: {
        if ("layout/home_recycle_item_product_0".equals(tag)) {
          return new EmptyContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_product is invalid. Received: " + tag);
      }
      case  161: {
        if ("layout/home_recycle_item_product_margin_0".equals(tag)) {
          return new RootConstraintBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_product_margin is invalid. Received: " + tag);
      }
      case  162: {
        if ("layout/home_recycle_item_promo_code_0".equals(tag)) {
          return new HomeRecycleItemPromoCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_promo_code is invalid. Received: " + tag);
      }
      case  163: {
        if ("layout/home_recycle_item_scene_product_list_0".equals(tag)) {
          return new HomeSceneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_scene_product_list is invalid. Received: " + tag);
      }
      case  164: {
        if ("layout/home_recycle_item_server_guarantee_0".equals(tag)) {
          return new BannerContainerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_server_guarantee is invalid. Received: " + tag);
      }
      case  165: {
        if ("layout/home_recycle_item_server_guarantee_ip_0".equals(tag)) {
          return new FlipperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_server_guarantee_ip is invalid. Received: " + tag);
      }
      case  166: {
        // Cases 155 and 156 return two separate classes with similar names for two different
        // layouts. The id alone picks the class, so the two must not be swapped when editing.
        if ("layout/home_recycle_item_text_0".equals(tag)) {
          return new ContentTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_text is invalid. Received: " + tag);
      }
      case  167: {
        if ("layout/home_recycle_item_video_0".equals(tag)) {
          return new VideoCoverBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_recycle_item_video is invalid. Received: " + tag);
      }
      case  168: {
        if ("layout/home_title_bar_0".equals(tag)) {
          return new HomeHeaderBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for home_title_bar is invalid. Received: " + tag);
      }
      case  169: {
        if ("layout/home_widget_countdown_0".equals(tag)) {
          // This constructor takes an array of root views, so the single root is wrapped in a
          // one-element array. Case 186 does the same, and every other case passes the view
          // directly.
          return new CountdownBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for home_widget_countdown is invalid. Received: " + tag);
      }
      case  170: {
        if ("layout/home_widget_title_view_0".equals(tag)) {
          return new CountDownBinding2(bindingComponent, view);
        }
        // Cases 182 and 183 use two different classes for item_additional_input and
        // item_additional_input4. Each id must keep its own class, even though the layout names
        // differ only by a suffix.
        throw new IllegalArgumentException("The tag for home_widget_title_view is invalid. Received: " + tag);
      }
      case  171: {
        if ("layout/include_brand_home_title_bar_0".equals(tag)) {
          return new HomeTopBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_brand_home_title_bar is invalid. Received: " + tag);
      }
      case  172: {
        if ("layout/include_home_item_header_0".equals(tag)) {
          return new TitleMoreTipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_item_header is invalid. Received: " + tag);
      }
      case  173: {
        if ("layout/include_home_point_bar_0".equals(tag)) {
          return new SelectableBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_point_bar is invalid. Received: " + tag);
      }
      case  174: {
        if ("layout/include_home_search_bar_0".equals(tag)) {
          return new SearchFlipperBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_search_bar is invalid. Received: " + tag);
      }
      case  175: {
        if ("layout/include_home_title_bar_0".equals(tag)) {
          return new IncludeHomeTitleBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_home_title_bar is invalid. Received: " + tag);
      }
      case  176: {
        if ("layout/include_order_return_notice_0".equals(tag)) {
          return new ReturnBarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_order_return_notice is invalid. Received: " + tag);
      }
      case  177: {
        if ("layout/io_product_material_0".equals(tag)) {
          return new MaterialWashBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for io_product_material is invalid. Received: " + tag);
      }
      case  178: {
        if ("layout/ir_custom_event_pager_content_0".equals(tag)) {
          return new TabPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_custom_event_pager_content is invalid. Received: " + tag);
      }
      case  179: {
        if ("layout/ir_homefeature_new_arrival_0".equals(tag)) {
          return new AdaptiveTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_homefeature_new_arrival is invalid. Received: " + tag);
      }
      case  180: {
        if ("layout/ir_newcomer_header2_0".equals(tag)) {
          return new CouponBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for ir_newcomer_header2 is invalid. Received: " + tag);
      }
      case  181: {
        if ("layout/item_add_customized_size_0".equals(tag)) {
          return new IconTextBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_add_customized_size is invalid. Received: " + tag);
      }
      case  182: {
        if ("layout/item_additional_input_0".equals(tag)) {
          return new CheckoutCvvBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_input is invalid. Received: " + tag);
      }
      case  183: {
        if ("layout/item_additional_input4_0".equals(tag)) {
          return new CheckoutCvvBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_additional_input4 is invalid. Received: " + tag);
      }
      case  184: {
        if ("layout/item_bank_0".equals(tag)) {
          return new BankItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_bank is invalid. Received: " + tag);
      }
      case  185: {
        if ("layout/item_cart_discount_0".equals(tag)) {
          return new ProductDiscountBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_cart_discount is invalid. Received: " + tag);
      }
      case  186: {
        if ("layout/item_checkout_tip_0".equals(tag)) {
          // As in case 169, the constructor takes a View array, so the one root view is passed as
          // a single-element array.
          return new ImageTextBinding4(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for item_checkout_tip is invalid. Received: " + tag);
      }
      case  187: {
        if ("layout/item_color_0".equals(tag)) {
          return new RedBackgroundBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
      }
      case  188: {
        if ("layout/item_coupon_code_0".equals(tag)) {
          return new CouponRuleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_coupon_code is invalid. Received: " + tag);
      }
      case  189: {
        if ("layout/item_customized_size_0".equals(tag)) {
          return new HeightWeightBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_customized_size is invalid. Received: " + tag);
      }
      case  190: {
        if ("layout/item_delivery_0".equals(tag)) {
          return new StatusStepBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_delivery is invalid. Received: " + tag);
      }
      case  191: {
        if ("layout/item_demo_0".equals(tag)) {
          return new DemoNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_demo is invalid. Received: " + tag);
      }
      case  192: {
        if ("layout/item_edit_address_reason_0".equals(tag)) {
          return new CheckboxContentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_address_reason is invalid. Received: " + tag);
      }
      case  193: {
        if ("layout/item_edit_address_reason_group_0".equals(tag)) {
          return new TitleRecyclerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_address_reason_group is invalid. Received: " + tag);
      }
      case  194: {
        if ("layout/item_grey_bar_0".equals(tag)) {
          return new SingleTextBinding5(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_grey_bar is invalid. Received: " + tag);
      }
      case  195: {
        if ("layout/item_new_category_second_0".equals(tag)) {
          return new ExpandableItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_category_second is invalid. Received: " + tag);
      }
      case  196: {
        if ("layout/item_new_home_category_0".equals(tag)) {
          return new NodeItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_home_category is invalid. Received: " + tag);
      }
      case  197: {
        if ("layout/item_new_second_child_0".equals(tag)) {
          return new ItemNewSecondChildBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_second_child is invalid. Received: " + tag);
      }
      case  198: {
        if ("layout/item_new_second_grid_child_0".equals(tag)) {
          return new SecondInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_new_second_grid_child is invalid. Received: " + tag);
      }
      case  199: {
        if ("layout/item_order_sku_0".equals(tag)) {
          return new OptionItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_order_sku is invalid. Received: " + tag);
      }
      case  200: {
        if ("layout/item_point_0".equals(tag)) {
          return new NameInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_point is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 151 to 200, and the tag is not examined. Returning null tells
    // the caller that this method has no binding for the id, unlike a known id with a bad tag,
    // which throws.
    return null;
  }
}
