/*
 * Central list of tracking parameter names. The upper block holds camelCase public static fields
 * that are not final, so their values can be reassigned at run time and are read from the field on
 * each use. The lower block holds final constants, which the compiler copies into calling classes,
 * so changing one needs those callers rebuilt. Many constants repeat a string from the upper block
 * under another name, and several names resolve to one string, so code comparing keys matches by
 * value whichever name it used. Nothing here is computed except the aliases that reuse
 * POSITION_SEPARATOR and EVENT_NAME.
 */
package tracking2;

public class TrackingKeys {
    /**
     * These fields are not final, so any class can replace a key string for the whole process; a
     * replaced value does not reach the final constants below, which hold their own literals.
     */
    public static String ipCountry = "ip_country";
    public static String isHitCached = "is_hit_cached";
    public static String appstoreCountry = "appstore_country";
    public static String eventContent = "event_content";
    public static String appstoreLanguage = "appstore_language";
    public static String time = "time";
    public static String madKey = "mad";
    public static String cartId = "cart_id";
    public static String pushId = "push_id";
    public static String exposureDate = "exposure_date";
    public static String siteAbb = "site_abb";
    public static String fromPageSource = "from_page_source";
    public static String appVersion = "app_version";
    /**
     * This is the only camelCase value in this block; CONTENT_MAP repeats it.
     */
    public static String visitedProduct = "visitedProduct";
    public static String source = "source";
    public static String type = "type";
    public static String viewPlatform = "view_platform";
    public static String data = "data";
    public static String browserInfo = "browser_info";
    /**
     * Same string as POSITION_SEPARATOR and its aliases, but this field can be reassigned while
     * they cannot.
     */
    public static String newTrackTag = "new_track_tag";
    public static String appUserAgent = "app_useragent";
    public static String categoryAppBrandLevel = "category_app_brand_level";
    public static String appCountry = "app_country";
    public static String appCurrency = "app_currency";
    public static String deviceLanguage = "device_language";
    public static String appLanguage = "app_language";
    public static String appAllowPush = "app_allow_push";
    public static String adlinkId = "adlink_id";
    public static String adAdlinkId = "ad_adlink_id";
    public static String channel = "channel";
    public static String adChannel = "ad_channel";
    public static String productId = "product_id";
    public static String skuId = "sku_id";
    public static String referenceUrl = "reference_url";
    public static String landingPage = "landing_page";
    public static String landingPageUrl = "landing_page_url";
    public static String url = "url";
    public static String pageName = "page_name";
    public static String patPageUrl = "pat_page_url";
    public static String pageUrl = "page_url";
    public static String urlQuery = "url_query";
    /**
     * Same string as EVENT_NAME and its five aliases.
     */
    public static String eventName = "event_name";
    public static String lastUrl = "last_url";
    public static String typeId = "type_id";
    public static String lastPageDuration = "last_page_duration";
    public static String eventType = "event_type";
    public static String position = "position";
    public static String timestamp = "timestamp";
    public static String lastPagePositionId = "last_page_position_id";
    public static String eventCreatedAt = "event_created_at";
    public static String eventId = "event_id";
    public static String tid = "tid";
    /**
     * pat_page_position_id has no constant below; only page_position_id and last_page_position_id
     * do.
     */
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

    // ---- Constant names used by the collectors and pages. Each is a final constant; where a key
    // above carries the same meaning, the constant has the same string. ----

    /**
     * Joins a position id and a sub id into one key of an exposure map, the same string as
     * {@link #newTrackTag} ("12" + it + "3"). Every joiner name below is this one string, since the
     * collector splits keys on POSITION_SEPARATOR (as a regex; the string has no metacharacters).
     */
    public static final String POSITION_SEPARATOR = "new_track_tag";
    /**
     * Eight names counting POSITION_SEPARATOR, plus NEW_TRACK_TAG below, all hold one string, so
     * keys joined with any one of them look identical.
     */
    public static final String KEY_SEPARATOR = POSITION_SEPARATOR;
    public static final String NEW_COLORTAG = POSITION_SEPARATOR;
    public static final String SEPARATOR = POSITION_SEPARATOR;
    public static final String TAG = POSITION_SEPARATOR;
    public static final String TRACKER_TAG = POSITION_SEPARATOR;
    public static final String separator = POSITION_SEPARATOR;
    public static final String tagSeparator = POSITION_SEPARATOR;

    /**
     * The name an exposure entry reports. The collector moves it out of the entry's content into the
     * list entry, so the element-name keys are this same string.
     */
    public static final String EVENT_NAME = "event_name";
    /**
     * These five aliases and EVENT_NAME are interchangeable; giving one of them a different string
     * would split element names between two keys.
     */
    public static final String ELEMENT_KEY = EVENT_NAME;
    public static final String ELEMENT_NAME = EVENT_NAME;
    public static final String KEY_EVENT_NAME = EVENT_NAME;
    public static final String elementName = EVENT_NAME;
    public static final String eventKey = EVENT_NAME;

    /**
     * AD_LINK_ID and AD_LINK_ID_ALIAS are different strings, matching adlinkId and adAdlinkId
     * above. No _ALIAS in this block equals its base constant.
     */
    public static final String AD_LINK_ID = "adlink_id";
    public static final String AD_LINK_ID_ALIAS = "ad_adlink_id";
    public static final String APP_VERSION = "app_version";
    /**
     * BLANK_PARAM, EMPTY_PARAM and FIXED_EMPTY_PARAM are three distinct non-empty strings, and
     * none of them matches a field above.
     */
    public static final String BLANK_PARAM = "blank_param";
    /**
     * Named BRAND but holds device_brand, the value of deviceBrand; MODEL and OS_NAME follow the
     * same device_ pattern.
     */
    public static final String BRAND = "device_brand";
    public static final String CART_ID = "cart_id";
    public static final String CHANNEL = "channel";
    public static final String CHANNEL_ALIAS = "ad_channel";
    public static final String CONTENT = "content";
    /**
     * This holds last_position_content, not last_page_position_content; the latter is
     * LAST_PAGE_POSITION_CONTENT, a separate key.
     */
    public static final String CONTENT_LAST_PAGE_POSITION = "last_position_content";
    /** The exposure map inside an event's content; the same string as {@link #visitedProduct}. */
    public static final String CONTENT_MAP = "visitedProduct";
    /**
     * current_position_content, distinct from PAGE_POSITION_CONTENT (page_position_content).
     */
    public static final String CONTENT_PAGE_POSITION = "current_position_content";
    /**
     * COUNTRY_CODE is plain country, while SITE_COUNTRY, IP_COUNTRY and COUNTRY_CODE_ALIAS each
     * hold a different country key.
     */
    public static final String COUNTRY_CODE = "country";
    public static final String COUNTRY_CODE_ALIAS = "device_country";
    public static final String CURRENCY = "app_currency";
    public static final String DEFAULT_FLAG = "default_flag";
    public static final String DEVICE_ID = "device_id";
    /**
     * pat_device_id has no matching field in the upper block.
     */
    public static final String DEVICE_ID_ALIAS = "pat_device_id";
    /**
     * Holds browser_info, the value of browserInfo, despite the DEVICE_ name.
     */
    public static final String DEVICE_INFO = "browser_info";
    public static final String EMPTY_PARAM = "empty_param";
    public static final String EVENT = "event";
    public static final String EVENT_ID = "event_id";
    /**
     * EVENT_TIME is event_created_at and TIME_STAMP is timestamp; the two are separate keys.
     */
    public static final String EVENT_TIME = "event_created_at";
    public static final String EVENT_TYPE = "event_type";
    public static final String EXPERIMENTS = "ab_experiments";
    public static final String EXPOSURE_DATE = "exposure_date";
    public static final String EXPOSURE_LIST = "exposure_list";
    public static final String FIXED_EMPTY_PARAM = "fixed_empty_param";
    /**
     * Three URL keys differ: FULL_URL is pat_page_url, PAGE_URL is page_url and URL is url.
     * SOURCE_URL is reference_url.
     */
    public static final String FULL_URL = "pat_page_url";
    public static final String GOOGLE_ID = "google_id";
    public static final String HOME_POSITION = "home_position";
    public static final String HOME_POSITION_CONTENT = "home_position_content";
    public static final String HOME_POSITION_CONTENT_ALIAS = "root_page_position_content";
    /**
     * HOME_POSITION_ID holds root_page_position_id while HOME_POSITION is home_position; the name
     * says home but the id string says root.
     */
    public static final String HOME_POSITION_ID = "root_page_position_id";
    public static final String IGNORE_HOME_POSITION_MARK = "ignore_home_position";
    public static final String IP_ADDRESS = "device_ip";
    public static final String IP_COUNTRY = "ip_country";
    public static final String IS_BACK = "is_back";
    public static final String LANDING_PAGE = "landing_page";
    public static final String LANDING_PAGE_ALIAS = "landing_page_url";
    /**
     * There are three language keys: app_language here, device_language for the alias, and
     * pat_device_language as SYSTEM_LOCALE.
     */
    public static final String LANGUAGE = "app_language";
    public static final String LANGUAGE_ALIAS = "device_language";
    public static final String LAST_PAGE_POSITION_CONTENT = "last_page_position_content";
    public static final String LAST_PAGE_POSITION_ID = "last_page_position_id";
    public static final String LAST_TID = "last_tid";
    public static final String LAST_URL = "last_url";
    public static final String LINK = "link";
    public static final String LIST_NAME = "list_name";
    public static final String MODEL = "device_model";
    public static final String NETWORK_TYPE = "device_network_type";
    public static final String NEW_TRACK_TAG = POSITION_SEPARATOR;
    /**
     * notification_enabled is not the appAllowPush string app_allow_push.
     */
    public static final String NOTIFICATION_ENABLED = "notification_enabled";
    /**
     * OLD_HOME_POSITION_ID is old_home_position_id, not old_ plus the root_page_position_id that
     * HOME_POSITION_ID holds. OLD_LAST_PAGE_POSITION_ID does prefix LAST_PAGE_POSITION_ID's
     * string.
     */
    public static final String OLD_HOME_POSITION_ID = "old_home_position_id";
    public static final String OLD_LAST_PAGE_POSITION_ID = "old_last_page_position_id";
    public static final String OS_NAME = "device_os";
    /**
     * OS_VERSION and SYSTEM_VERSION both hold device_os_version, so either name finds the same
     * entry.
     */
    public static final String OS_VERSION = "device_os_version";
    public static final String PAGE_NAME = "page_name";
    public static final String PAGE_POSITION_CONTENT = "page_position_content";
    public static final String PAGE_POSITION_ID = "page_position_id";
    public static final String PAGE_TITLE = "page_title";
    public static final String PAGE_URL = "page_url";
    public static final String PAGE_VIEW_TIME = "page_view_time";
    /**
     * PLATFORM is view_platform, the viewPlatform value; PLATFORM_ALIAS is the bare word platform.
     */
    public static final String PLATFORM = "view_platform";
    public static final String PLATFORM_ALIAS = "platform";
    public static final String POSITION_LIST = "position_list";
    public static final String POST_ID = "patlife_post_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String PUSH_ID = "push_id";
    public static final String SCREEN_RESOLUTION = "device_resolution";
    public static final String SESSION_ID = "session_id";
    public static final String SITE_ABBREVIATION = "site_abb";
    public static final String SITE_COUNTRY = "site_country";
    public static final String SKU_ID = "sku_id";
    public static final String SOURCE_URL = "reference_url";
    /**
     * sub_position_id, like POSITION_LIST, LIST_NAME and EXPOSURE_LIST, exists only as a final
     * constant.
     */
    public static final String SUB_POSITION_ID = "sub_position_id";
    public static final String SYSTEM_LOCALE = "pat_device_language";
    public static final String SYSTEM_VERSION = "device_os_version";
    public static final String TID = "tid";
    public static final String TIME_STAMP = "timestamp";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    public static final String URL = "url";
    public static final String URL_PARAMS = "url_query";
    /**
     * app_useragent has no underscore between user and agent, unlike the constant's name.
     */
    public static final String USER_AGENT = "app_useragent";
    public static final String USER_ID = "user_id";
    public static final String USER_TAG = "user_tag";
    /**
     * var_home_page_position_content is distinct from HOME_POSITION_CONTENT and its alias.
     */
    public static final String VAR_HOME_POSITION_CONTENT = "var_home_page_position_content";
}
