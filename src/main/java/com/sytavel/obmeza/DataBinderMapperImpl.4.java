package com.sytavel.obmeza;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.databinding.ConfirmDialogBinding;
import com.sytavel.obmeza.databinding.HeightWeightInputBinding;
import com.sytavel.obmeza.databinding.BannerBinding;
import com.sytavel.obmeza.databinding.OldTitleBinding;
import com.sytavel.obmeza.databinding.SaveButtonBinding;
import com.sytavel.obmeza.databinding.HomeCategoryBinding;
import com.sytavel.obmeza.databinding.CouponCodeBinding;
import com.sytavel.obmeza.databinding.CountDownDialogBinding;
import com.sytavel.obmeza.databinding.ProductListBinding;
import com.sytavel.obmeza.databinding.HomeBinding;
import com.sytavel.obmeza.databinding.ImageTitleBinding;
import com.sytavel.obmeza.databinding.ProportionImageBinding5;
import com.sytavel.obmeza.databinding.FrameOnlyBinding;
import com.sytavel.obmeza.databinding.ImageButtonsBinding;
import com.sytavel.obmeza.databinding.LinearLayoutBinding;
import com.sytavel.obmeza.databinding.WebTextBinding;
import com.sytavel.obmeza.databinding.PreWebBinding;
import com.sytavel.obmeza.databinding.HomeBannerBinding;
import com.sytavel.obmeza.databinding.DialogPrivacyBinding;
import com.sytavel.obmeza.databinding.SwipeRecyclerBinding2;
import com.sytavel.obmeza.databinding.HomeMainBinding;
import com.sytavel.obmeza.databinding.BannerIndicatorBinding;
import com.sytavel.obmeza.databinding.BenefitsDialogBinding;
import com.sytavel.obmeza.databinding.AddressEditBindingImpl;
import com.sytavel.obmeza.databinding.FrameContainerBindingImpl;
import com.sytavel.obmeza.databinding.TabLayoutBindingImpl;
import com.sytavel.obmeza.databinding.ReviewFormBindingImpl;
import com.sytavel.obmeza.databinding.OrderListBindingImpl;
import com.sytavel.obmeza.databinding.CategoryTabsBindingImpl;
import com.sytavel.obmeza.databinding.OrderConfirmationBinding;
import com.sytavel.obmeza.databinding.ProductItemBinding5;
import com.sytavel.obmeza.databinding.CountInputBinding;
import com.sytavel.obmeza.databinding.SizeRecommendBinding;
import com.sytavel.obmeza.databinding.HomeBinding2;
import com.sytavel.obmeza.databinding.CrossProductsBinding2;
import com.sytavel.obmeza.databinding.HomeSearchBinding;
import com.sytavel.obmeza.databinding.DataMappingDisplayBinding;
import com.sytavel.obmeza.databinding.EditTextUnitBinding;
import com.sytavel.obmeza.databinding.LinearContainerBinding3;
import com.sytavel.obmeza.databinding.FilterCategoryItem4Binding;
import com.sytavel.obmeza.databinding.FragmentReviewReportBinding;
import com.sytavel.obmeza.databinding.HomeItemCuteImageBinding;
import com.sytavel.obmeza.databinding.HomeRecycleItemErrorBinding;
import com.sytavel.obmeza.databinding.PullDownDialogBinding;
import com.sytavel.obmeza.databinding.PatPointScoreBinding;
import com.sytavel.obmeza.databinding.SingleContainerBinding;
import com.sytavel.obmeza.databinding.HomeCrossProductsBinding6;
import com.sytavel.obmeza.databinding.ConfirmDialogBinding3;
import com.sytavel.obmeza.databinding.SingleViewBinding;
import com.sytavel.obmeza.databinding.AlarmSwitchBinding;

/**
 * Maps a layout id plus the tag found on that layout's root view to the binding class for that
 * layout. Each id is tied to exactly one tag string and one binding class. The class names do not
 * follow the layout names: id 102, dlg_pat_info, builds ConfirmDialogBinding. So when a layout is
 * added, renamed or moved, the id, the tag literal and the class must be edited together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    // Creates the binding for layout ids 101 to 150, rejecting views whose tag does not match the layout.
    private final ViewDataBinding createBindingForLayout2(DataBindingComponent dataBindingComponent, View view,
                                                          int layoutId, Object tag) {
        // Every case either returns a fresh binding or throws; no case returns null. A null result
        // therefore always means the id fell outside this switch.
        switch (layoutId) {
            case 101: {
                // The literal is the receiver of equals, so a null tag compares false and reaches
                // the throw instead of failing with a NullPointerException. Matching is exact and
                // case-sensitive. The "_0" suffix is part of the required string, so a tag with
                // any other suffix is rejected.
                if ("layout/dlg_order_check_0".equals(tag)) {
                    // A new binding object is constructed on every call. Nothing is cached or
                    // reused here, so two calls for the same view yield two bindings.
                    return new ConfirmDialogBinding3(dataBindingComponent, view);
                }
                // String concatenation turns a null tag into the text "null", so the message
                // always shows what was received. Naming the layout lets a mismatch between the
                // inflated view and the requested id be traced.
                throw new IllegalArgumentException("The tag for dlg_order_check is invalid. Received: " + tag);
            }
            case 102: {
                if ("layout/dlg_pat_info_0".equals(tag)) {
                    // dlg_pat_info builds ConfirmDialogBinding, while dlg_order_check in case 101
                    // builds ConfirmDialogBinding3. These are two different classes and are not
                    // interchangeable.
                    return new ConfirmDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_pat_info is invalid. Received: " + tag);
            }
            case 103: {
                if ("layout/dlg_payment_info_0".equals(tag)) {
                    return new OldTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_payment_info is invalid. Received: " + tag);
            }
            case 104: {
                if ("layout/dlg_push_not_pay_0".equals(tag)) {
                    return new CountDownDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_push_not_pay is invalid. Received: " + tag);
            }
            case 105: {
                if ("layout/dlg_sezzle_0".equals(tag)) {
                    return new ProportionImageBinding5(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sezzle is invalid. Received: " + tag);
            }
            case 106: {
                if ("layout/dlg_sms_subscribe_privacy_0".equals(tag)) {
                    return new WebTextBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sms_subscribe_privacy is invalid. Received: " + tag);
            }
            case 107: {
                if ("layout/dlg_sms_subscribe_reward_0".equals(tag)) {
                    return new DialogPrivacyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_sms_subscribe_reward is invalid. Received: " + tag);
            }
            case 108: {
                if ("layout/dlg_web_user_welcome_0".equals(tag)) {
                    return new BenefitsDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dlg_web_user_welcome is invalid. Received: " + tag);
            }
            case 109: {
                if ("layout/edit_review_fragment_0".equals(tag)) {
                    return new ReviewFormBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for edit_review_fragment is invalid. Received: " + tag);
            }
            case 110: {
                if ("layout/edit_text_with_count_0".equals(tag)) {
                    // This binding's constructor takes an array of root views, so the single
                    // inflated root is wrapped in a one-element array. Case 129 does the same.
                    // Passing the bare view would select a different constructor.
                    return new CountInputBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for edit_text_with_count is invalid. Received: " + tag);
            }
            case 111: {
                if ("layout/edit_text_with_unit_0".equals(tag)) {
                    return new EditTextUnitBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for edit_text_with_unit is invalid. Received: " + tag);
            }
            case 112: {
                if ("layout/filter_category_item_4_0".equals(tag)) {
                    return new FilterCategoryItem4Binding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for filter_category_item_4 is invalid. Received: " + tag);
            }
            case 113: {
                if ("layout/fragment_apply_pat_point_0".equals(tag)) {
                    return new PullDownDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_apply_pat_point is invalid. Received: " + tag);
            }
            case 114: {
                if ("layout/fragment_customize_size_0".equals(tag)) {
                    return new HeightWeightInputBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_customize_size is invalid. Received: " + tag);
            }
            case 115: {
                if ("layout/fragment_edit_address_reason_0".equals(tag)) {
                    return new SaveButtonBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_edit_address_reason is invalid. Received: " + tag);
            }
            case 116: {
                if ("layout/fragment_new_comer_product_0".equals(tag)) {
                    return new ProductListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_comer_product is invalid. Received: " + tag);
            }
            case 117: {
                if ("layout/fragment_only_0".equals(tag)) {
                    return new FrameOnlyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_only is invalid. Received: " + tag);
            }
            case 118: {
                if ("layout/fragment_order_confirmation_0".equals(tag)) {
                    // fragment_order_confirmation builds SwipeRecyclerBinding2, not
                    // OrderConfirmationBinding. The latter belongs to fragment_order_confirmation2
                    // in case 119.
                    return new SwipeRecyclerBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_confirmation is invalid. Received: " + tag);
            }
            case 119: {
                // fragment_order_confirmation (118) and fragment_order_confirmation2 (119) are
                // separate layouts with separate binding classes. Because equals is exact, neither
                // tag satisfies the other case.
                if ("layout/fragment_order_confirmation2_0".equals(tag)) {
                    return new OrderConfirmationBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_confirmation2 is invalid. Received: " + tag);
            }
            case 120: {
                if ("layout/fragment_order_shipping_info_0".equals(tag)) {
                    return new AddressEditBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_order_shipping_info is invalid. Received: " + tag);
            }
            case 121: {
                if ("layout/fragment_orders_new_0".equals(tag)) {
                    return new OrderListBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_orders_new is invalid. Received: " + tag);
            }
            case 122: {
                if ("layout/fragment_recommended_size_0".equals(tag)) {
                    return new SizeRecommendBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_recommended_size is invalid. Received: " + tag);
            }
            case 123: {
                if ("layout/fragment_review_0".equals(tag)) {
                    return new DataMappingDisplayBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
            }
            case 124: {
                if ("layout/fragment_review_report_0".equals(tag)) {
                    return new FragmentReviewReportBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_report is invalid. Received: " + tag);
            }
            case 125: {
                if ("layout/fragment_review_result_0".equals(tag)) {
                    return new PatPointScoreBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_review_result is invalid. Received: " + tag);
            }
            case 126: {
                if ("layout/frame_layout_0".equals(tag)) {
                    return new SingleViewBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for frame_layout is invalid. Received: " + tag);
            }
            case 127: {
                if ("layout/home_category_fragment_0".equals(tag)) {
                    return new HomeCategoryBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_category_fragment is invalid. Received: " + tag);
            }
            case 128: {
                // home_category_fragment_flutter (128) differs from home_category_fragment (127)
                // only by a suffix. Each id checks its own full tag, so swapping the ids would
                // make both layouts throw.
                if ("layout/home_category_fragment_flutter_0".equals(tag)) {
                    return new HomeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_category_fragment_flutter is invalid. Received: " + tag);
            }
            case 129: {
                if ("layout/home_floating_window_0".equals(tag)) {
                    // As in case 110, this binding is built from an array of roots, and the
                    // inflated view is its only element.
                    return new ImageButtonsBinding(dataBindingComponent, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for home_floating_window is invalid. Received: " + tag);
            }
            case 130: {
                if ("layout/home_fragment_0".equals(tag)) {
                    return new PreWebBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
            }
            case 131: {
                if ("layout/home_fragment_brand_0".equals(tag)) {
                    return new HomeMainBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_brand is invalid. Received: " + tag);
            }
            case 132: {
                // home_fragment_flutter (132) is mapped to FrameContainerBindingImpl and
                // home_fragment (130) to PreWebBinding. The similar names do not imply a shared
                // class.
                if ("layout/home_fragment_flutter_0".equals(tag)) {
                    return new FrameContainerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_flutter is invalid. Received: " + tag);
            }
            case 133: {
                if ("layout/home_fragment_inner_0".equals(tag)) {
                    return new CategoryTabsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_inner is invalid. Received: " + tag);
            }
            case 134: {
                if ("layout/home_fragment_new_0".equals(tag)) {
                    return new HomeBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_new is invalid. Received: " + tag);
            }
            case 135: {
                if ("layout/home_fragment_obmeza_0".equals(tag)) {
                    return new HomeSearchBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_fragment_obmeza is invalid. Received: " + tag);
            }
            case 136: {
                if ("layout/home_item_cute_image_0".equals(tag)) {
                    return new HomeItemCuteImageBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_item_cute_image is invalid. Received: " + tag);
            }
            case 137: {
                if ("layout/home_nav_second_category_0".equals(tag)) {
                    return new SingleContainerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_nav_second_category is invalid. Received: " + tag);
            }
            case 138: {
                if ("layout/home_news_subscriptions_new_0".equals(tag)) {
                    return new AlarmSwitchBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_news_subscriptions_new is invalid. Received: " + tag);
            }
            case 139: {
                if ("layout/home_recycle_item_banner_0".equals(tag)) {
                    return new BannerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_banner is invalid. Received: " + tag);
            }
            case 140: {
                if ("layout/home_recycle_item_code_container_0".equals(tag)) {
                    return new CouponCodeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_code_container is invalid. Received: " + tag);
            }
            case 141: {
                // The tag must match the layout resource name exactly as it is spelled, including
                // "corss". Changing the spelling here alone would make every inflation of this
                // layout throw. The same applies to case 142.
                if ("layout/home_recycle_item_corss_image_inner_0".equals(tag)) {
                    return new ImageTitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_corss_image_inner is invalid. Received: " + tag);
            }
            case 142: {
                if ("layout/home_recycle_item_corss_viewpager_inner_0".equals(tag)) {
                    return new LinearLayoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_corss_viewpager_inner is invalid. Received: " + tag);
            }
            case 143: {
                if ("layout/home_recycle_item_cross_category_0".equals(tag)) {
                    return new HomeBannerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_category is invalid. Received: " + tag);
            }
            case 144: {
                if ("layout/home_recycle_item_cross_image_0".equals(tag)) {
                    return new BannerIndicatorBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_image is invalid. Received: " + tag);
            }
            case 145: {
                if ("layout/home_recycle_item_cross_nav_0".equals(tag)) {
                    return new TabLayoutBindingImpl(dataBindingComponent, view);
                }
                // Only this exact tag is accepted for id 145. A view inflated from any other
                // layout but passed with this id throws instead of being bound with the wrong
                // class.
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_nav is invalid. Received: " + tag);
            }
            case 146: {
                if ("layout/home_recycle_item_cross_product_0".equals(tag)) {
                    return new ProductItemBinding5(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_product is invalid. Received: " + tag);
            }
            case 147: {
                if ("layout/home_recycle_item_cross_product_list_0".equals(tag)) {
                    return new CrossProductsBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cross_product_list is invalid. Received: " + tag);
            }
            case 148: {
                // home_recycle_item_cute_image (148) and home_item_cute_image (136) are distinct
                // layouts mapped to different classes. Their cases must stay separate.
                if ("layout/home_recycle_item_cute_image_0".equals(tag)) {
                    return new LinearContainerBinding3(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_cute_image is invalid. Received: " + tag);
            }
            case 149: {
                if ("layout/home_recycle_item_error_0".equals(tag)) {
                    return new HomeRecycleItemErrorBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_error is invalid. Received: " + tag);
            }
            case 150: {
                if ("layout/home_recycle_item_flashsale_0".equals(tag)) {
                    return new HomeCrossProductsBinding6(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for home_recycle_item_flashsale is invalid. Received: " + tag);
            }
            // Ids outside 101 to 150 return null instead of throwing. A caller can therefore tell
            // "not handled by this range" apart from "handled but the tag is wrong". Only a known
            // id with a mismatched tag raises an exception.
            default:
                return null;
        }
    }

}
