/*
 * Declares the Retrofit endpoints for the app's settings, device, policy, currency, history,
 * wallet and popup calls, all sent as POST. Retrofit generates the implementation, and each method
 * gives a cold RxJava Observable that sends its request only when subscribed and emits the
 * response parsed into the declared type. Methods marked FormUrlEncoded send their Field arguments
 * as form pairs in the request body; the ones without parameters send a bare POST. The methods
 * share no state and need no call order among themselves.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.AddWalletResponse;
import com.sytavel.obmeza.bean.AdsWrapper;
import com.sytavel.obmeza.bean.BrowsingHistoryResponse;
import com.sytavel.obmeza.bean.CheckNewDeviceResp;
import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.ContactUsItemBean;
import com.sytavel.obmeza.bean.Currency;
import com.sytavel.obmeza.bean.CurrencyBean;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.SettingBean;
import com.sytavel.obmeza.bean.SiteInfoWrapper;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.UpdateInstallSourceBean;
import com.sytavel.obmeza.ui.policy.PolicyMgrResp;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call returns an Observable of the response bean. The parameters are named by the string given to
 * each Field.
 */
public interface SettingService {
    /**
     * Sends fourteen form fields in one request. Retrofit skips a Field whose value is null, so a
     * null inviterUserId leaves inviter_user_id out of the body entirely instead of sending an
     * empty value. The primitive ints and the long are always sent.
     */
    @POST("sys/broadcast")
    @FormUrlEncoded
    Observable<UpdateBroadcastBean> getBroadcast(@Field("channel") String channel,
                                          @Field("is_new_device") int isNewDevice,
                                          @Field("inviter_user_id") Long inviterUserId,
                                          @Field("claim_type") String claimType,
                                          @Field("claim_id") String claimId,
                                          @Field("local_dialog_types") String localDialogTypes,
                                          @Field("skip_types") String skipTypes,
                                          @Field("is_need_push_authority_popup") int isNeedPushAuthorityPopup,
                                          @Field("last_show_real_type") int lastShowRealType,
                                          @Field("last_show_timestamp") long lastShowTimestamp,
                                          @Field("is_new_to_point") int isNewToPoint,
                                          @Field("is_open_notification") int isOpenNotification,
                                          @Field("is_show_lifecycle_popup") int isShowLifecyclePopup,
                                          @Field("toast_id") String toastId);

    /**
     * Has no FormUrlEncoded marker and no parameters, so the POST goes out with no form body.
     */
    @POST("check_new_device")
    Observable<CheckNewDeviceResp> checkNewDevice();

    /**
     * The Java parameter is called type, but the server receives it under the form key market.
     */
    @FormUrlEncoded
    @POST("users/device/market")
    Observable<List<NothingBean>> upAppMarketTypeName(@Field("market") String type);

    @POST("config")
    Observable<ConfigBean> getConfig();

    @POST("policy/manage")
    Observable<PolicyMgrResp> getPolicyManage();

    /**
     * 用戶接受隱私政策
     */
    @FormUrlEncoded
    @POST("policy/accept")
    Observable<Object> acceptPolicy(@Field("type") String tag, @Field("value") int value);

    @FormUrlEncoded
    @POST("ads_source")
    Observable<AdsWrapper> getAdsInfo(@Field("adlink_id") String adlink_id);

    /**
     * All six values, including user_id, go out as strings. getCountryLanguageAndCurrency takes
     * its user_id as a long instead.
     */
    @FormUrlEncoded
    @POST("record_app_setting_info")
    Observable<NothingBean> recordAppSettingInfo(@Field("user_id") String user_id,
                                          @Field("country") String country,
                                          @Field("site_abb") String site_abb,
                                          @Field("language") String language,
                                          @Field("currency") String currency,
                                          @Field("symbol") String symbol);


    /**
     * Takes only a source value and expects an empty reply. updateSource posts to a different
     * path, adds adlink_id, and parses an UpdateInstallSourceBean.
     */
    @FormUrlEncoded
    @POST("install/source")
    Observable<NothingBean> updateFirstInstallSource(@Field("source") String source);

    @FormUrlEncoded
    @POST("source")
    Observable<UpdateInstallSourceBean> updateSource(@Field("source") String ads_source, @Field("adlink_id") String adlink_id);

    @POST("currency/list")
    Observable<List<Currency>> getCurrencylist();

    @POST("contact_us")
    Observable<ArrayList<ContactUsItemBean>> getContactUs();

    /**
     * Paged request: page and page_size are forwarded unchanged, so the server's paging rules
     * decide which page number comes first.
     */
    @FormUrlEncoded
    @POST("users/browse_history")
    Observable<BrowsingHistoryResponse> getBrowsingHistoryList(@Field("page") int page,@Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("account/currency/set")
    Observable<CurrencyBean> setCurrency(@Field("currency_code") String currency_code);

    /**
     * Its reply is parsed into UpdateBroadcastBean, the same type getBroadcast returns, so both
     * can be handled by the same code.
     */
    @FormUrlEncoded
    @POST("users/customer_service_voucher")
    Observable<UpdateBroadcastBean> getCardGift(@Field("channel") String channel,@Field("card_id") String card_id);

    @POST("base_config/country_languages")
    Observable<List<String>> getLanguagelist();

    @FormUrlEncoded
    @POST("account/country_language_currency_info")
    Observable<SiteInfoWrapper> getCountryLanguageAndCurrency(@Field("country") String country, @Field("user_id") long user_id);

    @FormUrlEncoded
    @POST("users/wallets/add")
    Observable<AddWalletResponse> addWallet(@Field("amount") int amount);

    @FormUrlEncoded
    @POST("users/add_lifecycle_popup")
    Observable<List<NothingBean>>postLifecycleShow(@Field("is_show_lifecycle_popup") int isShowLifecyclePopup);


    /**
     * Reads the settings of one group. updateEmailOrPushSetting changes a single key in a group,
     * so callers pass the same group string to both methods.
     */
    @FormUrlEncoded
    @POST("user/settings/list")
    Observable<List<SettingBean>> getEmailOrPushSetting(@Field("group")String group);


    @FormUrlEncoded
    @POST("user/settings/update")
    Observable<NothingBean> updateEmailOrPushSetting(@Field("group")String group,@Field("key")String key,@Field("value")int value);

    /**
     * 记录设备信息
     */
    @FormUrlEncoded
    @POST("users/device/report")
    Observable<List<NothingBean>> setDeviceInfo(@Field("advertising_id") String advertising_id,
                                         @Field("install_token") String install_token);

    /**
     * Posts an arbitrary message string to the device report_log path.
     */
    @FormUrlEncoded
    @POST("users/device/report_log")
    Observable<List<NothingBean>> testStartThread(@Field("message") String message);


}
