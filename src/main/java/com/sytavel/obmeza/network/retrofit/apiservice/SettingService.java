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

import gc.c_2;
import gc.e_2;
import gc.o_2;

import io.reactivex.i_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Every call returns an i_2 of the response bean. The parameters are named by the string given to
 * each c_2.
 */
public interface SettingService {
    /**
     * inviterUserId is the only boxed parameter, so it alone can be passed as null. The other
     * numeric flags are plain int or long and always carry a value.
     */
    @o_2("sys/broadcast")
    @e_2
    i_2<UpdateBroadcastBean> getBroadcast(@c_2("channel") String channel,
                                          @c_2("is_new_device") int isNewDevice,
                                          @c_2("inviter_user_id") Long inviterUserId,
                                          @c_2("claim_type") String claimType,
                                          @c_2("claim_id") String claimId,
                                          @c_2("local_dialog_types") String localDialogTypes,
                                          @c_2("skip_types") String skipTypes,
                                          @c_2("is_need_push_authority_popup") int isNeedPushAuthorityPopup,
                                          @c_2("last_show_real_type") int lastShowRealType,
                                          @c_2("last_show_timestamp") long lastShowTimestamp,
                                          @c_2("is_new_to_point") int isNewToPoint,
                                          @c_2("is_open_notification") int isOpenNotification,
                                          @c_2("is_show_lifecycle_popup") int isShowLifecyclePopup,
                                          @c_2("toast_id") String toastId);

    /**
     * Takes no arguments, so the request carries nothing from the caller.
     */
    @o_2("check_new_device")
    i_2<CheckNewDeviceResp> checkNewDevice();

    @e_2
    @o_2("users/device/market")
    i_2<List<NothingBean>> upAppMarketTypeName(@c_2("market") String type);

    @o_2("config")
    i_2<ConfigBean> getConfig();

    @o_2("policy/manage")
    i_2<PolicyMgrResp> getPolicyManage();

    /**
     * 用戶接受隱私政策
     */
    @e_2
    @o_2("policy/accept")
    i_2<Object> acceptPolicy(@c_2("type") String tag, @c_2("value") int value);

    @e_2
    @o_2("ads_source")
    i_2<AdsWrapper> getAdsInfo(@c_2("adlink_id") String adlink_id);

    @e_2
    @o_2("record_app_setting_info")
    i_2<NothingBean> recordAppSettingInfo(@c_2("user_id") String user_id,
                                          @c_2("country") String country,
                                          @c_2("site_abb") String site_abb,
                                          @c_2("language") String language,
                                          @c_2("currency") String currency,
                                          @c_2("symbol") String symbol);


    @e_2
    @o_2("install/source")
    i_2<NothingBean> updateFirstInstallSource(@c_2("source") String source);

    /**
     * The Java name ads_source is sent under the name "source", the same name
     * updateFirstInstallSource uses.
     */
    @e_2
    @o_2("source")
    i_2<UpdateInstallSourceBean> updateSource(@c_2("source") String ads_source, @c_2("adlink_id") String adlink_id);

    @o_2("currency/list")
    i_2<List<Currency>> getCurrencylist();

    /**
     * Declared as ArrayList rather than List, so callers may rely on the concrete list type.
     */
    @o_2("contact_us")
    i_2<ArrayList<ContactUsItemBean>> getContactUs();

    /**
     * Paging is passed in by the caller. No default page or page size is applied here.
     */
    @e_2
    @o_2("users/browse_history")
    i_2<BrowsingHistoryResponse> getBrowsingHistoryList(@c_2("page") int page,@c_2("page_size") int page_size);

    @e_2
    @o_2("account/currency/set")
    i_2<CurrencyBean> setCurrency(@c_2("currency_code") String currency_code);

    /**
     * Returns the same bean type as getBroadcast, so both responses are handled by one type.
     */
    @e_2
    @o_2("users/customer_service_voucher")
    i_2<UpdateBroadcastBean> getCardGift(@c_2("channel") String channel,@c_2("card_id") String card_id);

    @o_2("base_config/country_languages")
    i_2<List<String>> getLanguagelist();

    /**
     * user_id is a primitive long, so there is no null user. Callers must pick a value for "no
     * user".
     */
    @e_2
    @o_2("account/country_language_currency_info")
    i_2<SiteInfoWrapper> getCountryLanguageAndCurrency(@c_2("country") String country, @c_2("user_id") long user_id);

    /**
     * The amount is an int, so fractional amounts cannot be passed.
     */
    @e_2
    @o_2("users/wallets/add")
    i_2<AddWalletResponse> addWallet(@c_2("amount") int amount);

    @e_2
    @o_2("users/add_lifecycle_popup")
    i_2<List<NothingBean>>postLifecycleShow(@c_2("is_show_lifecycle_popup") int isShowLifecyclePopup);


    @e_2
    @o_2("user/settings/list")
    i_2<List<SettingBean>> getEmailOrPushSetting(@c_2("group")String group);


    /**
     * value is an int, like acceptPolicy's value, not a boolean.
     */
    @e_2
    @o_2("user/settings/update")
    i_2<NothingBean> updateEmailOrPushSetting(@c_2("group")String group,@c_2("key")String key,@c_2("value")int value);

    /**
     * 记录设备信息
     */
    @e_2
    @o_2("users/device/report")
    i_2<List<NothingBean>> setDeviceInfo(@c_2("advertising_id") String advertising_id,
                                         @c_2("install_token") String install_token);

    /**
     * Sends a single free-text message under the name "message".
     */
    @e_2
    @o_2("users/device/report_log")
    i_2<List<NothingBean>> testStartThread(@c_2("message") String message);


}
