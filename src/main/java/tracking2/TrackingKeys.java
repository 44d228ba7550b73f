package tracking2;

/**
 * Parameter names for tracking events. The fields are not final, so an assignment anywhere changes
 * the key for every later reader.
 */
public class TrackingKeys {
    public static String ipCountry = "ip_country";
    public static String isHitCached = "is_hit_cached";
    public static String appstoreCountry = "appstore_country";
    public static String eventContent = "event_content";
    public static String appstoreLanguage = "appstore_language";
    public static String time = "time";
    /**
     * The field name differs from its value; the key string is "mad".
     */
    public static String madKey = "mad";
    public static String cartId = "cart_id";
    public static String pushId = "push_id";
    public static String exposureDate = "exposure_date";
    public static String siteAbb = "site_abb";
    public static String fromPageSource = "from_page_source";
    public static String appVersion = "app_version";
    /**
     * Unlike the other keys this value is camelCase; keep it exactly as written when editing.
     */
    public static String visitedProduct = "visitedProduct";
    public static String source = "source";
    public static String type = "type";
    public static String viewPlatform = "view_platform";
    public static String data = "data";
    public static String browserInfo = "browser_info";
    public static String newTrackTag = "new_track_tag";
    public static String appUserAgent = "app_useragent";
    public static String categoryAppBrandLevel = "category_app_brand_level";
    public static String appCountry = "app_country";
    public static String appCurrency = "app_currency";
    /**
     * deviceLanguage, appLanguage, patDeviceLanguage and appstoreLanguage are four different keys.
     */
    public static String deviceLanguage = "device_language";
    public static String appLanguage = "app_language";
    public static String appAllowPush = "app_allow_push";
    /**
     * adlinkId and adAdlinkId are separate keys, as are channel and adChannel; neither one
     * replaces the other.
     */
    public static String adlinkId = "adlink_id";
    public static String adAdlinkId = "ad_adlink_id";
    public static String channel = "channel";
    public static String adChannel = "ad_channel";
    public static String productId = "product_id";
    public static String skuId = "sku_id";
    public static String referenceUrl = "reference_url";
    /**
     * landingPage and landingPageUrl are distinct keys, as are url, pageUrl and patPageUrl.
     */
    public static String landingPage = "landing_page";
    public static String landingPageUrl = "landing_page_url";
    public static String url = "url";
    public static String pageName = "page_name";
    public static String patPageUrl = "pat_page_url";
    public static String pageUrl = "page_url";
    public static String urlQuery = "url_query";
    public static String eventName = "event_name";
    public static String lastUrl = "last_url";
    public static String typeId = "type_id";
    public static String lastPageDuration = "last_page_duration";
    public static String eventType = "event_type";
    public static String position = "position";
    /**
     * time, timestamp, eventCreatedAt and pageViewTime are separate key strings.
     */
    public static String timestamp = "timestamp";
    public static String lastPagePositionId = "last_page_position_id";
    public static String eventCreatedAt = "event_created_at";
    public static String eventId = "event_id";
    /**
     * tid and lastTid differ only by the last_ prefix, like several other current and previous
     * pairs here.
     */
    public static String tid = "tid";
    public static String patPagePositionId = "pat_page_position_id";
    public static String lastTid = "last_tid";
    public static String pagePositionId = "page_position_id";
    public static String userId = "user_id";
    public static String currentPositionContent = "current_position_content";
    public static String uniqueSessionId = "unique_session_id";
    public static String pagePositionContent = "page_position_content";
    public static String deviceId = "device_id";
    public static String varHomePagePositionContent = "var_home_page_position_content";
    public static String sessionId = "session_id";
    public static String lastPositionContent = "last_position_content";
    public static String userTag = "user_tag";
    public static String lastPagePositionContent = "last_page_position_content";
    public static String deviceBrand = "device_brand";
    public static String homePosition = "home_position";
    public static String deviceModel = "device_model";
    public static String rootPagePositionId = "root_page_position_id";
    public static String operationSystem = "operation_system";
    public static String homePositionContent = "home_position_content";
    public static String deviceOs = "device_os";
    public static String rootPagePositionContent = "root_page_position_content";
    public static String deviceOsVersion = "device_os_version";
    public static String content = "content";
    public static String deviceResolution = "device_resolution";
    public static String patContent = "pat_content";
    /**
     * country, deviceCountry, appCountry, ipCountry and appstoreCountry are all distinct keys.
     */
    public static String country = "country";
    public static String isBack = "is_back";
    public static String deviceCountry = "device_country";
    public static String deep = "deep";
    public static String patDeviceLanguage = "pat_device_language";
    public static String pageViewTime = "page_view_time";
    public static String deviceNetworkType = "device_network_type";
    public static String patlifePostId = "patlife_post_id";
    public static String deviceNetworkCarrier = "device_network_carrier";
    public static String buttonType = "button_type";
    public static String deviceIp = "device_ip";
    public static String abExperiments = "ab_experiments";
}
