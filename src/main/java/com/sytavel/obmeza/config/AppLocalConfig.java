/*
 * Holds the app's local configuration as one lazily created singleton backed by an MMKV store,
 * with an in-memory LocalConfigBean mirror that the rest of the app reads through small flag and
 * value getters. The constructor moves any legacy SharedPreferences data into MMKV, then loads the
 * bean's public fields by reflection and restores attribution values (ad link, ex id, channel,
 * click id, utm source) that expire after the configured number of days. updateNetConfigInfo is
 * the main write path: it takes a server ConfigBean, persists each value, rebuilds the uploaded
 * experiment string, and then notifies Flutter and RxBus subscribers. Many other fields live only
 * in memory and reset with the process.
 */
package com.sytavel.obmeza.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerLib;
import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageUrlUtils;
import com.selvenor.rxbus.RxBus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sytavel.obmeza.bean.AdsWrapper;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.ConfigBrandLogo;
import com.sytavel.obmeza.bean.CustomerHotline;
import com.sytavel.obmeza.bean.IconInfo;
import com.sytavel.obmeza.bean.InviteTaskInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.ServerChangeDialog;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.webview.UrlVersionBean;
import com.sytavel.obmeza.utils.AbKeys;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.SignedUrlBuilder;
import com.sytavel.obmeza.utils.Util;
import com.tencent.mmkv.MMKV;

import com.sytavel.obmeza.bean.ProductVariant;

import api2.ApiServices;

import cdn.CdnHostHolder;

import constants.TrackParams;

import event.ConfigHolder;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import callback.Callback2;

import app.track.TrackDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NumberFormatter;

/**
 * 应用本地配置(主要是 对 应用中存在多处 需要专项处理的 配置 进行的封装控制)
 * 存储在mmkv 中
 *
 */
@Keep
public class AppLocalConfig {

  /**
   * Three distinct mode codes, 0, 1 and 2, exposed as public constants for callers to compare
   * against.
   */
  public static final int only_wallet = 0;
  public static final int both_wallet_pat_point = 1;
  public static final int only_pat_point = 2;

  /**
   * Fixed layout version handed out by layout_version; no stored value or URL parameter changes
   * it.
   */
  private static final int HOME_TYPE = 2;

  private static final String FILE_NAME = "AppLocalConfig";
  private static final String UPLOADED_GOOGLE_ID = "uploaded_google_id";
  private static final String UPLOADED_INSTALL_TOKEN = "uploaded_install_token";
  private static final String UPLOADED_FACEBOOK_EVENTS = "facebook_events";
  private static final String UPLOADED_EXPERIMENTS = "uploaded_experiments";
  private static final String GOOGLE_COLLECTION_ENABLE = "google_collection_enable";
  private static final String PERSISTENT_CHANNEL = "persistent_channel";
  // 新的 UA 渠道
  private static final String ADLINK_ID = "adlink_id";
  private static final String ADLINK_ID_TIMESTAMP = "adlink_id_timestamp";
  private static final String EX_ID = "ex_id";
  private static final String EX_ID_TIMESTAMP = "ex_id_timestamp";
  private static final String CHANNEL_TIMESTAMP = "channel_timestamp";
  private static final String KEY_YM_CLICK_ID = "ym_click_id";
  private static final String KEY_UTM_SOURCE = "utm_source";
  private static final String PSID = "psid";
  private static final String SOCIALID = "social_id";

  /**
   * Volatile, so the double-checked locking in getInstance never hands another thread a partly
   * constructed instance.
   */
  private static volatile AppLocalConfig INSTANCE = null;
  public IconInfo iconInfo;
  public boolean showMiddleEastPrice;
  public boolean hasDeviceInfoUploaded = false;
  /**
   * Volatile so a write on one thread is seen by readers on others; within this class it is only
   * ever set to true, in updateNetConfigInfo.
   */
  public volatile Boolean isConfigUpdated = Boolean.TRUE;
  private static final String MMKV_APPLOCALCONFIG = "mmkv_app_local_config";
  private final MMKV mmkv;
  /**
   * In-memory mirror of the persisted config, filled by reflection in the constructor and by
   * updateConfigAbInfo, then updated through the chained setters in updateNetConfigInfo.
   */
  private LocalConfigBean cfgValue = null;
  private Locale mSystemDefaultLocale;
  private String mLandingPage;
  private String mWebLandingPage;
  // 中转网址连接
  private String mSourceUrl = "";
  /**
   * Comma-joined "key.value" pairs of uploaded experiments, for example "ab_a.1,ab_b.0";
   * getExperimentsJson parses this format.
   */
  private String mExperiments;
  private CustomerHotline customerHotline;
  private InviteTaskInfo inviteTaskInfo = null;
  private String cardId = "";
  private String homePitPosition = "";
  private String channel = "";
  private String mUploadInstallToken;
  private String mUploadGoogleID;
  private boolean hasSearchAddCart = false;
  private String mAppsflyerDeeplinkValue;
  private String mInstallReferrer;
  private String pushId;
  private String inAppNotification;
  private String userAgent;
  private boolean isGoogleCollectionEnable = true;
  private String adLinkId = "";
  /**
   * Epoch seconds of the last accepted ad link id; the constructor and setAdLinkId compare it with
   * the current time in seconds.
   */
  private long adLinkIdTimestamp;
  private String exId = "";
  private long exIdTimestamp;
  private String mPsid = "";
  private String mSocialId = "";
  private boolean hasShowWarning;
  private JSONObject home_position_content;
  private String ymClickId;
  private String utmSource;
  private ConfigBean.SignUpTitle signUpTitle;
  private String persistentChannel;
  // 单位秒
  private long channelTimestamp;
  private int isRegistered;
  private int isNewUserValid;
  private int mPolicyManageEnable;
  private List<String> facebookEvents;
  private int h5_loading_optimization;
  private int facebook_to_messenger;
  /**
   * -1 marks "not loaded yet"; getInvitedUserId reloads from PrefStore whenever the value is zero
   * or below.
   */
  private long mInvitedUserId = -1;
  private ConfigBean.pageConfig login_page_config;
  private ConfigBean.pageConfig register_page_config;
  private String emarsys_contact_field_id;
  /**
   * Not persisted: 1 after setIsNewDevice, 0 after clearIsNewDevice or a process restart.
   */
  private int isNewDevice = 0;
  /**
   * Cache of web resource versions keyed by URL, refilled from PrefStore whenever it is empty and
   * written back whole on each update.
   */
  private HashMap<String, UrlVersionBean> stringWebResourceResponseHashMap = new HashMap<>();

  /**
   * Runs once, under getInstance's lock; it reads the MMKV store and PrefStore synchronously, so
   * the first getInstance call pays for all disk access.
   */
  private AppLocalConfig() {
    mmkv = MMKV.mmkvWithID(MMKV_APPLOCALCONFIG, 1);
    if (cfgValue == null) {
      cfgValue = new LocalConfigBean();
    }
    showMiddleEastPrice = ServerChangeDialog.isShowMiddleEastPrice();

    // 将旧的 SharedPreferences 数据迁移到 mmkv
    SharedPreferences appLocalConfig = ObmezaApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    // Imports only when the legacy prefs hold data, then clears them, so the migration happens
    // once and later launches skip it.
    Map<String, ?> tempAll = appLocalConfig.getAll();
    if (tempAll != null && !tempAll.isEmpty()) {
      mmkv.importFromSharedPreferences(appLocalConfig);
      appLocalConfig.edit().clear().apply();
    }

    String[] keys = mmkv.allKeys();
    // With an empty store the method returns here, leaving every later field at its declared
    // default (for example isGoogleCollectionEnable true and adLinkId empty) and skipping the card
    // logo refill.
    if (keys == null || keys.length == 0) return;

    mExperiments = mmkv.decodeString(UPLOADED_EXPERIMENTS);

    try {
      // getFields returns only public fields, so only the bean's public fields can be restored by
      // name from MMKV keys.
      Field[] fields = cfgValue.getClass().getFields();
      for (Field f : fields) {
        String name = f.getName();
        // String.valueOf turns a null field into the text "null", so a stored String is compared
        // against that text before it replaces the field.
        String oldValue = String.valueOf(f.get(cfgValue));
        if (!mmkv.containsKey(name)) continue;

        // Only String, int and boolean fields are restored; a public field of any other type keeps
        // its default even when a key of that name exists.
        if (f.getType() == String.class) {
          String newValue = mmkv.decodeString(name);
          if (!TextUtils.equals(newValue, oldValue)) f.set(cfgValue, newValue);
        } else if (f.getType() == int.class) {
          f.set(cfgValue, mmkv.decodeInt(name));
        } else if (f.getType() == boolean.class) {
          f.set(cfgValue, mmkv.decodeBool(name));
        }
      }
    } catch (IllegalAccessException e) {
      //impossible
    }

    ymClickId = mmkv.decodeString(KEY_YM_CLICK_ID, "");
    adLinkIdTimestamp = mmkv.decodeLong(ADLINK_ID_TIMESTAMP, 0);
    isGoogleCollectionEnable = mmkv.decodeBool(GOOGLE_COLLECTION_ENABLE, true);
    adLinkId = mmkv.decodeString(ADLINK_ID, "");
    exIdTimestamp = mmkv.decodeLong(EX_ID_TIMESTAMP, 0);
    exId = mmkv.decodeString(EX_ID, "");
    utmSource = mmkv.decodeString(KEY_UTM_SOURCE, "");

    // adLinkIdExpiryDate is a day count turned into seconds: "7" gives 7 × 86400 = 604800, so a
    // link stamped eight days ago is cleared; a negative age, from a timestamp later than now,
    // also clears it.
    if (System.currentTimeMillis() / 1000L - adLinkIdTimestamp > Util.parseLongSafe(cfgValue.adLinkIdExpiryDate) * 24L * 60L * 60L || System.currentTimeMillis() / 1000L - adLinkIdTimestamp < 0) {
      // adLinkId is cleared in memory only, while setYmClickId and setUtmSource also write their
      // empty values back to MMKV.
      adLinkId = "";
      setYmClickId("");
      setUtmSource("");
    }
    // ex id uses the same day-based window as the ad link id, but clearing it touches nothing
    // else.
    if (System.currentTimeMillis() / 1000L - exIdTimestamp > Util.parseLongSafe(cfgValue.adLinkIdExpiryDate) * 24 * 60 * 60 || System.currentTimeMillis() / 1000L - exIdTimestamp < 0) {
      exId = "";
    }

    persistentChannel = mmkv.decodeString(PERSISTENT_CHANNEL, "");
    channelTimestamp = mmkv.decodeLong(CHANNEL_TIMESTAMP, 0);
    mPsid = mmkv.decodeString(PSID, "");
    mSocialId = mmkv.decodeString(SOCIALID, "");
    // The persisted channel shares the ad link expiry window, measured from the second setChannel
    // last stored it.
    if (System.currentTimeMillis() / 1000L - channelTimestamp > Util.parseLongSafe(cfgValue.adLinkIdExpiryDate) * 24 * 60 * 60 || System.currentTimeMillis() / 1000L - channelTimestamp < 0) {
      persistentChannel = "";
    }

    mUploadGoogleID = mmkv.decodeString(UPLOADED_GOOGLE_ID, "");
    mUploadInstallToken = mmkv.decodeString(UPLOADED_INSTALL_TOKEN, "");

    String tempList = mmkv.decodeString(UPLOADED_FACEBOOK_EVENTS, "");
    // facebookEvents stays null when nothing was stored; only setFacebookEvents, here or from
    // updateNetConfigInfo, creates the list.
    if (!TextUtils.isEmpty(tempList)) {
      setFacebookEvents(GsonUtils.fromJsonToList(tempList, String[].class));
    }

    // The shared ObmezaApplication.cardLogos list is refilled in place. Anyone already
    // holding a reference to that list sees the new contents.
    List<String> recentAdded = PrefStore.getInstance().getCardLogos();
    // A null or empty saved list leaves the shared cardLogos list as it was rather than clearing
    // it.
    if (recentAdded != null && !recentAdded.isEmpty()) {
      List<String> cardLogos = ObmezaApplication.cardLogos;
      cardLogos.clear();
      cardLogos.addAll(recentAdded);
    }
  }


  /**
   * Double-checked locking: the unsynchronized read skips the lock once the instance exists, and
   * the second check inside the lock stops two threads from both constructing it.
   */
  public static AppLocalConfig getInstance() {
    if (INSTANCE == null) {
      synchronized (AppLocalConfig.class) {
        if (INSTANCE == null) INSTANCE = new AppLocalConfig();
      }
    }
    return INSTANCE;
  }

  /**
   * Pushes the current config to the Flutter side; updateNetConfigInfo calls it after all values
   * are stored so Flutter reads the new state.
   */
  private void refreshFlutterConfig() {
    FlutterConfigHelper.sendConfigInfo();
  }

  /**
   * 请求广告Link 的接口
   *
   * @param importedLink 广告link
   */
  private void updateAdLinkId(String importedLink, @Nullable final Callback2<String> callback) {
    // Looks up campaign data for the link; results are delivered on the main thread through
    // ApiServices.mainThreadTransformer.
    ApiServices.getSettingService()
        .getAdsInfo(importedLink)
        .compose(ApiServices.mainThreadTransformer())
        .subscribe(new BaseObserver<AdsWrapper>(null) {
          @Override
          public void onResponse(AdsWrapper response) {
            // A missing or invalid adsInfo clears the stored utm source, so isCurrentYMLink turns
            // false even though adLinkId stays set.
            if (null == response.adsInfo || !response.adsInfo.isValid()) {
              setUtmSource("");
              return;
            }

            // The callback gets the new utm source before setUtmSource stores it, so during the
            // callback getters still return the previous value.
            if (null != callback) callback.onCall(response.adsInfo.utm_source);
            setUtmSource(response.adsInfo.utm_source);
            //请求广点服务成功之后记录 
            Bundle bundle = new Bundle();
            bundle.putString("source", response.adsInfo.utm_source);
            bundle.putString("campaign", response.adsInfo.utm_campaign);
            bundle.putString("medium", response.adsInfo.utm_medium);
            bundle.putString("term", response.adsInfo.utm_term);
            bundle.putString("content", response.adsInfo.utm_content);
            // Logs the five utm values as one campaign_details event, with keys source, campaign,
            // medium, term and content.
            AnalyticsTracker.logEvent(ObmezaApplication.getInstance(), "campaign_details", bundle);
          }

          // Network errors leave the utm source and every other field unchanged.
          @Override
          public void onErrors(Throwable e) {

          }
        });
  }

  /**
   * Rebuilds mExperiments from two sources: server variants flagged upload, and variants already
   * stored as JSON under the AbKeys keys.
   */
  private void updateConfigAbInfo(ConfigBean configBean) {
    List<ProductVariant> abTests = configBean.ab;
    // A null or empty ab list returns early, so mExperiments and its stored copy keep their old
    // value.
    if (abTests == null || abTests.size() <= 0) return;

    StringBuilder temp = new StringBuilder();
    Class clazz = cfgValue.getClass();
    for (ProductVariant v : configBean.ab) {
      if (v == null) continue;

      // Example: a variant with key "ab_x", value 1 and upload true appends "ab_x.1,"; the
      // trailing comma is removed after both loops.
      if (v.upload) {
        temp.append(v.key).append(".").append(v.value).append(",");
      }

      // Each keyed variant is stored under its own key, and copied into a cfgValue field of the
      // same name when one exists; a missing field or wrong type throws and is ignored.
      if (!TextUtils.isEmpty(v.key)) {
        mmkv.encode(v.key, v.value);
        try {
          Field field = clazz.getField(v.key);
          field.set(cfgValue, v.value);
        } catch (Exception ignored) {
        }
      }
    }

    // These keys hold whole ProductVariant JSON strings written by other code; each that parses is
    // appended like an uploaded variant.
    List<String> keys = AbKeys.stringList;
    for (int i = 0; i < keys.size(); i++) {
      String key = keys.get(i);
      if (mmkv == null || !mmkv.containsKey(key)) continue;

      String val = mmkv.getString(key, "");
      if (TextUtils.isEmpty(val)) continue;

      ProductVariant productVariant = new Gson().fromJson(val, ProductVariant.class);
      if (productVariant == null) continue;

      temp.append(productVariant.key).append(".").append(productVariant.value).append(",");
    }
    // If no variant was appended, mExperiments keeps its previous value, which is written back
    // unchanged.
    if (temp.length() > 0) mExperiments = temp.deleteCharAt(temp.length() - 1).toString();
    mmkv.encode(UPLOADED_EXPERIMENTS, mExperiments);
  }

  /**
   * checkout页 新样式  1 是新UI  0 是老UI.
   */
  public boolean ab_checkout_interface_new_v1() {
    // Only 1 selects the new checkout UI; any other stored value, including the default, counts as
    // the old one.
    return cfgValue.ab_checkout_interface_new_v1 == 1;
  }

  /**
   * address组件状态  1 打开  0 关闭.
   */
  public boolean address_component_status() {
    return cfgValue.address_component_status == 1;
  }

  public boolean cart_style_new() {
    return cfgValue.ab_cart_style_new == 1;
  }

  /**
   * add coupon 分流测试,1表示新样式,0表示老样式.
   */
  public boolean checkout_addcoupon_test() {
    return cfgValue.checkout_addcoupon_test == 1;
  }

  /**
   * Clears both copies; getExperimentsJson then returns "" until experiments are rebuilt.
   */
  public void clearExperiments() {
    mExperiments = null;
    mmkv.encode(UPLOADED_EXPERIMENTS, "");
  }

  public void clearIsNewDevice() {
    this.isNewDevice = 0;
  }

  public String country_entry_prompt_in_register_page() {
    return cfgValue.country_entry_prompt_in_register_page;
  }

  public String country_entry_prompt_text() {
    return cfgValue.country_entry_prompt_in_login_page;
  }

  /**
   * Bad token 异常处理。0没处理，1处理.
   */
  public boolean fixBadTokenExceptionOff() {
    return cfgValue.fix_bad_token_exception_off == 1;
  }

  /**
   * ClassNotFound异常处理。0没处理，1处理.
   */
  public boolean fixClassNotFoundExceptionOff() {
    return cfgValue.fix_class_not_found_exception_off == 1;
  }

  public String getAdLinkId() {
    return adLinkId;
  }

  public String getAppsflyerDeeplinkValue() {
    return mAppsflyerDeeplinkValue;
  }

  public void setAppsflyerDeeplinkValue(String appsflyerDeeplinkValue) {
    mAppsflyerDeeplinkValue = appsflyerDeeplinkValue;
  }

  public String getCardId() {
    return cardId;
  }

  public void setCardId(String cardId) {
    // Stores "" for null, so getCardId never returns null.
    if (cardId == null) this.cardId = "";
    else this.cardId = cardId;
  }

  public String getChannel() {
    return channel;
  }

  /**
   * null becomes "", and the assignment happens before the empty check so an empty call still
   * clears channel.
   */
  public void setChannel(String channel) {
    if (channel == null) this.channel = "";
    else this.channel = channel;
    // Only a non-empty channel updates the persisted copy and its timestamp, so clearing channel
    // keeps the last persistent channel until it expires.
    if (!TextUtils.isEmpty(this.channel)) {
      persistentChannel = this.channel;
      channelTimestamp = System.currentTimeMillis() / 1000L;
      mmkv.encode(PERSISTENT_CHANNEL, persistentChannel);
      mmkv.encode(CHANNEL_TIMESTAMP, channelTimestamp);
    }
  }

  public ConfigBrandLogo getConfigBrandLogo() {
    return cfgValue.configBrandLogo;
  }

  public String getCurrentHomePosition() {
    return homePitPosition;
  }

  /**
   * An empty or null position also resets the home position kept by TrackDispatcher.
   */
  public void setCurrentHomePosition(String homePitPosition) {
    this.homePitPosition = homePitPosition;
    if (TextUtils.isEmpty(homePitPosition))
      TrackDispatcher.resetHomePosition();
  }

  /**
   * Creates the object lazily and returns the live instance, so callers that change it change the
   * stored copy.
   */
  public JSONObject getCurrentHomePositionContent() {
    if (home_position_content == null) {
      home_position_content = new JSONObject();
    }

    // After a search add-to-cart, the page source becomes "search", but only when no page source
    // is set already.
    if (hasSearchAddCart && !home_position_content.has(TrackParams.fromPageSource)) {
      try {
        home_position_content.put(TrackParams.fromPageSource, "search");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return home_position_content;
  }

  public void setCurrentHomePositionContent(JSONObject home_position_content) {
    this.home_position_content = home_position_content;
  }

  public long getCurrentTimeStamp() {
    // Returns milliseconds, unlike the second-based timestamps this class stores.
    return System.currentTimeMillis();
  }

  public CustomerHotline getCustomerHotline() {
    return customerHotline;
  }

  public String getEmarsys_contact_field_id() {
    // Falls back to "1175" when no id was set or the server sent an empty one.
    return !TextUtils.isEmpty(emarsys_contact_field_id) ? emarsys_contact_field_id : "1175";
  }

  public void setEmarsys_contact_field_id(String emarsys_contact_field_id) {
    this.emarsys_contact_field_id = emarsys_contact_field_id;
  }

  public String getExId() {
    return exId;
  }

  /**
   * Empty input is ignored, so the current ex id cannot be cleared through this setter.
   */
  public void setExId(@Nullable String exInput) {
    if (TextUtils.isEmpty(exInput)) return;

    // Repeating the same id within 10 seconds is a no-op; a new id, or the same id after 10
    // seconds, re-stamps the timestamp and persists both.
    if (exInput.equals(exId) && System.currentTimeMillis() / 1000L - exIdTimestamp < 10) return;
    exId = exInput;
    exIdTimestamp = System.currentTimeMillis() / 1000L;
    mmkv.encode(EX_ID, exId);
    mmkv.encode(EX_ID_TIMESTAMP, exIdTimestamp);
  }

  public String getExperiments() {
    return mExperiments;
  }

  /**
   * Splits each comma entry at its first dot, so "ab_x.1,ab_y.b" gives two objects with
   * experiment_id "ab_x"/variation_id "1" and "ab_y"/"b"; "a.b.c" gives id "a" and variation
   * "b.c".
   */
  public String getExperimentsJson() {
    String experiments = getExperiments();
    // A null experiment string returns "" rather than "[]"; an empty string yields "[]" because
    // its single part has no dot.
    if (experiments == null) return "";
    String[] templates = experiments.split(",");
    JSONArray array = new JSONArray();
    for (String template : templates) {
      // Entries without a dot are skipped instead of producing an object with a missing id.
      if (template.contains(".")) {
        int index = template.indexOf(".");
        JSONObject obj = new JSONObject();
        try {
          obj.put("experiment_id", template.substring(0, index));
          obj.put("variation_id", template.substring(index + 1));
        } catch (JSONException e) {
        }

        array.put(obj);
      }
    }

    return array.toString();
  }

  public List<String> getFacebookEvents() {
    return facebookEvents;
  }

  /**
   * Reuses one list instance: earlier references returned by getFacebookEvents see the new
   * contents.
   */
  public void setFacebookEvents(List<String> facebookEvents) {
    if (this.facebookEvents == null) this.facebookEvents = new ArrayList<>();
    else this.facebookEvents.clear();

    // A null argument leaves an empty list rather than null once the list exists.
    if (null == facebookEvents) return;
    this.facebookEvents.addAll(facebookEvents);
  }

  public int getFacebook_to_messenger() {
    return facebook_to_messenger;
  }

  public void setFacebook_to_messenger(int facebook_to_messenger) {
    this.facebook_to_messenger = facebook_to_messenger;
  }

  public String getFullInviteUrl() {
    return cfgValue.inviteUrl;
  }

  public int getH5_loading_optimization() {
    return h5_loading_optimization;
  }

  public void setH5_loading_optimization(int h5_loading_optimization) {
    this.h5_loading_optimization = h5_loading_optimization;
  }

  /**
   * 获取应用内消息通道配置.
   */
  public String getInAppNotification() {
    return inAppNotification;
  }

  public void setInAppNotification(String inAppNotification) {
    this.inAppNotification = inAppNotification;
  }

  public String getInstallReferrer() {
    // Never returns null; an unset referrer reads as "".
    if (TextUtils.isEmpty(mInstallReferrer))
      return "";
    else
      return mInstallReferrer;
  }

  public void setInstallReferrer(String referrer) {
    // Empty input is stored as null, which getInstallReferrer maps back to "".
    if (TextUtils.isEmpty(referrer)) mInstallReferrer = null;
    else mInstallReferrer = referrer;
  }

  public InviteTaskInfo getInviteTaskInfo() {
    // Loaded lazily from PrefStore; if PrefStore has nothing, the load is retried on the next
    // call.
    if (inviteTaskInfo == null) {
      inviteTaskInfo = PrefStore.getInviteTaskInfo();
    }
    return inviteTaskInfo;
  }

  public void setInviteTaskInfo(InviteTaskInfo value) {
    inviteTaskInfo = value;
    // Keeps the memory copy and PrefStore in step, so the value survives restarts.
    PrefStore.saveInviteTaskInfo(value);
  }

  public long getInvitedUserId() {
    // Any value of zero or below, including the -1 default, triggers a PrefStore read on each call
    // until a positive id is found.
    if (mInvitedUserId <= 0) mInvitedUserId = PrefStore.getInviteUserId();
    return mInvitedUserId;
  }

  public void setInvitedUserId(long invitedUserId) {
    mInvitedUserId = invitedUserId;
    PrefStore.setInviteUserId(invitedUserId);
  }

  public String getIp_address() {
    return cfgValue.ip_address;
  }

  public int getIsNewDevice() {
    return this.isNewDevice;
  }

  public void setIsNewDevice() {
    this.isNewDevice = 1;
  }

  public int getIsNewUserValid() {
    return isNewUserValid;
  }

  public void setIsNewUserValid(int isNewUserValid) {
    this.isNewUserValid = isNewUserValid;
  }

  public int getIsRegistered() {
    return isRegistered;
  }

  public void setIsRegistered(int isRegistered) {
    this.isRegistered = isRegistered;
  }

  public int getIsShowCheckIn() {
    // Delegates to the bean with the MMKV handle.
    return cfgValue.getIs_show_checkin(mmkv);
  }

  public String getLandingPage() {
    if (TextUtils.isEmpty(mLandingPage)) {

      return "obmeza://home";
    }
    return mLandingPage;
  }

  public void setLandingPage(String landingPage) {
    mLandingPage = landingPage;
  }

  public ConfigBean.pageConfig getLoginPageConfig() {
    return login_page_config;
  }

  public void setloginPageConfig(ConfigBean.pageConfig login_page_config) {
    this.login_page_config = login_page_config;
  }

  public String getMyRewardUrl() {
    return cfgValue.my_reward_url;
  }

  public long getObmeZaServerTimestamp() {
    return cfgValue.getObmeZaServerTimestamp();
  }

  public String getPersistentChannel() {
    return persistentChannel;
  }

  public BigDecimal getPointsToDollarRatio() {
    // Concatenating with "" turns the stored ratio into text before NumberFormatter parses it as a
    // BigDecimal.
    return NumberFormatter.parseBigDecimal(cfgValue.points_to_dollar_ratio + "");
  }

  public int getPolicyManageVisibility() {
    // Only 1 shows the policy view; every other value hides it with GONE, which also frees its
    // layout space.
    return mPolicyManageEnable == 1 ? View.VISIBLE : View.GONE;
  }

  public String getPushId() {
    return pushId;
  }

  public int getReferral_product_detail_share_menu() {
    return cfgValue.is_referral_product_detail_share_menu;
  }

  public ConfigBean.pageConfig getRegisterPageConfig() {
    return register_page_config;
  }

  public void setRegisterPageConfig(ConfigBean.pageConfig pageConfig) {
    this.register_page_config = pageConfig;
  }

  public int getRegisterState() {
    return cfgValue.is_registered;
  }

  public ConfigBean.SignUpTitle getSignUpTitle() {
    return signUpTitle;
  }

  public void setSignUpTitle(ConfigBean.SignUpTitle value) {
    signUpTitle = value;
  }

  public String getSocialId() {
    return mSocialId;
  }

  public void setSocialId(String mSocialId) {
    // Written through to MMKV, and the constructor reloads it on the next start.
    this.mSocialId = mSocialId;
    mmkv.encode(SOCIALID, mSocialId);
  }

  public String getSourceUrl() {
    return mSourceUrl;
  }

  public void setSourceUrl(String sourceUrl) {
    mSourceUrl = sourceUrl;
  }

  public HashMap<String, UrlVersionBean> getStringWebResourceResponseHashMap() {

    // An empty or null cache is refilled from PrefStore; a non-empty cache is never reloaded.
    if ((stringWebResourceResponseHashMap == null || stringWebResourceResponseHashMap.size() <= 0)
        && PrefStore.getWebResourceVersions() != null) {
      stringWebResourceResponseHashMap = PrefStore.getWebResourceVersions();
    }
    return stringWebResourceResponseHashMap;
  }

  /**
   * Loads the cache first so the put adds to the saved versions instead of replacing them, then
   * saves the whole map back.
   */
  public void setStringWebResourceResponseHashMap(String url, UrlVersionBean bean) {
    if ((stringWebResourceResponseHashMap == null || stringWebResourceResponseHashMap.size() <= 0)
        && PrefStore.getWebResourceVersions() != null) {
      stringWebResourceResponseHashMap = PrefStore.getWebResourceVersions();
    }
    // A null URL returns only after the cache may have been reloaded; a null bean changes and
    // saves nothing.
    if (url == null) return;
    if (stringWebResourceResponseHashMap != null && bean != null) {
      stringWebResourceResponseHashMap.put(url, bean);
      PrefStore.saveWebResourceVersions(stringWebResourceResponseHashMap);
    }
  }

  public Locale getSystemLocale() {
    // Falls back to the JVM's current default locale until updateSystemLocale stores one.
    return mSystemDefaultLocale == null ? Locale.getDefault() : mSystemDefaultLocale;
  }

  public int getTrackFileReadNum() {
    // Defaults to 1 when the key is missing or the store is null.
    return mmkv != null ? mmkv.getInt("temp_file_line_number", 1) : 1;
  }

  public String getUploadedGoogleID() {
    return mUploadGoogleID;
  }

  public void setUploadedGoogleID(String googleID) {
    // Empty ids are ignored and an equal id skips the MMKV write, so only a changed value is
    // persisted.
    if (TextUtils.isEmpty(googleID)) return;
    if (!googleID.equals(mUploadGoogleID)) {
      mUploadGoogleID = googleID;
      mmkv.encode(UPLOADED_GOOGLE_ID, mUploadGoogleID);
    }
  }

  public String getUploadedInstallToken() {
    return mUploadInstallToken;
  }

  /**
   * Same rule as setUploadedGoogleID: empty input is ignored and an unchanged token is not
   * rewritten.
   */
  public void setUploadedInstallToken(String installToken) {
    if (TextUtils.isEmpty(installToken)) return;
    if (!installToken.equals(mUploadInstallToken)) {
      mUploadInstallToken = installToken;
      mmkv.encode(UPLOADED_INSTALL_TOKEN, mUploadInstallToken);
    }
  }

  public String getUserAgent() {
    return userAgent;
  }

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  /**
   * Returns the saved query string URL-encoded as UTF-8: "a=1&b=2" becomes "a%3D1%26b%3D2".
   */
  public String getWebLandingPage() {
    if (TextUtils.isEmpty(mWebLandingPage)) {
      return "";
    }
    try {
      return URLEncoder.encode(mWebLandingPage, "utf-8");
    } catch (UnsupportedEncodingException ignore) {
    }
    return "";
  }

  public void setWebLandingPage(String webLandingPageUrl) {
    if (!TextUtils.isEmpty(webLandingPageUrl) && webLandingPageUrl.contains("?")) {
      mWebLandingPage = webLandingPageUrl.substring(webLandingPageUrl.indexOf("?") + 1);
    } else {
      mWebLandingPage = null;
    }
  }

  public String getYmClickId() {
    return ymClickId;
  }

  public void setYmClickId(String clickId) {
    ymClickId = clickId;
    mmkv.encode(KEY_YM_CLICK_ID, ymClickId);
  }

  public String get_check_in_v2_url() {
    return cfgValue.check_in_v2_url;
  }

  public String getmPsid() {
    // An empty cached psid is re-read from MMKV on each call.
    if (TextUtils.isEmpty(mPsid)) {
      mPsid = mmkv.decodeString(PSID, "");
    }

    return mPsid;
  }

  public void setmPsid(String mPsid) {
    this.mPsid = mPsid;
    mmkv.encode(PSID, mPsid);
  }

  /**
   * ip 对应的 Country.
   */
  public String ipCountry() {
    return cfgValue.ip_country;
  }

  public boolean isAbProductListAddToBag() {
    return cfgValue.ab_product_list_add_to_bag == 1;
  }

  /**
   * Updates memory and MMKV under the same key as the bean field, so the constructor's reflection
   * restores it, then refreshes Flutter.
   */
  public void setAbProductListAddToBag(int ab_product_list_add_to_bag) {
    this.cfgValue.ab_product_list_add_to_bag = ab_product_list_add_to_bag;
    mmkv.encode("ab_product_list_add_to_bag", ab_product_list_add_to_bag);
    FlutterConfigHelper.sendConfigInfo();
  }

  /**
   * true 表示原有样式.
   */
  public boolean isBrandRecovered() {
    // true means the original brand style, which only ab_brand value 0 selects.
    return cfgValue.ab_brand == 0;
  }

  public boolean isCartStyleV1() {
    return true;
  }

  /**
   * 是否隐藏登录界面 a 隐藏  b 不隐藏.
   */
  public boolean isCloseSignIn() {
    // Only the exact value "a" hides sign-in; "b", null and anything else keep it.
    return "a".equals(cfgValue.app_sign_in);
  }

  public boolean isCurrentYMLink() {
    // True only when the utm source is one of the two accepted names and an ad link id is still
    // set.
    return isYmUtmSource(utmSource) && !TextUtils.isEmpty(adLinkId);
  }

  public boolean isDetailChatBot() {
    return cfgValue.ab_product_details_chatbot_v1 == 1;
  }

  public boolean isDetailMaterial() {
    return cfgValue.ab_product_details_material_v1 == 1;
  }

  public boolean isEnableRecaptcha() {
    return cfgValue.enable_recaptcha;
  }

  public boolean isFlashSaleV1() { // 页面样式是否为 1
    return cfgValue.ab_flash_sale_v1 == 1;
  }

  public boolean isGoogleCollectionEnable() {
    return isGoogleCollectionEnable;
  }

  public void setGoogleCollectionEnable(boolean enable) {
    isGoogleCollectionEnable = enable;
    mmkv.encode(GOOGLE_COLLECTION_ENABLE, isGoogleCollectionEnable);
  }

  public boolean isGooglePayShow() {
    return "1".equals(cfgValue.show_google_pay);
  }

  public boolean isHasSearchAddCart() {
    return hasSearchAddCart;
  }

  public void setHasSearchAddCart(boolean hasSearchAddCart) {
    this.hasSearchAddCart = hasSearchAddCart;
  }

  public boolean isHasShowWarning() {
    return hasShowWarning;
  }

  public void setHasShowWarning() {
    this.hasShowWarning = true;
  }

  /**
   * 首页是否是ip样式.
   */
  public boolean isHomeIp() {
    return cfgValue.ab_home_ip_v1 == 1;
  }

  public void setAbHomeIpStyle(int styleId) {
    // Persisted under the field's name so the constructor restores it; unlike
    // setAbProductListAddToBag, Flutter is not refreshed here.
    this.cfgValue.ab_home_ip_v1 = styleId;
    mmkv.encode("ab_home_ip_v1", styleId);
  }

  public boolean isNeedOrderRecommendList() {
    return cfgValue.ab_order_recommend_list == 1;
  }

  public boolean isNeedShowRegisterPhoneText() {
    return cfgValue.is_show_new_phone_register_text == 1;
  }

  /**
   * true:使用新的个人中心.
   */
  public boolean isNewProfile() {
    return cfgValue.ab_profile_guide == 1;
  }

  public void setNewProfile(int abProfileGuide) {
    cfgValue.setAbProfileGuide(mmkv, abProfileGuide);
  }

  /**
   * 分类 flutter页面 0：旧版h5 1：新版.
   */
  public boolean isOldCategory() {
    return cfgValue.flutter_category_page == 0;
  }

  /**
   * 今日特价 flutter页面 0：旧版h5 1：新版.
   */
  public boolean isOldDailySpecial() {
    return cfgValue.flutter_daily_special_page == 0;
  }

  /**
   * 搜索关键字 flutter页面 0：旧版h5 1：新版.
   */
  public boolean isOldSearchKey() {
    return cfgValue.flutter_search_word_page == 0;
  }

  /**
   * 搜索结果 flutter页面 0：旧版h5 1：新版.
   */
  public boolean isOldSearchResult() {
    return cfgValue.flutter_search_product_page == 0;
  }

  public boolean isProductDetailV1() {
    return cfgValue.ab_product_details_v1 == 1;
  }


  /**
   * product_details_app_v3.1.
   */
  public boolean isProductDetailsAppV31() {
    return false;
  }

  /**
   * product_details_app_v3.2.
   */
  public boolean isProductDetailsAppV32() {
    return false;
  }

  /**
   * product_details_app_v3.3.
   */
  public boolean isProductDetailsAppV33() {
    return cfgValue.product_details_v33 == 1;
  }

  /**
   * product_details_app_v3.4.
   */
  public boolean isProductDetailsAppV34() {
    return cfgValue.product_details_v34 == 1;
  }

  /**
   * 首页是否显示底部楼层.
   */
  public boolean isShowHomeBelieveBottom() {
    return true;
  }

  public boolean isShowPointFlutterPage() {
    return cfgValue.show_point_page == 1;
  }

  public boolean isUploadSignInfo() {
    return cfgValue.is_upload_sign_info == 1;
  }

  public boolean isYmUtmSource(String utmSource) {
    // Compares case-insensitively against two accepted spellings; null matches neither.
    return "Yeahtargeter-APP".equalsIgnoreCase(utmSource) ||
        "YeahTargeter".equalsIgnoreCase(utmSource);
  }

  /**
   * 模板类型（决定layout）URL中无参数，本地参数传输为2.
   */
  public int layout_version() {
    return HOME_TYPE;
  }

  public String notify_me_button_title() {
    // Runs the stored title through Util.formatCurrencyDefault; a null or empty title gives "".
    if (!TextUtils.isEmpty(cfgValue.notify_me_button_title)) {
      return Util.formatCurrencyDefault(cfgValue.notify_me_button_title);
    } else
      return "";
  }

  public void setNotify_me_button_title(String title) {
    cfgValue.setNotify_me_button_title(mmkv, title);
  }

  public String onlineCustomInfo() {
    // Wraps the stored customer info in a URL built by SignedUrlBuilder on every call, so nothing
    // is cached.
    return SignedUrlBuilder.buildSignedUrl(cfgValue.online_customer_info);
  }

  public boolean openPriceRule() {
    return cfgValue.is_open_price_rule == 1;
  }

  public String patlife_point_rule() {
    return cfgValue.patlife_point_rule;
  }

  public String registerPhoneText() {
    return cfgValue.phone_register_check_text;
  }

  public String registerPhoneTip() {
    return cfgValue.phone_register_description;
  }

  public boolean showCartGuide() {
    return false;
  }

  public boolean showLoginPage() {
    return cfgValue.show_register_login_page == 1;
  }

  public boolean showShippingGuarantee() {
    // "a" and "b" both show the guarantee; any other value, including null, hides it.
    return "a".equals(cfgValue.shipping_guarantee) || "b".equals(cfgValue.shipping_guarantee);
  }

  /**
   * 登录界面 是否显示 选择 国家，和内容展示入口.
   */
  public boolean show_country_entry_in_login_page() {
    return cfgValue.show_country_entry_in_login_page == 1;
  }

  /**
   * 注册界面 是否显示 选择 国家，入口描述.
   */
  public boolean show_country_entry_in_register_page() {
    return cfgValue.show_country_entry_in_register_page == 1;
  }

  /**
   * Starts AppsFlyer only while ObmezaApplication.debugFlag is false, then sets it to true, so
   * later calls in the same process skip start and consent.
   */
  public void startAppsflyerAnalytics(Activity activity, boolean isCollectionEnabled) {
    if (activity == null) return;
    if (!ObmezaApplication.debugFlag) {
      // The same flag is used for both GDPR consent values, so data use and ad personalization are
      // granted or withheld together.
      AppsFlyerConsent appsFlyerConsent = AppsFlyerConsent.forGDPRUser(isCollectionEnabled, isCollectionEnabled);
      AppsFlyerLib.getInstance().setConsentData(appsFlyerConsent);
      AppsFlyerLib.getInstance().start(activity);
      ObmezaApplication.debugFlag = true;
      AppsFlyerLib.getInstance().sendPushNotificationData(activity);
    }
  }

  /**
   * Order matters: hotline, icon info and CDN hosts are applied first, then the AB variants, then
   * the chained setters that persist each server value into MMKV and cfgValue.
   */
  public void updateNetConfigInfo(ConfigBean configBean) {
    customerHotline = configBean.customer_hotline;
    mPolicyManageEnable = configBean.policy_manage_enable;
    iconInfo = configBean.icon_info;
    ImageUrlUtils.setCdnHost(configBean.cdn_new);
    CdnHostHolder.updateCdnHost(configBean.cdn_new);
    updateConfigAbInfo(configBean);
    cfgValue.setInviteUrl(mmkv, configBean.invite_url)
        .setAdLinkIdExpiryDate(mmkv, String.valueOf(configBean.adlink_expiredate))
        .setShowGooglePay(mmkv, String.valueOf(configBean.is_google_pay_on))
        .check_in_v2_url(mmkv, String.valueOf(configBean.check_in_v2_url))
        .isRegistered(mmkv, configBean.is_registered)
        .setIsBundleLoad(mmkv, configBean.is_bundle_loader)
        .setNotify_me_button_title(mmkv, configBean.notify_me_button_title)
        .setCartStyleNew(mmkv, configBean.ab_cart_style_new)
        .setIsShowCheckIn(mmkv, configBean.is_show_checkin)
        .setAddressComponentStatus(mmkv, configBean.address_component_status)
        .setObmeZaServerTimestamp(mmkv, configBean.server_timestamp)
        .setShow_country_entry_in_login_page(mmkv, configBean.show_country_entry_in_login_page)
        .setShow_country_entry_in_register_page(mmkv, configBean.show_country_entry_in_register_page)
        .setCountry_entry_prompt_in_login_page(mmkv, configBean.country_entry_prompt_in_login_page)
        .setCountry_entry_prompt_in_register_page(mmkv, configBean.country_entry_prompt_in_register_page)
        .setCheckout_addcoupon_test(mmkv, configBean.ab_checkout_addcoupon_test)
        .setIsOpenPriceRule(mmkv, configBean.is_open_price_rule)
        .setPatlife_point_rule(mmkv, configBean.patlife_point_rule)
        .setReferral_product_detail_share_menu(mmkv, configBean.is_referral_product_detail_share_menu)
        .setMy_reward_url(mmkv, configBean.my_reward_url)
        .setFixBadTokenExceptionOff(mmkv, configBean.fix_bad_token_exception_off)
        .setFixClassNotFoundExceptionOff(mmkv, configBean.fix_class_not_found_exception_off)
        .setPointsToDollarRatio(mmkv, configBean.points_to_dollar_ratio)
        .setIpAddress(mmkv, configBean.ip_address)
        .setProductDetailChatbot(mmkv, configBean.ab_product_details_chatbot_v1)
        .setProductDetailMaterial(mmkv, configBean.ab_product_details_material_v1)
        .setProductDetailV1(mmkv, configBean.ab_product_details_v1)
        .setIsFirstOrder(mmkv, configBean.is_first_order)
        .setIpCountry(mmkv, configBean.ip_country)
        .setAbProfileGuide(mmkv, configBean.ab_profile_guide)
        .setOnlineCustomerInfo(mmkv, configBean.online_customer_info)
        .setPhoneRegisterConfig(mmkv, configBean.is_show_new_phone_register_text, configBean.phone_register_check_text, configBean.phone_register_description)
        .setAbCheckoutInterfaceNewV1(mmkv, configBean.ab_checkout_interface_new_v1)
        .setIsUploadSignInfo(mmkv, configBean.is_upload_sign_info)
        .setProductDetailV33(mmkv, configBean.product_details_v33)
        .setProductDetailV34(mmkv, configBean.product_details_v34)
        .setAbProductListAddToBag(mmkv, configBean.ab_product_list_add_to_bag)
        .setShowPointPage(mmkv, configBean.show_point_page)
        .setEnableRecaptcha(mmkv, configBean.enable_recaptcha)
        .setShowRegisterLoginPage(mmkv, configBean.show_register_login_page)
        .setShowDailySpecialPage(mmkv, configBean.flutter_daily_special_page)
        .setShowCategoryPage(mmkv, configBean.flutter_category_page)
        .setShowSearchWordPage(mmkv, configBean.flutter_search_word_page)
        .setShowSearchProductPage(mmkv, configBean.flutter_search_product_page)
        .setHomeIp(mmkv, configBean.ab_home_ip_v1)
        .setConfigBrandLogo(configBean.brand_logo)
        .setAbOrderRecommendList(mmkv, configBean.ab_order_recommend_list);
    // Set only after the whole chain has run, so readers that check this flag see the new values.
    isConfigUpdated = true;

    // Stores the events as JSON, or "" for null, which the constructor skips on the next launch.
    mmkv.encode(UPLOADED_FACEBOOK_EVENTS, configBean.facebook_events == null ? "" : GsonUtils.GSON.toJson(configBean.facebook_events));
    setFacebookEvents(configBean.facebook_events);
    setIsNewUserValid(configBean.is_new_user_valid);
    setSignUpTitle(configBean.sign_up_title);
    // Kept in memory here; the persisted registration state went through the chained isRegistered
    // call above.
    setIsRegistered(configBean.is_registered);

    setH5_loading_optimization(configBean.h5_loading_optimization);
    setloginPageConfig(configBean.login_page_config);
    setRegisterPageConfig(configBean.register_page_config);
    setFacebook_to_messenger(configBean.facebook_to_messenger);
    setEmarsys_contact_field_id(configBean.emarsys_contact_field_id);

    //自动调⽤flutter Callhandle,传递config变量
    refreshFlutterConfig();
    // Posted last so subscribers see every field and the Flutter side already updated.
    RxBus.getInstance().post(new ConfigHolder(configBean));
  }

  public void updatePushId(String pushId) {
    this.pushId = pushId;
  }

  public void updateSystemLocale(Locale locale) {
    mSystemDefaultLocale = locale;
  }

  /**
   * new_user        新用户.
   *
   * old_user        老用户.
   */
  public String userTag() {
    // Only is_first_order 1 gives "new_user"; every other value gives "old_user".
    return cfgValue.is_first_order == 1 ? "new_user" : "old_user";
  }

  /**
   * Empty input is ignored; the same link within 10 seconds is dropped, otherwise the link and its
   * second timestamp are stored and the campaign lookup starts.
   */
  public void setAdLinkId(@Nullable String adLinkInput, @Nullable final Callback2<String> callback) {
    if (TextUtils.isEmpty(adLinkInput)) return;

    // Example: the same link at t=100 and again at t=105 makes one request; at t=111 it is stamped
    // and requested again.
    if (adLinkInput.equals(adLinkId) && System.currentTimeMillis() / 1000L - adLinkIdTimestamp < 10) return;
    adLinkId = adLinkInput;
    adLinkIdTimestamp = System.currentTimeMillis() / 1000L;
    mmkv.encode(ADLINK_ID, adLinkId);
    mmkv.encode(ADLINK_ID_TIMESTAMP, adLinkIdTimestamp);
    updateAdLinkId(adLinkInput, callback);
  }

  public void setAdLinkId(@Nullable String adLinkInput) {
    setAdLinkId(adLinkInput, null);
  }

  public void setAddress_component_status(int address_component_status) {
    // Changes only the in-memory bean; the next constructor load or updateNetConfigInfo replaces
    // it with the stored or server value.
    cfgValue.address_component_status = address_component_status;
  }

  public void setToGoogleAnalytics(Context context, boolean isCollectionEnabled) {
    if (context == null) {
      return;
    }

    // Sets all four consent types to the same status, GRANTED when collection is enabled and
    // DENIED otherwise.
    Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> consentSettings = new EnumMap<>(FirebaseAnalytics.ConsentType.class);
    consentSettings.put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, isCollectionEnabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
    consentSettings.put(FirebaseAnalytics.ConsentType.AD_STORAGE, isCollectionEnabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
    consentSettings.put(FirebaseAnalytics.ConsentType.AD_USER_DATA, isCollectionEnabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
    consentSettings.put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, isCollectionEnabled ? FirebaseAnalytics.ConsentStatus.GRANTED : FirebaseAnalytics.ConsentStatus.DENIED);
    FirebaseAnalytics.getInstance(context).setConsent(consentSettings);
  }

  public void setTrackFileReadNum(int num) {
    // Silently does nothing when the store is null; getTrackFileReadNum then reports its default
    // of 1.
    if (mmkv != null) mmkv.encode("temp_file_line_number", num);
  }

  /**
   * 新的 UA 渠道 更具 utm_source 确认来源
   *
   * @param utmSource utm_source
   */
  public void setUtmSource(String utmSource) {
    // Written through to MMKV, including empty values, so a cleared source stays cleared after a
    // restart.
    this.utmSource = utmSource;
    mmkv.encode(KEY_UTM_SOURCE, utmSource);
  }
}
