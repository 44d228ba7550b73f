/*
 * Holds app-wide switches and settings and writes each one through to MMKV. Almost every setter
 * assigns its field, encodes the same value into the MMKV instance the caller passes, and returns
 * this so calls can be chained. The object itself is only an in-memory copy; the MMKV store is
 * what persists between launches. MMKV keys match the field names except where a setter notes
 * otherwise, and a few setters also notify other parts of the app. getIs_show_checkin is the only
 * method that reads a value back from MMKV.
 */
package com.sytavel.obmeza.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.selvenor.utils.ValueHolder;
import com.sytavel.obmeza.bean.ConfigBrandLogo;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.tencent.mmkv.MMKV;

import config.api.ApiEndpoints;

/**
 * Inherits app_sign_in and shipping_guarantee from LocalConfigMarkBean.
 */
@Keep
public class LocalConfigBean extends LocalConfigMarkBean {

    public boolean enable_recaptcha;
    /**
     * Only set by setObmeZaServerTimestamp; nothing here reloads it from MMKV.
     */
    public long obmeza_server_timestamp;
    public String ip_address, ip_country;
    //check in是否开启
    public int is_show_checkin;
    public int is_bundle_loader;
    public int is_registered;
    public int is_first_order;
    public int is_show_new_phone_register_text;
    public String phone_register_check_text;
    public String phone_register_description;
    /** 用户积分 */
    public int show_point_page;
    public int show_register_login_page;
    public int is_open_price_rule;

    public String patlife_point_rule;

    /**
     * Kept as a String, unlike the int switches; it stays "1" until setShowGooglePay stores
     * another value.
     */
    public String show_google_pay = "1";

    public String online_customer_info;
    /**
     * Built once, when the object is constructed, from ApiEndpoints.getProductUrl() followed by
     * "invite/share"; it changes only when setInviteUrl receives a non-empty URL.
     */
    public String inviteUrl = ApiEndpoints.getProductUrl() + "invite/share";
    public int is_upload_sign_info;



    /**
     * Used until setPointsToDollarRatio stores another value, which is encoded in MMKV as a float.
     */
    public float points_to_dollar_ratio = 0.01f;

    public int product_details_v33;
    public int product_details_v34;

    /**
     * These switches start at 0 and change only through their setters.
     */
    public int ab_product_list_add_to_bag = 0;
    public int ab_brand = 0;
    public int flutter_daily_special_page = 0;
    public int flutter_category_page = 0;
    public int flutter_search_word_page = 0;
    public int flutter_search_product_page = 0;
    public int ab_home_ip_v1 = 0;

    public int fix_bad_token_exception_off = 0;
    public int fix_class_not_found_exception_off = 0;

    /** 限时抢购实验 */
    public int ab_flash_sale_v1;
    /** profile没有券要引导用户连接券中心 */
    public int ab_profile_guide;
    /** 底部加车购买按钮实验 */
    public int ab_cart_style_new;
    public int ab_product_details_v1;
    public int ab_product_details_material_v1;
    /** 商品详情聊天机器人 */
    public int ab_product_details_chatbot_v1;
    /** check in v2 url */
    public String check_in_v2_url = "";

    /** ad link id expiry days */
    public String adLinkIdExpiryDate = "30";
    /** order recommend list */
    public int ab_order_recommend_list;
    public int checkout_addcoupon_test;
    /**
     * The one field set here without MMKV; see setConfigBrandLogo.
     */
    public ConfigBrandLogo configBrandLogo;
    /** 是否显示 area code 选择按钮 */
    public String country_entry_prompt_in_login_page;
    public String country_entry_prompt_in_register_page;
    public int show_country_entry_in_login_page;
    public int show_country_entry_in_register_page;
    public String notify_me_button_title;
    public int address_component_status;
    public int is_referral_product_detail_share_menu;

    public int ab_checkout_interface_new_v1;

    /**
     * Reads the stored value and overwrites the field, so a value put straight into the field is
     * lost on the next call. With no key stored, it returns 1 even if the field held 0.
     */
    public int getIs_show_checkin(MMKV mmkv) {
        is_show_checkin = mmkv.decodeInt("is_show_checkin", 1);
        return is_show_checkin;
    }

    /**
     * Returns only the in-memory field; it does not consult MMKV, so it stays 0 until the setter
     * runs on this object.
     */
    public long getObmeZaServerTimestamp() {
        return obmeza_server_timestamp;
    }

    /**
     * Field first, then MMKV; both calls use the same argument, so the cache and the store match
     * after the call.
     */
    public LocalConfigBean setEnableRecaptcha(MMKV mmkv, boolean enable_recaptcha) {
        this.enable_recaptcha = enable_recaptcha;
        mmkv.encode("enable_recaptcha", enable_recaptcha);
        return this;
    }

    public LocalConfigBean setCountry_entry_prompt_in_login_page(MMKV mmkv, String country_entry_prompt_in_login_page) {
        this.country_entry_prompt_in_login_page = country_entry_prompt_in_login_page;
        mmkv.encode("country_entry_prompt_in_login_page", country_entry_prompt_in_login_page);
        return this;
    }

    public LocalConfigBean setCountry_entry_prompt_in_register_page(MMKV mmkv, String country_entry_prompt_in_register_page) {
        this.country_entry_prompt_in_register_page = country_entry_prompt_in_register_page;
        mmkv.encode("country_entry_prompt_in_register_page", country_entry_prompt_in_register_page);
        return this;
    }

    /**
     * Not persisted, so the logo exists only on this object and takes no MMKV argument.
     */
    public LocalConfigBean setConfigBrandLogo(ConfigBrandLogo configBrandLogo) {
        this.configBrandLogo = configBrandLogo;
        return this;
    }

    public LocalConfigBean setShowRegisterLoginPage(MMKV mmkv, int show_register_login_page) {
        this.show_register_login_page = show_register_login_page;
        mmkv.encode("show_register_login_page", show_register_login_page);
        return this;
    }

    public LocalConfigBean setShow_country_entry_in_login_page(MMKV mmkv, int show_country_entry_in_login_page) {
        this.show_country_entry_in_login_page = show_country_entry_in_login_page;
        mmkv.encode("show_country_entry_in_login_page", show_country_entry_in_login_page);
        return this;
    }

    public LocalConfigBean setShow_country_entry_in_register_page(MMKV mmkv, int show_country_entry_in_register_page) {
        this.show_country_entry_in_register_page = show_country_entry_in_register_page;
        mmkv.encode("show_country_entry_in_register_page", show_country_entry_in_register_page);
        return this;
    }

    public LocalConfigBean setIsFirstOrder(MMKV mmkv, int is_first_order) {
        this.is_first_order = is_first_order;
        mmkv.encode("is_first_order", is_first_order);
        return this;
    }

    public LocalConfigBean setShowPointPage(MMKV mmkv, int show_point_page) {
        this.show_point_page = show_point_page;
        mmkv.encode("show_point_page", show_point_page);
        return this;
    }

    public LocalConfigBean setShowGooglePay(MMKV mmkv, String show_google_pay) {
        this.show_google_pay = show_google_pay;
        mmkv.encode("show_google_pay", show_google_pay);
        return this;
    }

    public LocalConfigBean setIsUploadSignInfo(MMKV mmkv, int is_upload_sign_info) {
        this.is_upload_sign_info = is_upload_sign_info;
        mmkv.encode("is_upload_sign_info", is_upload_sign_info);
        return this;
    }

    public LocalConfigBean setShowCategoryPage(MMKV mmkv, int flutter_category_page) {
        this.flutter_category_page = flutter_category_page;
        mmkv.encode("flutter_category_page", flutter_category_page);
        return this;
    }

    public LocalConfigBean setShowDailySpecialPage(MMKV mmkv, int flutter_daily_special_page) {
        this.flutter_daily_special_page = flutter_daily_special_page;
        mmkv.encode("flutter_daily_special_page", flutter_daily_special_page);
        return this;
    }

    public LocalConfigBean setShowSearchWordPage(MMKV mmkv, int flutter_search_word_page) {
        this.flutter_search_word_page = flutter_search_word_page;
        mmkv.encode("flutter_search_word_page", flutter_search_word_page);
        return this;
    }

    public LocalConfigBean setShowSearchProductPage(MMKV mmkv, int flutter_search_product_page) {
        this.flutter_search_product_page = flutter_search_product_page;
        mmkv.encode("flutter_search_product_page", flutter_search_product_page);
        return this;
    }

    /**
     * Encoded as a long so the full timestamp survives; an int key would truncate it.
     */
    public LocalConfigBean setObmeZaServerTimestamp(MMKV mmkv,long obmeza_server_timestamp) {
        this.obmeza_server_timestamp = obmeza_server_timestamp;
        mmkv.encode("obmeza_server_timestamp", obmeza_server_timestamp);
        return this;
    }

    public LocalConfigBean setAbProfileGuide(MMKV mmkv, int ab_profile_guide) {
        this.ab_profile_guide = ab_profile_guide;
        mmkv.encode("ab_profile_guide", ab_profile_guide);
        return this;
    }

    /**
     * Stored under the key "registered", not the field name, so any reader of MMKV must use
     * "registered".
     */
    public LocalConfigBean isRegistered(MMKV mmkv, int is_registered) {
        this.is_registered = is_registered;
        mmkv.encode("registered", is_registered);
        return this;
    }

    public LocalConfigBean setAbBrand(MMKV mmkv, int ab_brand) {
        this.ab_brand = ab_brand;
        mmkv.encode("ab_brand", ab_brand);
        return this;
    }

    public LocalConfigBean setCartStyleNew(MMKV mmkv, int ab_cart_style_new) {
        this.ab_cart_style_new = ab_cart_style_new;
        mmkv.encode("ab_cart_style_new", ab_cart_style_new);
        return this;
    }

    /**
     * Also pushes the value into the ValueHolder singleton before the MMKV write, so code reading
     * ValueHolder sees it without going through MMKV.
     */
    public LocalConfigBean setIsBundleLoad(MMKV mmkv, int is_bundle_loader) {
        this.is_bundle_loader = is_bundle_loader;
        ValueHolder.getInstance().setValue(this.is_bundle_loader);
        mmkv.encode("is_bundle_loader", is_bundle_loader);
        return this;
    }
    /**
     * Sets three related values together, each under its own key; the two strings are encoded from
     * the fields just assigned.
     */
    public LocalConfigBean setPhoneRegisterConfig(MMKV mmkv, int is_show_new_phone_register_text,
                                                  String phone_register_check_text,
                                                  String phone_register_description) {
        this.is_show_new_phone_register_text = is_show_new_phone_register_text;
        this.phone_register_check_text = phone_register_check_text;
        this.phone_register_description = phone_register_description;
        mmkv.encode("is_show_new_phone_register_text", is_show_new_phone_register_text);
        mmkv.encode("phone_register_check_text", this.phone_register_check_text);
        mmkv.encode("phone_register_description", this.phone_register_description);
        return this;
    }

    public LocalConfigBean setIsShowCheckIn(MMKV mmkv, int is_show_checkin) {
        this.is_show_checkin = is_show_checkin;
        mmkv.encode("is_show_checkin", is_show_checkin);
        return this;
    }

    public LocalConfigBean setIsOpenPriceRule(MMKV mmkv, int is_open_price_rule) {
        this.is_open_price_rule = is_open_price_rule;
        mmkv.encode("is_open_price_rule", is_open_price_rule);
        return this;
    }

    public LocalConfigBean setPointsToDollarRatio(MMKV mmkv, float points_to_dollar_ratio) {
        this.points_to_dollar_ratio = points_to_dollar_ratio;
        mmkv.encode("points_to_dollar_ratio", points_to_dollar_ratio);
        return this;
    }

    public LocalConfigBean setCheckout_addcoupon_test(MMKV mmkv, int checkout_addcoupon_test) {
        this.checkout_addcoupon_test = checkout_addcoupon_test;
        mmkv.encode("checkout_addcoupon_test", checkout_addcoupon_test);
        return this;
    }

    public LocalConfigBean setFixBadTokenExceptionOff(MMKV mmkv, int fix_bad_token_exception_off) {
        this.fix_bad_token_exception_off = fix_bad_token_exception_off;
        mmkv.encode("fix_bad_token_exception_off", fix_bad_token_exception_off);
        return this;
    }

    public LocalConfigBean setFixClassNotFoundExceptionOff(MMKV mmkv, int fix_class_not_found_exception_off) {
        this.fix_class_not_found_exception_off = fix_class_not_found_exception_off;
        mmkv.encode("fix_class_not_found_exception_off", fix_class_not_found_exception_off);
        return this;
    }

    /**
     * FlutterConfigHelper.sendConfigInfo runs after both the field and MMKV hold the new value, so
     * whatever it reads already sees the update.
     */
    public LocalConfigBean setAbProductListAddToBag(MMKV mmkv, int ab_product_list_add_to_bag) {
        this.ab_product_list_add_to_bag = ab_product_list_add_to_bag;
        mmkv.encode("ab_product_list_add_to_bag", ab_product_list_add_to_bag);
        FlutterConfigHelper.sendConfigInfo();
        return this;
    }

    /**
     * The key is "product_details_v1", without the field's ab_ prefix; the next two setters drop
     * the prefix the same way.
     */
    public LocalConfigBean setProductDetailV1(MMKV mmkv, int ab_product_details_v1) {
        this.ab_product_details_v1 = ab_product_details_v1;
        mmkv.encode("product_details_v1", ab_product_details_v1);
        return this;
    }
    public LocalConfigBean setProductDetailMaterial(MMKV mmkv, int ab_product_details_material_v1) {
        this.ab_product_details_material_v1 = ab_product_details_material_v1;
        mmkv.encode("product_details_material_v1", ab_product_details_material_v1);
        return this;
    }

    public LocalConfigBean setProductDetailChatbot(MMKV mmkv, int ab_product_details_chatbot_v1) {
        this.ab_product_details_chatbot_v1 = ab_product_details_chatbot_v1;
        mmkv.encode("product_details_chatbot_v1", ab_product_details_chatbot_v1);
        return this;
    }

    public LocalConfigBean setProductDetailV33(MMKV mmkv, int product_details_v33) {
        this.product_details_v33 = product_details_v33;
        mmkv.encode("product_details_v33", product_details_v33);
        return this;
    }

    public LocalConfigBean setProductDetailV34(MMKV mmkv, int product_details_v34) {
        this.product_details_v34 = product_details_v34;
        mmkv.encode("product_details_v34", product_details_v34);
        return this;
    }

    /**
     * Named like the field it sets; it writes check_in_v2_url to the field and to MMKV.
     */
    public LocalConfigBean check_in_v2_url(MMKV mmkv, String check_in_v2_url) {
        this.check_in_v2_url = check_in_v2_url;
        mmkv.encode("check_in_v2_url", check_in_v2_url);
        return this;
    }

    /**
     * A null or empty URL returns without touching the field or MMKV, so the constructed default
     * or the last stored URL stays.
     */
    public LocalConfigBean setInviteUrl(MMKV mmkv, String url) {
        if (TextUtils.isEmpty(url)) return this;
        this.inviteUrl = url;
        mmkv.encode("inviteUrl", url);
        return this;
    }

    public LocalConfigBean setPatlife_point_rule(MMKV mmkv, String patlife_point_rule) {
        this.patlife_point_rule = patlife_point_rule;
        mmkv.encode("patlife_point_rule", patlife_point_rule);
        return this;
    }

    public LocalConfigBean setOnlineCustomerInfo(MMKV mmkv, String online_customer_info) {
        this.online_customer_info = online_customer_info;
        mmkv.encode("online_customer_info", online_customer_info);
        return this;
    }

    /**
     * Writes my_reward_url, a field declared at the end of the class.
     */
    public LocalConfigBean setMy_reward_url(MMKV mmkv, String my_reward_url) {
        this.my_reward_url = my_reward_url;
        mmkv.encode("my_reward_url", my_reward_url);
        return this;
    }

    public LocalConfigBean setAdLinkIdExpiryDate(MMKV mmkv, String adLinkIdExpiryDate) {
        this.adLinkIdExpiryDate = adLinkIdExpiryDate;
        mmkv.encode("adLinkIdExpiryDate", adLinkIdExpiryDate);
        return this;
    }

    public LocalConfigBean setAddressComponentStatus(MMKV mmkv ,int address_component_status) {
        this.address_component_status = address_component_status;
        mmkv.encode("address_component_status", address_component_status);
        return this;
    }

    public LocalConfigBean setAbOrderRecommendList(MMKV mmkv, int ab_order_recommend_list) {
        this.ab_order_recommend_list = ab_order_recommend_list;
        mmkv.encode("ab_order_recommend_list", ab_order_recommend_list);
        return this;
    }

    public LocalConfigBean setAbCheckoutInterfaceNewV1(MMKV mmkv, int ab_checkout_interface_new_v1) {
        this.ab_checkout_interface_new_v1 = ab_checkout_interface_new_v1;
        mmkv.encode("ab_checkout_interface_new_v1", ab_checkout_interface_new_v1);
        return this;
    }

    public LocalConfigBean setReferral_product_detail_share_menu(MMKV mmkv, int is_referral_product_detail_share_menu) {
        this.is_referral_product_detail_share_menu = is_referral_product_detail_share_menu;
        mmkv.encode("is_referral_product_detail_share_menu", is_referral_product_detail_share_menu);
        return this;
    }

    /**
     * ip_address and ip_country have separate setters and keys, so one can change without the
     * other.
     */
    public LocalConfigBean setIpAddress(MMKV mmkv, String ip_address) {
        this.ip_address = ip_address;
        mmkv.encode("ip_address", ip_address);
        return this;
    }

    public LocalConfigBean setIpCountry(MMKV mmkv, String ip_country) {
        this.ip_country = ip_country;
        mmkv.encode("ip_country", ip_country);
        return this;
    }

    public LocalConfigBean setNotify_me_button_title(MMKV mmkv, String notify_me_button_title) {
        this.notify_me_button_title = notify_me_button_title;
        mmkv.encode("notify_me_button_title", notify_me_button_title);
        return this;
    }

    /**
     * Writes the ab_home_ip_v1 switch under a key of the same name.
     */
    public LocalConfigBean setHomeIp(MMKV mmkv, int ab_home_ip_v1) {
        this.ab_home_ip_v1 = ab_home_ip_v1;
        mmkv.encode("ab_home_ip_v1", ab_home_ip_v1);
        return this;
    }

    /**
     * No default, so it stays null until setMy_reward_url runs.
     */
    public String my_reward_url;
}
