/*
 * Holds the route keys shared between native code and Flutter pages. The lower-camel fields are
 * mutable statics, and the upper-case constants copy their values once, when the class is
 * initialized. Reassigning a key field later therefore does not change the matching constant.
 */
package com.sytavel.obmeza.flutter;

public class FlutterPageNames {

    public static String flutterInfoKey = "FlutterInfo";
    public static String userPointKey = "user_point";
    public static String accountKey = "account";
    public static String referralKey = "referral";
    public static String memberBenefitKey = "member_benefit";
    public static String memberBenefitsKey = "member_benefits";
    public static String memberBenefitGiftKey = "member_benefit_gift";
    public static String accountVoucherKey = "account_voucher";
    public static String flashSaleKey = "flash_sale";
    public static String checkInKey = "check_in";
    public static String searchKeywordsKey = "search_keywords";
    public static String searchResultKey = "search_result";
    public static String dailySpecialKey = "daily_special";
    public static String categoryListKey = "category_list";
    public static String categoryHomeKey = "category_home";
    public static String categorySubKey = "category_sub";
    public static String homeKey = "home";
    public static String brandHomeKey = "brand_home";
    public static String customActivityKey = "custom_activity";
    public static String registerLoginKey = "register_login";
    public static String emailRegisterLoginKey = "email_register_login";
    public static String phoneRegisterLoginKey = "phone_register_login";
    public static String changePasswordKey = "change_password";
    /**
     * Refresh variants of the home, brand_home and category_home routes; only the category one has
     * an upper-case constant.
     */
    public static String homeRefreshKey = "home_refresh";
    public static String brandHomeRefreshKey = "brand_home_refresh";
    public static String categoryHomeRefreshKey = "category_home_refresh";

    // Names the routing code uses for the routes above.
    public static final String CATEGORY = categoryListKey;
    public static final String CATEGORY_HOME_KEY = categoryHomeKey;
    public static final String CATEGORY_HOME_REFRESH_KEY = categoryHomeRefreshKey;
    public static final String BRAND_NODE = brandHomeKey;
    public static final String ACTIVITY = customActivityKey;
    public static final String MEMBER_BENEFITS = memberBenefitsKey;
    public static final String MEMBER_BENEFIT_GIFT = memberBenefitGiftKey;
    public static final String ACCOUNT_VOUCHER = accountVoucherKey;
    /**
     * NEW_POINTS is the user_point route, not a separate key.
     */
    public static final String NEW_POINTS = userPointKey;
    /**
     * LOGIN is the combined register_login route; the email and phone variants have no constant.
     */
    public static final String LOGIN = registerLoginKey;
    /**
     * DEFAULT resolves to the home route.
     */
    public static final String DEFAULT = homeKey;
    /**
     * DATA and SIMPLE both hold "FlutterInfo", so code comparing against either cannot tell them
     * apart.
     */
    public static final String DATA = flutterInfoKey;
    public static final String SIMPLE = flutterInfoKey;
}
