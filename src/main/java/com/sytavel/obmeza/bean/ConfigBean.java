/*
 * App configuration as received: endpoints, ab_* and feature flags, country and registration data,
 * page settings and nested records. Most flags are ints that fall back to 0 when a key is absent,
 * with a few explicit defaults, and nested records stay null unless present. The only behaviour is
 * toString, which builds a debug string from a subset of the fields.
 */
package com.sytavel.obmeza.bean;

import com.selvenor.gson.GsonUtils;

import java.util.Arrays;
import java.util.List;

public class ConfigBean {
    public String baseUrl;
    public String cdn_new;
    public String invite_url;
    public List<ProductVariant> ab;
    public int policy_manage_enable;
    public int is_google_pay_on = 0;
    public int is_new_user_valid = 0;
    public SignUpTitle sign_up_title;
    /**
     * Initialised to "" so the field is non-null when the key is absent; a JSON null would still
     * overwrite it.
     */
    public String check_in_v2_url = "";
    public int is_registered;
    public int is_show_checkin;
    public int is_bundle_loader;
    public IconInfo icon_info;
    public ConfigSiteInfo site_info;
    public List<CountryInfo> country_list;
    public CustomerHotline customer_hotline;
    public long adlink_expiredate;
    public List<CountryEntry> mobile_register_country;
    public RewardText mobile_register_reward_info;
    public int is_product_detail_chat_on;//商品详情页面聊天功能是否开启
    public int use_local_webview_resources;
    public int only_check_in_use_local_resources;
    public String country_entry_prompt_in_login_page;
    public String country_entry_prompt_in_register_page;
    public int show_country_entry_in_login_page;
    public int show_country_entry_in_register_page;
    public int show_register_login_page;
    public int address_component_status;
    public long server_timestamp;
    public List<String> facebook_events;
    public PreloadingImage[] preloading_images;
    /**
     * Boxed Boolean, so it is null when absent, unlike the int flags around it that become 0.
     * Unboxing it without a null check throws a NullPointerException.
     */
    public Boolean react_native_update_enable;
    public String notify_me_button_title;
    public int h5_loading_optimization = 0;
    public int if_need_fetch_paypal_message = 0;
    public int fix_bad_token_exception_off = 0;
    public int fix_class_not_found_exception_off = 0;
    public int ab_checkout_interface_new_v1; //新确认订单界面
    public int ab_checkout_addcoupon_test; //是否添加优惠券按钮
    public int ab_product_list_add_to_bag; // 是否展示添加加入购物车按钮
    public String online_customer_info;
    public int ab_home_ip_v1; //首页分地区

    public int ab_product_details_chatbot_v1; //产品详情页的floating button变为chatbot webview
    public int ab_product_details_v1; //是否修改新版产品详情页
    public int ab_product_details_material_v1; //是否修改产品详情页css样式

    public int ab_order_recommend_list; // 订单推荐列表
    public int ab_new_user_custom_home; // 新用户首页tab结构
    public int new_tab; // the home tab marked new, 0 for none

    public int show_point_page; //获得积分 弹窗开关
    public int is_user_test_look; //是否是测试登录
    public int ab_profile_guide; //SA国的profile引导

    //  全球化相关数据
    public String ip_address;
    public String patlife_point_rule; // patlife的积分规则
    public String ip_country; // ip所属国家
    public String phone_register_description; //phone注册的版权信息
    public String phone_register_check_text; //phone注册的协议文字
    public String my_reward_url;
    public int is_upload_sign_info;
    public pageConfig login_page_config;
    public pageConfig register_page_config;
    public List<String> card_logos;
    public String emarsys_contact_field_id;
    public int is_referral_product_detail_share_menu;//是否显示产品详情分享菜单
    public boolean enable_recaptcha;//是否使用reCAPTCHA验证
    public ConfigBrandLogo brand_logo;
    public int flutter_category_page;
    public int flutter_daily_special_page;
    public int flutter_search_product_page;
    public int flutter_search_word_page;
    public boolean is_show_crowd_preference;//是否显示首平喜好设置弹窗
    public int is_first_order;
    public boolean is_show_category_preference;
    public int product_details_v33;
    public int product_details_v34;
    public int facebook_to_messenger;
    public int is_open_price_rule;
    public GlobalSetting global_setting;
    /**
     * Defaults to 0.01f when the key is absent; as a float, it holds such fractions only
     * approximately.
     */
    public float points_to_dollar_ratio = 0.01f;
    public int is_show_new_phone_register_text;
    public int ab_cart_style_new;

    /**
     * Includes only some fields. The ab_* flags, the flutter_* flags, brand_logo and
     * points_to_dollar_ratio, among others, are left out.
     */
    @Override
    public String toString() {
        // sign_up_title, site_info, country_list and customer_hotline go through
        // GsonUtils.GSON.toJson, while other nested fields use their own toString.
        // preloading_images uses Arrays.toString because a plain array would print only its type
        // and hash.
        return "ConfigBean{" +
                "baseUrl='" + baseUrl + '\'' +
                ", cdn_new='" + cdn_new + '\'' +
                ", invite_url='" + invite_url + '\'' +
                ", ab=" + ab +
                ", policy_manage_enable=" + policy_manage_enable +
                ", is_google_pay_on=" + is_google_pay_on +
                ", is_new_user_valid=" + is_new_user_valid +
                ", sign_up_title=" + GsonUtils.GSON.toJson(sign_up_title) +
                ", check_in_v2_url='" + check_in_v2_url + '\'' +
                ", is_registered=" + is_registered +
                ", is_show_checkin=" + is_show_checkin +
                ", is_bundle_loader=" + is_bundle_loader +
                ", icon_info=" + icon_info +
                ", site_info=" + GsonUtils.GSON.toJson(site_info) +
                ", country_list=" + GsonUtils.GSON.toJson(country_list) +
                ", customer_hotline=" + GsonUtils.GSON.toJson(customer_hotline) +
                ", adlink_expiredate=" + adlink_expiredate +
                ", mobile_register_country=" + mobile_register_country +
                ", mobile_register_reward_info=" + mobile_register_reward_info +
                ", is_product_detail_chat_on=" + is_product_detail_chat_on +
                ", use_local_webview_resources=" + use_local_webview_resources +
                ", only_check_in_use_local_resources=" + only_check_in_use_local_resources +
                ", server_timestamp=" + server_timestamp +
                ", facebook_events=" + facebook_events +
                ", preloading_images=" + Arrays.toString(preloading_images) +
                ", react_native_update_enable=" + react_native_update_enable +
                ", notify_me_button_title='" + notify_me_button_title + '\'' +
                ", h5_loading_optimization=" + h5_loading_optimization +
                ", global_setting=" + global_setting +
                ", login_page_config=" + login_page_config +
                ", register_page_config=" + register_page_config +
                ", card_logos=" + card_logos +
                '}';
    }

    /**
     * Groups CountryInfo entries under a name; it is the element type of mobile_register_country.
     */
    public static class CountryEntry {

        public String name;
        public List<CountryInfo> items;
    }

    /**
     * Country record with code, countryname, hint and name strings; both country_list and
     * CountryEntry.items hold these.
     */
    public static class CountryInfo {

        public String code;
        public String countryname;
        public String hint;
        public String name;
    }

    /**
     * Title record whose mark list is kept apart from title; nothing here checks that each mark
     * occurs in the title text.
     */
    public static class SignUpTitle {
        public String title;
        public String original_title;
        public String color;
        /**
         * 选中文字高亮
         */
        public List<String> mark;
    }

    /**
     * The lower-case class name is kept as is. It is the type of both login_page_config and
     * register_page_config, and every option here is an int flag that is 0 when absent.
     */
    public static class pageConfig {
        public List<String> order_list;
        //  协议是否默认选中
        public int protocol_selected_by_default;
        //  是否需要同意协议
        public int need_agree_protocol;
        //  注册时默认 phone/email
        public int default_show_phone;
        //  是否显示订阅选项
        public int show_phone_subscribe_option;
        public int show_email_subscribe_option;
        //  订阅选项是否勾选
        public int show_phone_subscribe_option_checked;
        public int show_email_subscribe_option_checked;
    }
}
