package com.sytavel.obmeza;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.databinding.FreeAddBinding;
import com.sytavel.obmeza.databinding.RegisterFragmentBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding;
import com.sytavel.obmeza.databinding.TextArrowBinding;
import com.sytavel.obmeza.databinding.ContentItemBinding;
import com.sytavel.obmeza.databinding.LoginBinding;
import com.sytavel.obmeza.databinding.ProductPriceBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding2;
import com.sytavel.obmeza.databinding.ErrorHintInputBinding;
import com.sytavel.obmeza.databinding.ImageLinearBinding;
import com.sytavel.obmeza.databinding.LunaProductsBinding;
import com.sytavel.obmeza.databinding.ArrowLoveBinding;
import com.sytavel.obmeza.databinding.MultiBancoBindingImpl;
import com.sytavel.obmeza.databinding.BannerBindingImpl;
import com.sytavel.obmeza.databinding.TitleTextBindingImpl;
import com.sytavel.obmeza.databinding.PromoBinding;
import com.sytavel.obmeza.databinding.ItemCardBindingImpl;
import com.sytavel.obmeza.databinding.StateButtonBindingImpl;
import com.sytavel.obmeza.databinding.ImageTextBindingImpl2;
import com.sytavel.obmeza.databinding.SwitchItemBinding2;
import com.sytavel.obmeza.databinding.LogoTextBinding;
import com.sytavel.obmeza.databinding.FaqFragmentBinding;
import com.sytavel.obmeza.databinding.TitleTextBinding;
import com.sytavel.obmeza.databinding.PatSwitchItemBinding;
import com.sytavel.obmeza.databinding.ReactionTextBinding;
import com.sytavel.obmeza.databinding.VideoCardBinding;
import com.sytavel.obmeza.databinding.IconGroupBinding;
import com.sytavel.obmeza.databinding.PromoPointsBinding;
import com.sytavel.obmeza.databinding.SizeFilterBinding;
import com.sytavel.obmeza.databinding.InfluenceBannerBinding;
import com.sytavel.obmeza.databinding.CountdownSkuBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding6;
import com.sytavel.obmeza.databinding.TabPagerBinding4;
import com.sytavel.obmeza.databinding.PriceCountdownBinding;
import com.sytavel.obmeza.databinding.FilterPanelBindingImpl;
import com.sytavel.obmeza.databinding.SceneViewBinding;
import com.sytavel.obmeza.databinding.VideoPlayerBinding;
import com.sytavel.obmeza.databinding.OrderDetailsPart1Binding;
import com.sytavel.obmeza.databinding.AddressItemBinding;
import com.sytavel.obmeza.databinding.TextLayoutBinding;
import com.sytavel.obmeza.databinding.TitleBarBinding2;
import com.sytavel.obmeza.databinding.IconTextItemBinding;
import com.sytavel.obmeza.databinding.AddCardFormBinding;
import com.sytavel.obmeza.databinding.MemberCardBinding;
import com.sytavel.obmeza.databinding.UgcListBinding;
import com.sytavel.obmeza.databinding.TimesBadgeBinding;
import com.sytavel.obmeza.databinding.CouponCodeFormBinding;
import com.sytavel.obmeza.databinding.LoadingImageBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding7;
import com.sytavel.obmeza.databinding.RoundTagBinding;

/**
 * Maps a numeric layout id and the tag on the inflated root view to the matching binding object. A
 * binding is created only when the two agree. A view whose tag does not match its id is rejected
 * rather than bound to the wrong class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Creates the binding for layout ids 201..250; returns null for ids outside this range.
  private final ViewDataBinding createLayoutBinding2(DataBindingComponent bindingComponent, View view, int layoutId,
      Object tag) {
    // Each id from 201 to 250 has exactly one case, and Java rejects a duplicate case label at
    // compile time, so two layouts can never share an id here. Every case either returns or
    // throws, so no case falls through into the next.
    switch(layoutId) {
      case  201: {
        // The literal is the receiver of equals, so a null tag compares false and ends in the
        // exception below rather than a NullPointerException. The match is exact and
        // case-sensitive: a tag for the same layout name with a different suffix is rejected just
        // like an unrelated one.
        if ("layout/item_product_detail_introduction_picture_0".equals(tag)) {
          // A new binding is built on every call and nothing is cached here, so two calls with the
          // same view yield two separate objects.
          return new ProportionImageBinding2(bindingComponent, view);
        }
        // The message names the expected layout and echoes the received tag, which shows which
        // layout the view really came from when it does not match its id. For a null tag the
        // message ends in "Received: null".
        throw new IllegalArgumentException("The tag for item_product_detail_introduction_picture is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/item_product_recommend_title_new_style_0".equals(tag)) {
          return new ArrowLoveBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_product_recommend_title_new_style is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/item_promo_0".equals(tag)) {
          return new PromoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/item_promo_child_0".equals(tag)) {
          return new SwitchItemBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_child is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/item_promo_child_v9_7_0".equals(tag)) {
          return new PatSwitchItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_child_v9_7 is invalid. Received: " + tag);
      }
      case  206: {
        if ("layout/item_promo_v9_7_0".equals(tag)) {
          return new PromoPointsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_promo_v9_7 is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/item_review_0".equals(tag)) {
          return new ProductItemBinding6(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_review is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/item_scene_0".equals(tag)) {
          return new SceneViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/item_size_0".equals(tag)) {
          return new TextLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_size is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/item_voucher_0".equals(tag)) {
          return new MemberCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_voucher is invalid. Received: " + tag);
      }
      case  211: {
        if ("layout/item_whole_coupon_code_0".equals(tag)) {
          return new CouponCodeFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_whole_coupon_code is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/layout_cart_free_info_0".equals(tag)) {
          return new FreeAddBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_cart_free_info is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/layout_checkout_row4_0".equals(tag)) {
          // This binding's constructor takes an array of root views, so the single view is wrapped
          // in a one-element array. Ids 216, 218 and 236 do the same.
          return new ContentItemBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_checkout_row4 is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/layout_input_with_error_hint_0".equals(tag)) {
          return new ErrorHintInputBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_input_with_error_hint is invalid. Received: " + tag);
      }
      case  215: {
        if ("layout/layout_multi_banco_0".equals(tag)) {
          return new MultiBancoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_multi_banco is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/layout_number_selector4_0".equals(tag)) {
          // As with id 213, the root view is passed as a one-element array.
          return new ItemCardBindingImpl(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_number_selector4 is invalid. Received: " + tag);
      }
      case  217: {
        if ("layout/layout_product_detail_sezzle_0".equals(tag)) {
          return new LogoTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_detail_sezzle is invalid. Received: " + tag);
      }
      case  218: {
        if ("layout/layout_product_name_0".equals(tag)) {
          // As with id 213, the root view is passed as a one-element array.
          return new ReactionTextBinding(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for layout_product_name is invalid. Received: " + tag);
      }
      case  219: {
        if ("layout/lo_category_filter_view_4_0".equals(tag)) {
          return new SizeFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_category_filter_view_4 is invalid. Received: " + tag);
      }
      case  220: {
        if ("layout/lo_new_arrival_filter_view_0".equals(tag)) {
          return new FilterPanelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_new_arrival_filter_view is invalid. Received: " + tag);
      }
      case  221: {
        if ("layout/lo_payment_address_item_0".equals(tag)) {
          return new AddressItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_payment_address_item is invalid. Received: " + tag);
      }
      case  222: {
        if ("layout/lo_payment_info_4_0".equals(tag)) {
          return new AddCardFormBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for lo_payment_info_4 is invalid. Received: " + tag);
      }
      case  223: {
        if ("layout/loading_layer_0".equals(tag)) {
          return new LoadingImageBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for loading_layer is invalid. Received: " + tag);
      }
      case  224: {
        if ("layout/login_join_now_4_0".equals(tag)) {
          return new RegisterFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_join_now_4 is invalid. Received: " + tag);
      }
      case  225: {
        if ("layout/login_sign_in_4_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for login_sign_in_4 is invalid. Received: " + tag);
      }
      case  226: {
        if ("layout/luna_home_item_cute_image_0".equals(tag)) {
          return new ImageLinearBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_item_cute_image is invalid. Received: " + tag);
      }
      case  227: {
        if ("layout/luna_home_recycle_item_banner_0".equals(tag)) {
          return new BannerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_banner is invalid. Received: " + tag);
      }
      case  228: {
        if ("layout/luna_home_recycle_item_button_0".equals(tag)) {
          return new StateButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_button is invalid. Received: " + tag);
      }
      case  229: {
        if ("layout/luna_home_recycle_item_faq_0".equals(tag)) {
          return new FaqFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_faq is invalid. Received: " + tag);
      }
      case  230: {
        if ("layout/luna_home_recycle_item_first_screen_0".equals(tag)) {
          return new VideoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_first_screen is invalid. Received: " + tag);
      }
      case  231: {
        if ("layout/luna_home_recycle_item_influence_0".equals(tag)) {
          return new InfluenceBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_influence is invalid. Received: " + tag);
      }
      case  232: {
        if ("layout/luna_home_recycle_item_scene_0".equals(tag)) {
          return new TabPagerBinding4(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_scene is invalid. Received: " + tag);
      }
      case  233: {
        if ("layout/luna_home_recycle_item_single_video_0".equals(tag)) {
          return new VideoPlayerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_single_video is invalid. Received: " + tag);
      }
      case  234: {
        if ("layout/luna_home_recycle_item_title_0".equals(tag)) {
          return new TitleBarBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_title is invalid. Received: " + tag);
      }
      case  235: {
        if ("layout/luna_home_recycle_item_ugc_0".equals(tag)) {
          return new UgcListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_recycle_item_ugc is invalid. Received: " + tag);
      }
      case  236: {
        if ("layout/luna_home_scene_0".equals(tag)) {
          // As with id 213, the root view is passed as a one-element array.
          return new ProportionImageBinding7(bindingComponent, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for luna_home_scene is invalid. Received: " + tag);
      }
      case  237: {
        if ("layout/luna_home_scene_product_0".equals(tag)) {
          return new ProductItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_home_scene_product is invalid. Received: " + tag);
      }
      case  238: {
        if ("layout/luna_recycle_item_cross_product_0".equals(tag)) {
          return new ProductPriceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_recycle_item_cross_product is invalid. Received: " + tag);
      }
      case  239: {
        if ("layout/luna_recycle_item_no_scene_product_list_0".equals(tag)) {
          return new LunaProductsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for luna_recycle_item_no_scene_product_list is invalid. Received: " + tag);
      }
      case  240: {
        if ("layout/marketing_tag_1_0".equals(tag)) {
          return new TitleTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for marketing_tag_1 is invalid. Received: " + tag);
      }
      case  241: {
        if ("layout/marketing_tag_2_0".equals(tag)) {
          return new ImageTextBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for marketing_tag_2 is invalid. Received: " + tag);
      }
      case  242: {
        if ("layout/nothing_0".equals(tag)) {
          return new TitleTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for nothing is invalid. Received: " + tag);
      }
      case  243: {
        if ("layout/order_confirmation_cod_0".equals(tag)) {
          return new IconGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_cod is invalid. Received: " + tag);
      }
      case  244: {
        if ("layout/order_confirmation_countdown_0".equals(tag)) {
          return new CountdownSkuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_countdown is invalid. Received: " + tag);
      }
      case  245: {
        if ("layout/order_confirmation_oxxo_0".equals(tag)) {
          return new PriceCountdownBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_oxxo is invalid. Received: " + tag);
      }
      case  246: {
        if ("layout/order_confirmation_part1_0".equals(tag)) {
          return new OrderDetailsPart1Binding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_part1 is invalid. Received: " + tag);
      }
      case  247: {
        if ("layout/order_confirmation_point_only_0".equals(tag)) {
          return new IconTextItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_point_only is invalid. Received: " + tag);
      }
      case  248: {
        if ("layout/order_confirmation_points_animator_0".equals(tag)) {
          return new TimesBadgeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_points_animator is invalid. Received: " + tag);
      }
      case  249: {
        if ("layout/order_confirmation_points_only_animator_0".equals(tag)) {
          return new RoundTagBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_points_only_animator is invalid. Received: " + tag);
      }
      case  250: {
        if ("layout/order_confirmation_review_point_0".equals(tag)) {
          return new TextArrowBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for order_confirmation_review_point is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 201..250, since every case inside the range returns or throws.
    // A null result therefore means the id is not handled by this method. It never means a known
    // id had a bad tag, because that case always throws instead.
    return null;
  }
}
