package com.sytavel.obmeza.config;

import android.net.Uri;

import com.appsflyer.AppsFlyerLib;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.CustomerHotline;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.home.module.PositonContent;
import com.sytavel.obmeza.ui.webview.UrlVersionBean;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The config facade older screens use: the server config they last loaded, values kept for the
 * running process (deep links, referrer, install channel ...), and AppLocalConfig's persisted
 * values under the names those screens call. Switches the config reply does not carry are off (0).
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    /** Set by the screens once a config reply has been applied. */
    public Boolean configLoaded = Boolean.FALSE;
    /** Set by the guide screen once the device report has been sent in this process. */
    public boolean deviceInfoUploadStarted;

    private ConfigBean config;
    private long configFailedAt;
    private String pendingDeepLink;
    private String launchUrl;
    private String adCallbackLink;
    private String pageSource;
    private String uploadedAdId;
    private long referrerId;
    private long placementId;
    private boolean newDevice;
    private boolean newcomerVoucherObtained;
    private boolean pmPwdNeed;
    private boolean pmPwdNeedV2;
    private PositonContent positionContent;
    private JSONObject searchInfo;
    private AddressGroup countryInfo;
    private Object checkoutCache;
    private Object pendingCheckoutInfo;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static AppLocalConfig local() {
        return AppLocalConfig.getInstance();
    }

    // Server config

    public void beginConfigLoad() {
        configLoaded = Boolean.FALSE;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
        if (config != null) {
            local().updateNetConfigInfo(config);
        }
    }

    public void setConfigBean(ConfigBean config) {
        setConfig(config);
    }

    public void setConfigFailedAt(long time) {
        configFailedAt = time;
    }

    public void prepareReload() {
        configLoaded = Boolean.FALSE;
        configFailedAt = 0;
    }

    /** Forgets the loaded config and the cached checkout, so the next screen loads them again. */
    public void resetConfig() {
        config = null;
        configLoaded = Boolean.FALSE;
    }

    public void reset() {
        resetConfig();
        checkoutCache = null;
        pendingCheckoutInfo = null;
        countryInfo = null;
    }

    /** Drops what was cached for the current site (config, checkout, country list). */
    public void clearCache(String key) {
        reset();
    }

    public CustomerHotline getHotline() {
        return local().getCustomerHotline();
    }

    public ConfigBean.pageConfig getSignInPageConfig() {
        return local().getLoginPageConfig();
    }

    public ConfigBean.pageConfig getSignUpPageConfig() {
        return local().getRegisterPageConfig();
    }

    public ConfigBean.SignUpTitle getSignUpTitle() {
        return local().getSignUpTitle();
    }

    /** 1 when the config has a sign-up title. */
    public int getShowSignUpTitle() {
        return getSignUpTitle() == null ? 0 : 1;
    }

    /** 1 when the sign-up title has words to highlight. */
    public int getSignUpTitleHighlight() {
        ConfigBean.SignUpTitle title = getSignUpTitle();
        return title != null && title.mark != null && !title.mark.isEmpty() ? 1 : 0;
    }

    public String getInviteUrl() {
        return local().getFullInviteUrl();
    }

    public String getExperiments() {
        return local().getExperiments();
    }

    public int getCheckInEnabled() {
        return local().getIsShowCheckIn();
    }

    public int getUserType() {
        return local().getIsNewUserValid();
    }

    public int getH5PreloadSwitch() {
        return local().getH5_loading_optimization();
    }

    public boolean isGooglePayEnabled() {
        return config != null && config.is_google_pay_on == 1;
    }

    public int getPrivacyMgrVisibility() {
        return local().getPolicyManageVisibility();
    }

    public boolean isLoqateEnabled() {
        return local().address_component_status();
    }

    public boolean isAutoAddressEnabled() {
        return local().address_component_status();
    }

    public boolean isNewCheckout() {
        return local().ab_checkout_interface_new_v1();
    }

    public boolean isRecommendEnabled() {
        return local().isNeedOrderRecommendList();
    }

    public boolean isOnlineServiceEnabled() {
        return local().isDetailChatBot();
    }

    public String getPushButtonText() {
        return local().notify_me_button_title();
    }

    public Locale getLocale() {
        return local().getSystemLocale();
    }

    public HashMap<String, UrlVersionBean> getActivityUrlVersions() {
        return local().getStringWebResourceResponseHashMap();
    }

    // Switches the config reply does not carry: off.

    public int getCartPromoSwitch() {
        return 0;
    }

    public int getCodeForAllStyle() {
        return 0;
    }

    public int getDefaultSignIn() {
        return 0;
    }

    public int getDeliveryRatingRequired() {
        return 0;
    }

    public int getLoginStyle() {
        return 0;
    }

    public int getReviewMode() {
        return 0;
    }

    public int getReviewStyle() {
        return 0;
    }

    public int getShareStyle() {
        return 0;
    }

    public int getShowMode() {
        return 0;
    }

    public int getStyle() {
        return 0;
    }

    public int getVoucherSwitch() {
        return 0;
    }

    public int getCheckInReadState() {
        return 0;
    }

    public int getCheckInStatus() {
        return 0;
    }

    public boolean isBlackStyle() {
        return false;
    }

    public boolean isCartSyncEnabled() {
        return false;
    }

    public boolean isCloseOnRight() {
        return false;
    }

    public boolean isCountryFilterEnabled() {
        return false;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isNewDetailLayout() {
        return false;
    }

    public boolean isNewShipSiteFlow() {
        return false;
    }

    public boolean isPaymentMode() {
        return false;
    }

    public boolean isRewardSubscribeEnabled() {
        return false;
    }

    public boolean isShareAnimationEnabled() {
        return false;
    }

    public boolean isSmsSubscribeEnabled() {
        return false;
    }

    public boolean isTitleFadeDisabled() {
        return false;
    }

    public boolean isTranslucentAddressEnabled() {
        return false;
    }

    public boolean isWalletAlwaysShown() {
        return false;
    }

    public boolean isWalletDialogEnabled() {
        return false;
    }

    public boolean useNewRecommendApi() {
        return false;
    }

    public boolean useNewSiteDialog() {
        return false;
    }

    public void preloadPaymentConfig() {
        // The payment config comes with each checkout reply; nothing is loaded ahead.
    }

    // Install source, referrer and ad link

    public String getInstallChannel() {
        return local().getChannel();
    }

    public void setInstallChannel(String channel) {
        local().setChannel(channel);
    }

    public void setAdLinkId(String adLinkId) {
        local().setAdLinkId(adLinkId);
    }

    /** Ad link id sent with a payment (adlk_id). */
    public String getAdId() {
        return local().getAdLinkId();
    }

    public String getPayChannelParam() {
        return local().getAdLinkId();
    }

    /** Experiments sent with a payment. */
    public String getPayDeviceParam() {
        return local().getExperiments();
    }

    public String getAppsflyerId() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(ObmezaApplication.getInstance());
    }

    /** The ad link id reported with the install source. */
    public String getSourceParams() {
        return local().getAdLinkId();
    }

    public void setAdCallbackLink(String link) {
        adCallbackLink = link;
    }

    public void setCardId(String cardId) {
        local().setCardId(cardId);
    }

    public void setWebLandingPage(String url) {
        local().setWebLandingPage(url);
    }

    public void setLaunchUrl(String url) {
        launchUrl = url;
    }

    public void setLaunchUrl(Uri url) {
        launchUrl = url == null ? null : url.toString();
    }

    public void setPendingDeepLink(String deepLink) {
        pendingDeepLink = deepLink;
    }

    public String getCachedDeepLink() {
        return pendingDeepLink;
    }

    public long getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(long referrerId) {
        this.referrerId = referrerId;
    }

    public long getInviterId() {
        return local().getInvitedUserId();
    }

    public void setInviterId(long inviterId) {
        local().setInvitedUserId(inviterId);
    }

    public void setInviterUserId(long inviterId) {
        local().setInvitedUserId(inviterId);
    }

    public InviteTaskInfo getInviteTaskInfo() {
        return local().getInviteTaskInfo();
    }

    public void setInviteTaskInfo(InviteTaskInfo info) {
        local().setInviteTaskInfo(info);
    }

    public InviteTaskInfo getInviteTask() {
        return getInviteTaskInfo();
    }

    public void setInviteTask(InviteTaskInfo info) {
        setInviteTaskInfo(info);
    }

    public long getPlacementId() {
        return placementId;
    }

    public void setPlacementId(long placementId) {
        this.placementId = placementId;
    }

    public String getUploadedAdId() {
        return uploadedAdId;
    }

    public void setUploadedAdId(String adId) {
        uploadedAdId = adId;
    }

    public String getUploadedInstallToken() {
        return local().getUploadedInstallToken();
    }

    public void setUploadedInstallToken(String token) {
        local().setUploadedInstallToken(token);
    }

    public void markNewDevice() {
        newDevice = true;
    }

    // Newcomer voucher: one claim per process.

    public boolean canObtainNewcomerVoucher() {
        return !newcomerVoucherObtained;
    }

    public void onObtainNewcomerVoucher() {
        newcomerVoucherObtained = true;
    }

    // Payment password

    public boolean isPmPwdNeed() {
        return pmPwdNeed;
    }

    public void setPmPwdNeed(boolean need) {
        pmPwdNeed = need;
    }

    public boolean isPmPwdNeedV2() {
        return pmPwdNeedV2;
    }

    public void setPmPwdNeedV2(boolean need) {
        pmPwdNeedV2 = need;
    }

    // Tracking context and caches of the current screens

    public void setPageSource(String source) {
        pageSource = source;
    }

    public void setPositionContent(PositonContent content) {
        positionContent = content;
    }

    public void setSearchInfo(JSONObject info) {
        searchInfo = info;
    }

    public void setCountryInfo(AddressGroup info) {
        countryInfo = info;
    }

    public void setCheckoutCache(Object cache) {
        checkoutCache = cache;
    }

    public void setPendingCheckoutInfo(Object info) {
        pendingCheckoutInfo = info;
    }
}
