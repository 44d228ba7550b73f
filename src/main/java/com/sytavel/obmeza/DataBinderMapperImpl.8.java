package com.sytavel.obmeza;

import android.util.SparseArray;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * Holds two read-only lookup tables. Each sits in its own static nested class, so Java builds a
 * table only when that nested class is first used, not when this outer class loads. Both tables
 * are filled once in static initializers and only read afterwards. The JVM's class-initialization
 * lock makes the finished tables visible to every thread without further locking.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps a layout's binding tag ("layout/<name>_0") to its layout resource id.
    private static class LayoutIdLookup {

        /**
         * The initial capacity is 319, one slot per put below (lines 17 to 335 give 319 entries).
         * HashMap rounds this up to a table of 512 buckets with the default 0.75 load factor, so
         * it resizes only past 0.75 × 512 = 384 entries. All 319 fit without a rehash. Adding
         * layouts is still correct beyond that; it just costs one resize during the initializer. A
         * tag that has no entry makes get return null, so callers must treat null as "no binding
         * for this layout".
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(319);


        static {
            // Each key is "layout/" + the layout resource name + "_0", and each value is the int
            // id of that same layout, boxed to Integer. For example,
            // "layout/account_dialog_add_kid_0" maps to the id of account_dialog_add_kid. Every
            // key appears once. A repeated put with the same key would silently replace the
            // earlier value rather than fail. The order of the puts has no effect on lookups.
            layoutIds.put("layout/account_dialog_add_kid_0", R.layout.account_dialog_add_kid);
            layoutIds.put("layout/account_dialog_choose_kid_birthday_0", R.layout.account_dialog_choose_kid_birthday);
            layoutIds.put("layout/activity_add_kid_guide_0", R.layout.activity_add_kid_guide);
            layoutIds.put("layout/activity_add_kid_success_0", R.layout.activity_add_kid_success);
            layoutIds.put("layout/activity_add_kid_translucent_0", R.layout.activity_add_kid_translucent);
            layoutIds.put("layout/activity_browsing_history_0", R.layout.activity_browsing_history);
            layoutIds.put("layout/activity_demo_list_0", R.layout.activity_demo_list);
            layoutIds.put("layout/activity_invite_friend_qrcode_0", R.layout.activity_invite_friend_qrcode);
            layoutIds.put("layout/activity_new_category_second_detail_0", R.layout.activity_new_category_second_detail);
            layoutIds.put("layout/activity_new_comer_favorite_0", R.layout.activity_new_comer_favorite);
            layoutIds.put("layout/activity_pat_edit_text_0", R.layout.activity_pat_edit_text);
            layoutIds.put("layout/activity_payment_info_0", R.layout.activity_payment_info);
            layoutIds.put("layout/activity_plan_list_0", R.layout.activity_plan_list);
            // Only the final "_0" is the added suffix; the "_4" before it belongs to the resource
            // name. So "activity_product_new_category_4_0" maps to
            // activity_product_new_category_4. Stripping more than the last "_0" from a key gives
            // the wrong name.
            layoutIds.put("layout/activity_product_new_category_4_0", R.layout.activity_product_new_category_4);
            layoutIds.put("layout/activity_recommended_size_0", R.layout.activity_recommended_size);
            layoutIds.put("layout/address_activity_auto_address_0", R.layout.address_activity_auto_address);
            layoutIds.put("layout/address_activity_country_choose_0", R.layout.address_activity_country_choose);
            layoutIds.put("layout/address_activity_shipping_info_0", R.layout.address_activity_shipping_info);
            layoutIds.put("layout/address_activity_shipping_info_new_0", R.layout.address_activity_shipping_info_new);
            layoutIds.put("layout/address_fragment_shipping_info_0", R.layout.address_fragment_shipping_info);
            layoutIds.put("layout/address_fragment_shipping_info_new_0", R.layout.address_fragment_shipping_info_new);
            layoutIds.put("layout/address_widget_auto_address_0", R.layout.address_widget_auto_address);
            layoutIds.put("layout/address_widget_edittext_0", R.layout.address_widget_edittext);
            layoutIds.put("layout/address_widget_korea_customs_code_0", R.layout.address_widget_korea_customs_code);
            layoutIds.put("layout/address_widget_option_0", R.layout.address_widget_option);
            layoutIds.put("layout/category_detail_color_text_item_0", R.layout.category_detail_color_text_item);
            layoutIds.put("layout/category_detail_menu_item_0", R.layout.category_detail_menu_item);
            layoutIds.put("layout/category_detail_size_text_item_0", R.layout.category_detail_size_text_item);
            layoutIds.put("layout/category_detail_sort_or_size_view_0", R.layout.category_detail_sort_or_size_view);
            layoutIds.put("layout/category_grid_0", R.layout.category_grid);
            layoutIds.put("layout/category_item_second_header_ad_0", R.layout.category_item_second_header_ad);
            layoutIds.put("layout/category_label_0", R.layout.category_label);
            layoutIds.put("layout/category_recycle_item_category_0", R.layout.category_recycle_item_category);
            layoutIds.put("layout/category_recycle_item_second_expand_0", R.layout.category_recycle_item_second_expand);
            layoutIds.put("layout/category_recycle_item_second_grid_0", R.layout.category_recycle_item_second_grid);
            layoutIds.put("layout/category_recycle_item_second_list_0", R.layout.category_recycle_item_second_list);
            layoutIds.put("layout/category_search_history_word_4_0", R.layout.category_search_history_word_4);
            layoutIds.put("layout/category_shimmer_loading_layout_0", R.layout.category_shimmer_loading_layout);
            layoutIds.put("layout/category_widget_second_header_0", R.layout.category_widget_second_header);
            // The two checkout activity layouts on this and the next line are separate resources
            // with separate keys, and both stay registered. Deleting a layout file without
            // deleting its put line stops the build, because the referenced resource field no
            // longer exists.
            layoutIds.put("layout/checkout_activity_checkout4_0", R.layout.checkout_activity_checkout4);
            // The name here is "checkout_activity_checkout_v9_7", and the key only appends "_0".
            // The "_7" is part of the name, not a suffix, so this key and
            // "checkout_activity_checkout4_0" cannot collide.
            layoutIds.put("layout/checkout_activity_checkout_v9_7_0", R.layout.checkout_activity_checkout_v9_7);
            layoutIds.put("layout/checkout_activity_select_delivery_0", R.layout.checkout_activity_select_delivery);
            layoutIds.put("layout/checkout_cvv_0", R.layout.checkout_cvv);
            layoutIds.put("layout/checkout_dialog_checkout_country_choose_0", R.layout.checkout_dialog_checkout_country_choose);
            layoutIds.put("layout/checkout_dialog_checkout_input_card_cvv_0", R.layout.checkout_dialog_checkout_input_card_cvv);
            layoutIds.put("layout/checkout_dialog_checkout_input_card_cvv_intro_0", R.layout.checkout_dialog_checkout_input_card_cvv_intro);
            layoutIds.put("layout/checkout_dialog_checkout_loqate_auto_address_0", R.layout.checkout_dialog_checkout_loqate_auto_address);
            layoutIds.put("layout/checkout_dialog_checkout_pay_webview_0", R.layout.checkout_dialog_checkout_pay_webview);
            layoutIds.put("layout/checkout_dialog_checkout_select_address_0", R.layout.checkout_dialog_checkout_select_address);
            layoutIds.put("layout/checkout_dialog_checkout_shipping_info_0", R.layout.checkout_dialog_checkout_shipping_info);
            layoutIds.put("layout/checkout_dialog_checkout_sku_list_0", R.layout.checkout_dialog_checkout_sku_list);
            layoutIds.put("layout/checkout_dialog_saudi_input_id_number_0", R.layout.checkout_dialog_saudi_input_id_number);
            layoutIds.put("layout/checkout_dialog_saudi_input_id_number_cancel_0", R.layout.checkout_dialog_saudi_input_id_number_cancel);
            layoutIds.put("layout/checkout_dialog_voucher_0", R.layout.checkout_dialog_voucher);
            layoutIds.put("layout/checkout_fragment_plan_list_0", R.layout.checkout_fragment_plan_list);
            layoutIds.put("layout/checkout_item_payment4_0", R.layout.checkout_item_payment4);
            layoutIds.put("layout/checkout_item_payment_v9_7_0", R.layout.checkout_item_payment_v9_7);
            layoutIds.put("layout/checkout_item_sku_image_4_0", R.layout.checkout_item_sku_image_4);
            // Here "checkout_row_2_4_0" maps to checkout_row_2_4. Numbered segments inside a name
            // are kept as they are, and only the trailing "_0" is added.
            layoutIds.put("layout/checkout_row_2_4_0", R.layout.checkout_row_2_4);
            layoutIds.put("layout/checkout_sku_list2_4_0", R.layout.checkout_sku_list2_4);
            layoutIds.put("layout/checkout_sku_list_v9_7_0", R.layout.checkout_sku_list_v9_7);
            layoutIds.put("layout/checkout_tip_0", R.layout.checkout_tip);
            layoutIds.put("layout/checkout_widget_address4_0", R.layout.checkout_widget_address4);
            layoutIds.put("layout/checkout_widget_address_v9_7_0", R.layout.checkout_widget_address_v9_7);
            layoutIds.put("layout/checkout_widget_dialog_header_0", R.layout.checkout_widget_dialog_header);
            layoutIds.put("layout/checkout_widget_item_service2_0", R.layout.checkout_widget_item_service2);
            layoutIds.put("layout/checkout_widget_item_shipping_providers_0", R.layout.checkout_widget_item_shipping_providers);
            layoutIds.put("layout/checkout_widget_payment4_0", R.layout.checkout_widget_payment4);
            layoutIds.put("layout/checkout_widget_payment_input_cvv_0", R.layout.checkout_widget_payment_input_cvv);
            layoutIds.put("layout/checkout_widget_payment_input_cvv4_0", R.layout.checkout_widget_payment_input_cvv4);
            layoutIds.put("layout/checkout_widget_payment_v9_7_0", R.layout.checkout_widget_payment_v9_7);
            layoutIds.put("layout/checkout_widget_shipping_method4_0", R.layout.checkout_widget_shipping_method4);
            layoutIds.put("layout/checkout_widget_shipping_method_v9_7_0", R.layout.checkout_widget_shipping_method_v9_7);
            layoutIds.put("layout/checkout_widget_sku_list_0", R.layout.checkout_widget_sku_list);
            layoutIds.put("layout/checkout_widget_wallet_voucher_0", R.layout.checkout_widget_wallet_voucher);
            layoutIds.put("layout/code_view_0", R.layout.code_view);
            layoutIds.put("layout/coupon_code_edit_text_0", R.layout.coupon_code_edit_text);
            layoutIds.put("layout/custom_activity_fragment_flutter_0", R.layout.custom_activity_fragment_flutter);
            layoutIds.put("layout/db_product_detail_plan_0", R.layout.db_product_detail_plan);
            layoutIds.put("layout/dialog_apply_pat_point_0", R.layout.dialog_apply_pat_point);
            layoutIds.put("layout/dialog_bind_email_to_facebook_account_0", R.layout.dialog_bind_email_to_facebook_account);
            layoutIds.put("layout/dialog_cart_discount_summary_0", R.layout.dialog_cart_discount_summary);
            layoutIds.put("layout/dialog_checkout_bank_list_0", R.layout.dialog_checkout_bank_list);
            layoutIds.put("layout/dialog_checkout_voucher_0", R.layout.dialog_checkout_voucher);
            layoutIds.put("layout/dialog_edit_customized_size_name_0", R.layout.dialog_edit_customized_size_name);
            layoutIds.put("layout/dialog_full_screen_push_0", R.layout.dialog_full_screen_push);
            layoutIds.put("layout/dialog_germany_street_number_0", R.layout.dialog_germany_street_number);
            layoutIds.put("layout/dialog_half_push_0", R.layout.dialog_half_push);
            layoutIds.put("layout/dialog_i_am_email_owner_0", R.layout.dialog_i_am_email_owner);
            layoutIds.put("layout/dialog_mbway_account_phone_0", R.layout.dialog_mbway_account_phone);
            layoutIds.put("layout/dialog_open_a_website_0", R.layout.dialog_open_a_website);
            layoutIds.put("layout/dialog_order_confirmation_black_friday_0", R.layout.dialog_order_confirmation_black_friday);
            layoutIds.put("layout/dialog_point_wallet_merge_0", R.layout.dialog_point_wallet_merge);
            layoutIds.put("layout/dialog_review_score_low_0", R.layout.dialog_review_score_low);
            layoutIds.put("layout/dialog_sms_push_0", R.layout.dialog_sms_push);
            layoutIds.put("layout/dialog_vertical_button_0", R.layout.dialog_vertical_button);
            layoutIds.put("layout/dialog_voucher_0", R.layout.dialog_voucher);
            layoutIds.put("layout/dlg_choose_avatar_0", R.layout.dlg_choose_avatar);
            layoutIds.put("layout/dlg_choose_gender_0", R.layout.dlg_choose_gender);
            layoutIds.put("layout/dlg_choose_preference_0", R.layout.dlg_choose_preference);
            layoutIds.put("layout/dlg_order_check_0", R.layout.dlg_order_check);
            layoutIds.put("layout/dlg_pat_info_0", R.layout.dlg_pat_info);
            layoutIds.put("layout/dlg_payment_info_0", R.layout.dlg_payment_info);
            layoutIds.put("layout/dlg_push_not_pay_0", R.layout.dlg_push_not_pay);
            layoutIds.put("layout/dlg_sezzle_0", R.layout.dlg_sezzle);
            layoutIds.put("layout/dlg_sms_subscribe_privacy_0", R.layout.dlg_sms_subscribe_privacy);
            layoutIds.put("layout/dlg_sms_subscribe_reward_0", R.layout.dlg_sms_subscribe_reward);
            layoutIds.put("layout/dlg_web_user_welcome_0", R.layout.dlg_web_user_welcome);
            layoutIds.put("layout/edit_review_fragment_0", R.layout.edit_review_fragment);
            layoutIds.put("layout/edit_text_with_count_0", R.layout.edit_text_with_count);
            layoutIds.put("layout/edit_text_with_unit_0", R.layout.edit_text_with_unit);
            layoutIds.put("layout/filter_category_item_4_0", R.layout.filter_category_item_4);
            layoutIds.put("layout/fragment_apply_pat_point_0", R.layout.fragment_apply_pat_point);
            layoutIds.put("layout/fragment_customize_size_0", R.layout.fragment_customize_size);
            layoutIds.put("layout/fragment_edit_address_reason_0", R.layout.fragment_edit_address_reason);
            layoutIds.put("layout/fragment_new_comer_product_0", R.layout.fragment_new_comer_product);
            layoutIds.put("layout/fragment_only_0", R.layout.fragment_only);
            layoutIds.put("layout/fragment_order_confirmation_0", R.layout.fragment_order_confirmation);
            layoutIds.put("layout/fragment_order_confirmation2_0", R.layout.fragment_order_confirmation2);
            layoutIds.put("layout/fragment_order_shipping_info_0", R.layout.fragment_order_shipping_info);
            layoutIds.put("layout/fragment_orders_new_0", R.layout.fragment_orders_new);
            layoutIds.put("layout/fragment_recommended_size_0", R.layout.fragment_recommended_size);
            layoutIds.put("layout/fragment_review_0", R.layout.fragment_review);
            layoutIds.put("layout/fragment_review_report_0", R.layout.fragment_review_report);
            layoutIds.put("layout/fragment_review_result_0", R.layout.fragment_review_result);
            layoutIds.put("layout/frame_layout_0", R.layout.frame_layout);
            layoutIds.put("layout/home_category_fragment_0", R.layout.home_category_fragment);
            layoutIds.put("layout/home_category_fragment_flutter_0", R.layout.home_category_fragment_flutter);
            layoutIds.put("layout/home_floating_window_0", R.layout.home_floating_window);
            layoutIds.put("layout/home_fragment_0", R.layout.home_fragment);
            layoutIds.put("layout/home_fragment_brand_0", R.layout.home_fragment_brand);
            layoutIds.put("layout/home_fragment_flutter_0", R.layout.home_fragment_flutter);
            layoutIds.put("layout/home_fragment_inner_0", R.layout.home_fragment_inner);
            layoutIds.put("layout/home_fragment_new_0", R.layout.home_fragment_new);
            layoutIds.put("layout/home_fragment_obmeza_0", R.layout.home_fragment_obmeza);
            layoutIds.put("layout/home_item_cute_image_0", R.layout.home_item_cute_image);
            layoutIds.put("layout/home_nav_second_category_0", R.layout.home_nav_second_category);
            layoutIds.put("layout/home_news_subscriptions_new_0", R.layout.home_news_subscriptions_new);
            layoutIds.put("layout/home_recycle_item_banner_0", R.layout.home_recycle_item_banner);
            layoutIds.put("layout/home_recycle_item_code_container_0", R.layout.home_recycle_item_code_container);
            // The key string must spell the resource name exactly as the field does, including
            // "corss". Renaming the layout updates only the field side at compile time. A key
            // string left unchanged then never matches, and lookups for it return null without any
            // build error.
            layoutIds.put("layout/home_recycle_item_corss_image_inner_0", R.layout.home_recycle_item_corss_image_inner);
            layoutIds.put("layout/home_recycle_item_corss_viewpager_inner_0", R.layout.home_recycle_item_corss_viewpager_inner);
            layoutIds.put("layout/home_recycle_item_cross_category_0", R.layout.home_recycle_item_cross_category);
            layoutIds.put("layout/home_recycle_item_cross_image_0", R.layout.home_recycle_item_cross_image);
            layoutIds.put("layout/home_recycle_item_cross_nav_0", R.layout.home_recycle_item_cross_nav);
            layoutIds.put("layout/home_recycle_item_cross_product_0", R.layout.home_recycle_item_cross_product);
            layoutIds.put("layout/home_recycle_item_cross_product_list_0", R.layout.home_recycle_item_cross_product_list);
            layoutIds.put("layout/home_recycle_item_cute_image_0", R.layout.home_recycle_item_cute_image);
            layoutIds.put("layout/home_recycle_item_error_0", R.layout.home_recycle_item_error);
            layoutIds.put("layout/home_recycle_item_flashsale_0", R.layout.home_recycle_item_flashsale);
            layoutIds.put("layout/home_recycle_item_free_shipping_0", R.layout.home_recycle_item_free_shipping);
            layoutIds.put("layout/home_recycle_item_hot_area_0", R.layout.home_recycle_item_hot_area);
            layoutIds.put("layout/home_recycle_item_hot_area_cell_0", R.layout.home_recycle_item_hot_area_cell);
            layoutIds.put("layout/home_recycle_item_ip_0", R.layout.home_recycle_item_ip);
            layoutIds.put("layout/home_recycle_item_no_scene_product_list_0", R.layout.home_recycle_item_no_scene_product_list);
            layoutIds.put("layout/home_recycle_item_old_flashsale_0", R.layout.home_recycle_item_old_flashsale);
            layoutIds.put("layout/home_recycle_item_patlife_0", R.layout.home_recycle_item_patlife);
            layoutIds.put("layout/home_recycle_item_patlife_inner_0", R.layout.home_recycle_item_patlife_inner);
            layoutIds.put("layout/home_recycle_item_preferences_0", R.layout.home_recycle_item_preferences);
            layoutIds.put("layout/home_recycle_item_product_0", R.layout.home_recycle_item_product);
            layoutIds.put("layout/home_recycle_item_product_margin_0", R.layout.home_recycle_item_product_margin);
            layoutIds.put("layout/home_recycle_item_promo_code_0", R.layout.home_recycle_item_promo_code);
            layoutIds.put("layout/home_recycle_item_scene_product_list_0", R.layout.home_recycle_item_scene_product_list);
            layoutIds.put("layout/home_recycle_item_server_guarantee_0", R.layout.home_recycle_item_server_guarantee);
            layoutIds.put("layout/home_recycle_item_server_guarantee_ip_0", R.layout.home_recycle_item_server_guarantee_ip);
            layoutIds.put("layout/home_recycle_item_text_0", R.layout.home_recycle_item_text);
            layoutIds.put("layout/home_recycle_item_video_0", R.layout.home_recycle_item_video);
            layoutIds.put("layout/home_title_bar_0", R.layout.home_title_bar);
            layoutIds.put("layout/home_widget_countdown_0", R.layout.home_widget_countdown);
            layoutIds.put("layout/home_widget_title_view_0", R.layout.home_widget_title_view);
            layoutIds.put("layout/include_brand_home_title_bar_0", R.layout.include_brand_home_title_bar);
            layoutIds.put("layout/include_home_item_header_0", R.layout.include_home_item_header);
            layoutIds.put("layout/include_home_point_bar_0", R.layout.include_home_point_bar);
            layoutIds.put("layout/include_home_search_bar_0", R.layout.include_home_search_bar);
            layoutIds.put("layout/include_home_title_bar_0", R.layout.include_home_title_bar);
            layoutIds.put("layout/include_order_return_notice_0", R.layout.include_order_return_notice);
            layoutIds.put("layout/io_product_material_0", R.layout.io_product_material);
            layoutIds.put("layout/ir_custom_event_pager_content_0", R.layout.ir_custom_event_pager_content);
            layoutIds.put("layout/ir_homefeature_new_arrival_0", R.layout.ir_homefeature_new_arrival);
            layoutIds.put("layout/ir_newcomer_header2_0", R.layout.ir_newcomer_header2);
            layoutIds.put("layout/item_add_customized_size_0", R.layout.item_add_customized_size);
            layoutIds.put("layout/item_additional_input_0", R.layout.item_additional_input);
            layoutIds.put("layout/item_additional_input4_0", R.layout.item_additional_input4);
            layoutIds.put("layout/item_bank_0", R.layout.item_bank);
            layoutIds.put("layout/item_cart_discount_0", R.layout.item_cart_discount);
            layoutIds.put("layout/item_checkout_tip_0", R.layout.item_checkout_tip);
            layoutIds.put("layout/item_color_0", R.layout.item_color);
            layoutIds.put("layout/item_coupon_code_0", R.layout.item_coupon_code);
            layoutIds.put("layout/item_customized_size_0", R.layout.item_customized_size);
            layoutIds.put("layout/item_delivery_0", R.layout.item_delivery);
            layoutIds.put("layout/item_demo_0", R.layout.item_demo);
            layoutIds.put("layout/item_edit_address_reason_0", R.layout.item_edit_address_reason);
            layoutIds.put("layout/item_edit_address_reason_group_0", R.layout.item_edit_address_reason_group);
            layoutIds.put("layout/item_grey_bar_0", R.layout.item_grey_bar);
            layoutIds.put("layout/item_new_category_second_0", R.layout.item_new_category_second);
            layoutIds.put("layout/item_new_home_category_0", R.layout.item_new_home_category);
            layoutIds.put("layout/item_new_second_child_0", R.layout.item_new_second_child);
            layoutIds.put("layout/item_new_second_grid_child_0", R.layout.item_new_second_grid_child);
            layoutIds.put("layout/item_order_sku_0", R.layout.item_order_sku);
            layoutIds.put("layout/item_point_0", R.layout.item_point);
            layoutIds.put("layout/item_product_detail_introduction_picture_0", R.layout.item_product_detail_introduction_picture);
            layoutIds.put("layout/item_product_recommend_title_new_style_0", R.layout.item_product_recommend_title_new_style);
            layoutIds.put("layout/item_promo_0", R.layout.item_promo);
            layoutIds.put("layout/item_promo_child_0", R.layout.item_promo_child);
            layoutIds.put("layout/item_promo_child_v9_7_0", R.layout.item_promo_child_v9_7);
            layoutIds.put("layout/item_promo_v9_7_0", R.layout.item_promo_v9_7);
            layoutIds.put("layout/item_review_0", R.layout.item_review);
            layoutIds.put("layout/item_scene_0", R.layout.item_scene);
            layoutIds.put("layout/item_size_0", R.layout.item_size);
            layoutIds.put("layout/item_voucher_0", R.layout.item_voucher);
            layoutIds.put("layout/item_whole_coupon_code_0", R.layout.item_whole_coupon_code);
            layoutIds.put("layout/layout_cart_free_info_0", R.layout.layout_cart_free_info);
            layoutIds.put("layout/layout_checkout_row4_0", R.layout.layout_checkout_row4);
            layoutIds.put("layout/layout_input_with_error_hint_0", R.layout.layout_input_with_error_hint);
            layoutIds.put("layout/layout_multi_banco_0", R.layout.layout_multi_banco);
            layoutIds.put("layout/layout_number_selector4_0", R.layout.layout_number_selector4);
            layoutIds.put("layout/layout_product_detail_sezzle_0", R.layout.layout_product_detail_sezzle);
            layoutIds.put("layout/layout_product_name_0", R.layout.layout_product_name);
            layoutIds.put("layout/lo_category_filter_view_4_0", R.layout.lo_category_filter_view_4);
            layoutIds.put("layout/lo_new_arrival_filter_view_0", R.layout.lo_new_arrival_filter_view);
            layoutIds.put("layout/lo_payment_address_item_0", R.layout.lo_payment_address_item);
            layoutIds.put("layout/lo_payment_info_4_0", R.layout.lo_payment_info_4);
            layoutIds.put("layout/loading_layer_0", R.layout.loading_layer);
            layoutIds.put("layout/login_join_now_4_0", R.layout.login_join_now_4);
            layoutIds.put("layout/login_sign_in_4_0", R.layout.login_sign_in_4);
            layoutIds.put("layout/luna_home_item_cute_image_0", R.layout.luna_home_item_cute_image);
            layoutIds.put("layout/luna_home_recycle_item_banner_0", R.layout.luna_home_recycle_item_banner);
            layoutIds.put("layout/luna_home_recycle_item_button_0", R.layout.luna_home_recycle_item_button);
            layoutIds.put("layout/luna_home_recycle_item_faq_0", R.layout.luna_home_recycle_item_faq);
            layoutIds.put("layout/luna_home_recycle_item_first_screen_0", R.layout.luna_home_recycle_item_first_screen);
            layoutIds.put("layout/luna_home_recycle_item_influence_0", R.layout.luna_home_recycle_item_influence);
            layoutIds.put("layout/luna_home_recycle_item_scene_0", R.layout.luna_home_recycle_item_scene);
            layoutIds.put("layout/luna_home_recycle_item_single_video_0", R.layout.luna_home_recycle_item_single_video);
            layoutIds.put("layout/luna_home_recycle_item_title_0", R.layout.luna_home_recycle_item_title);
            layoutIds.put("layout/luna_home_recycle_item_ugc_0", R.layout.luna_home_recycle_item_ugc);
            layoutIds.put("layout/luna_home_scene_0", R.layout.luna_home_scene);
            layoutIds.put("layout/luna_home_scene_product_0", R.layout.luna_home_scene_product);
            layoutIds.put("layout/luna_recycle_item_cross_product_0", R.layout.luna_recycle_item_cross_product);
            layoutIds.put("layout/luna_recycle_item_no_scene_product_list_0", R.layout.luna_recycle_item_no_scene_product_list);
            layoutIds.put("layout/marketing_tag_1_0", R.layout.marketing_tag_1);
            layoutIds.put("layout/marketing_tag_2_0", R.layout.marketing_tag_2);
            layoutIds.put("layout/nothing_0", R.layout.nothing);
            layoutIds.put("layout/order_confirmation_cod_0", R.layout.order_confirmation_cod);
            layoutIds.put("layout/order_confirmation_countdown_0", R.layout.order_confirmation_countdown);
            layoutIds.put("layout/order_confirmation_oxxo_0", R.layout.order_confirmation_oxxo);
            layoutIds.put("layout/order_confirmation_part1_0", R.layout.order_confirmation_part1);
            layoutIds.put("layout/order_confirmation_point_only_0", R.layout.order_confirmation_point_only);
            layoutIds.put("layout/order_confirmation_points_animator_0", R.layout.order_confirmation_points_animator);
            layoutIds.put("layout/order_confirmation_points_only_animator_0", R.layout.order_confirmation_points_only_animator);
            layoutIds.put("layout/order_confirmation_review_point_0", R.layout.order_confirmation_review_point);
            layoutIds.put("layout/order_confirmation_reward_0", R.layout.order_confirmation_reward);
            layoutIds.put("layout/order_confirmation_task_0", R.layout.order_confirmation_task);
            layoutIds.put("layout/order_detail_call_dialog_0", R.layout.order_detail_call_dialog);
            layoutIds.put("layout/order_detail_more_dialog_0", R.layout.order_detail_more_dialog);
            layoutIds.put("layout/order_dialog_change_address_result_0", R.layout.order_dialog_change_address_result);
            layoutIds.put("layout/order_recycle_item_order2_0", R.layout.order_recycle_item_order2);
            layoutIds.put("layout/order_sku_list_fragment_0", R.layout.order_sku_list_fragment);
            layoutIds.put("layout/product_detail_activity_bar_2_0", R.layout.product_detail_activity_bar_2);
            layoutIds.put("layout/product_detail_banner_0", R.layout.product_detail_banner);
            layoutIds.put("layout/product_detail_banner_image_holder_0", R.layout.product_detail_banner_image_holder);
            layoutIds.put("layout/product_detail_banner_video_holder_0", R.layout.product_detail_banner_video_holder);
            layoutIds.put("layout/product_detail_header_new_style_0", R.layout.product_detail_header_new_style);
            layoutIds.put("layout/product_detail_navigation_bar_0", R.layout.product_detail_navigation_bar);
            layoutIds.put("layout/product_detail_rank_bar_0", R.layout.product_detail_rank_bar);
            layoutIds.put("layout/product_detail_review2_0", R.layout.product_detail_review2);
            layoutIds.put("layout/product_detail_review2_new_style_0", R.layout.product_detail_review2_new_style);
            layoutIds.put("layout/product_new_arrival_frg_0", R.layout.product_new_arrival_frg);
            layoutIds.put("layout/productdetail_dialog_product_detail_more_0", R.layout.productdetail_dialog_product_detail_more);
            layoutIds.put("layout/productdetail_dialog_product_details_des_0", R.layout.productdetail_dialog_product_details_des);
            layoutIds.put("layout/productdetail_popup_share_product_0", R.layout.productdetail_popup_share_product);
            layoutIds.put("layout/productdetail_widget_bottom_share_group_new_style_0", R.layout.productdetail_widget_bottom_share_group_new_style);
            layoutIds.put("layout/productdetail_widget_product_detail_activitybar_0", R.layout.productdetail_widget_product_detail_activitybar);
            layoutIds.put("layout/productdetail_widget_product_detail_activitybar_new_0", R.layout.productdetail_widget_product_detail_activitybar_new);
            layoutIds.put("layout/productdetail_widget_product_detail_buoy_0", R.layout.productdetail_widget_product_detail_buoy);
            layoutIds.put("layout/productdetail_widget_product_detail_color_0", R.layout.productdetail_widget_product_detail_color);
            layoutIds.put("layout/productdetail_widget_product_detail_promotion_0", R.layout.productdetail_widget_product_detail_promotion);
            layoutIds.put("layout/productdetail_widget_product_detail_share_float_0", R.layout.productdetail_widget_product_detail_share_float);
            layoutIds.put("layout/productdetail_widget_product_detail_shipping_0", R.layout.productdetail_widget_product_detail_shipping);
            layoutIds.put("layout/productdetail_widget_product_detail_size_0", R.layout.productdetail_widget_product_detail_size);
            layoutIds.put("layout/profile_babylist_item_0", R.layout.profile_babylist_item);
            layoutIds.put("layout/promotion_1_0", R.layout.promotion_1);
            layoutIds.put("layout/promotion_2_0", R.layout.promotion_2);
            layoutIds.put("layout/promotion_2_new_style_0", R.layout.promotion_2_new_style);
            layoutIds.put("layout/promotion_3_0", R.layout.promotion_3);
            layoutIds.put("layout/promotion_3_new_style_0", R.layout.promotion_3_new_style);
            layoutIds.put("layout/recycler_view_0", R.layout.recycler_view);
            layoutIds.put("layout/review_bar_0", R.layout.review_bar);
            layoutIds.put("layout/same_coupon_code_0", R.layout.same_coupon_code);
            layoutIds.put("layout/shoppingcart_activity_new_shopping_cart_0", R.layout.shoppingcart_activity_new_shopping_cart);
            layoutIds.put("layout/shoppingcart_activity_new_shopping_cart2_0", R.layout.shoppingcart_activity_new_shopping_cart2);
            layoutIds.put("layout/shoppingcart_dialog_select_voucher_0", R.layout.shoppingcart_dialog_select_voucher);
            layoutIds.put("layout/shoppingcart_include_cart_sku_content4_0", R.layout.shoppingcart_include_cart_sku_content4);
            // As with other entries, the key text "fliter" must match the resource name letter for
            // letter. The compiler checks only the field on the right, never the string on the
            // left.
            layoutIds.put("layout/shoppingcart_item_fliter_with_close_0", R.layout.shoppingcart_item_fliter_with_close);
            layoutIds.put("layout/shoppingcart_recycle_item_redeem_more_4_0", R.layout.shoppingcart_recycle_item_redeem_more_4);
            layoutIds.put("layout/shoppingcart_widget_add_item_filter_0", R.layout.shoppingcart_widget_add_item_filter);
            layoutIds.put("layout/shoppingcart_widget_cart_code_tips_4_0", R.layout.shoppingcart_widget_cart_code_tips_4);
            layoutIds.put("layout/shoppingcart_widget_cart_order_summary_0", R.layout.shoppingcart_widget_cart_order_summary);
            layoutIds.put("layout/shoppingcart_widget_cart_sku_group4_new_0", R.layout.shoppingcart_widget_cart_sku_group4_new);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_0", R.layout.shoppingcart_widget_cart_voucher);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_code_0", R.layout.shoppingcart_widget_cart_voucher_code);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_code_child_0", R.layout.shoppingcart_widget_cart_voucher_code_child);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_content_0", R.layout.shoppingcart_widget_cart_voucher_content);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_content_child2_0", R.layout.shoppingcart_widget_cart_voucher_content_child2);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_entrance_4_0", R.layout.shoppingcart_widget_cart_voucher_entrance_4);
            layoutIds.put("layout/shoppingcart_widget_cart_voucher_new_0", R.layout.shoppingcart_widget_cart_voucher_new);
            layoutIds.put("layout/sign_method_button_0", R.layout.sign_method_button);
            layoutIds.put("layout/size_unit_switcher_0", R.layout.size_unit_switcher);
            layoutIds.put("layout/skeleton_custom_activity_0", R.layout.skeleton_custom_activity);
            layoutIds.put("layout/skeleton_home_0", R.layout.skeleton_home);
            layoutIds.put("layout/skeleton_home_main_0", R.layout.skeleton_home_main);
            layoutIds.put("layout/spinner_0", R.layout.spinner);
            layoutIds.put("layout/spinner_item_0", R.layout.spinner_item);
            layoutIds.put("layout/track_event_detail_0", R.layout.track_event_detail);
            layoutIds.put("layout/track_event_list_0", R.layout.track_event_list);
            layoutIds.put("layout/track_event_list_fragment_0", R.layout.track_event_list_fragment);
            layoutIds.put("layout/widget_cart_new_view_0", R.layout.widget_cart_new_view);
            layoutIds.put("layout/widget_discount_notice_0", R.layout.widget_discount_notice);
            layoutIds.put("layout/widget_discount_notice3_0", R.layout.widget_discount_notice3);
            // This is the 319th entry, matching the capacity passed to the map. Entries added
            // after it still work, and a resize happens only once the count passes 384.
            layoutIds.put("layout/widget_shopping_cart_add_filter_0", R.layout.widget_shopping_cart_add_filter);
        }
    }

    // Maps binding variable ids to their variable names.
    private static class BrIdNames {

        /**
         * The capacity is 26, one slot per id from 0 to 25 below. SparseArray keeps int keys in
         * sorted order without boxing them. Because the puts run in ascending key order, each one
         * appends at the end instead of shifting existing entries. A get for an id with no entry
         * returns null.
         */
        static final SparseArray<String> variableNames = new SparseArray<String>(26);

        static {
            // Id 0 is "_all". In the data binding library, a change notification with id 0 means
            // every property changed. This entry must therefore keep id 0 and cannot be reused for
            // an ordinary variable.
            variableNames.put(0, "_all");
            // Ids 1 to 25 run without gaps, and their names follow alphabetical order, for example
            // "darkMode" (2) before "data" (3) and "inLunaStyle" (7) before "inV34Style" (8). An
            // id here must equal the number the bindings use for that variable. Changing a number
            // on one side only pairs the id with the wrong name.
            variableNames.put(1, "countdownStyle");
            // The comparison is case-sensitive and character by character, so "darkMode" sorts
            // before "data" because 'r' comes before 't'. A new name placed by a different rule
            // would break the alphabetical run the shown ids follow.
            variableNames.put(2, "darkMode");
            variableNames.put(3, "data");
            variableNames.put(4, "entrance");
            variableNames.put(5, "fold");
            variableNames.put(6, "hideArrowIcon");
            variableNames.put(7, "inLunaStyle");
            variableNames.put(8, "inV34Style");
            // Names are stored exactly as the variables are declared, underscores included
            // ("no_test", "radio_button", "shipping_fee"). A lookup by name must use this exact
            // text, not a camel-case form.
            variableNames.put(9, "no_test");
            variableNames.put(10, "price");
            variableNames.put(11, "quantityText");
            variableNames.put(12, "radio_button");
            // "row1", "row2" and "row3" are three distinct variables with consecutive ids 13 to
            // 15. They are not one indexed variable, and each needs its own entry.
            variableNames.put(13, "row1");
            variableNames.put(14, "row2");
            variableNames.put(15, "row3");
            variableNames.put(16, "selected");
            variableNames.put(17, "shipping_fee");
            variableNames.put(18, "sku");
            variableNames.put(19, "skuQuantity");
            // "tag1" to "tag5" take ids 20 to 24. They are five separate variables, and each must
            // keep its own id.
            variableNames.put(20, "tag1");
            variableNames.put(21, "tag2");
            variableNames.put(22, "tag3");
            variableNames.put(23, "tag4");
            variableNames.put(24, "tag5");
            // "test" is the last entry at id 25, which fills the 26 slots given to the array. A
            // new variable added as id 26 would still append at the end, and the array grows past
            // its initial size at that point. That growth is correct, just not preallocated.
            variableNames.put(25, "test");
        }
    }

}
