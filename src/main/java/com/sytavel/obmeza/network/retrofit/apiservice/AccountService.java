package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.CustomizedSizeResponse;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.bean.InviteCode;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.NewComerFavoriteResponse;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.bean.NotificationNav;
import com.sytavel.obmeza.bean.NotifyBean;
import com.sytavel.obmeza.bean.OnlyUserInfoResponse;
import com.sytavel.obmeza.bean.PointHistoryBean;
import com.sytavel.obmeza.bean.PointList;
import com.sytavel.obmeza.bean.PointsTargetUnlockBean;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.bean.RemindList;
import com.sytavel.obmeza.bean.ResetPasswordBean;
import com.sytavel.obmeza.bean.RewardsResponse;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.SetDefaultResponse;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.ShareGetPointsBean;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressListResponse;
import com.sytavel.obmeza.bean.ShippingAddressSaveResponse;
import com.sytavel.obmeza.bean.SmsPushBean;
import com.sytavel.obmeza.bean.Token;
import com.sytavel.obmeza.bean.ToolList;
import com.sytavel.obmeza.bean.UpdateBroadcastBean;
import com.sytavel.obmeza.bean.UserCategoryPreferenceResponse;
import com.sytavel.obmeza.bean.VerifyCodeBean;
import com.sytavel.obmeza.bean.WalletHistoryListInfo;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.config.AppUserInfo;
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse;
import com.sytavel.obmeza.ui.account.bean.EmailBean;
import com.sytavel.obmeza.ui.address.bean.ShippingValueBean;

import gc.a;
import gc.c_2;
import gc.e_2;
import gc.o_2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Endpoint declarations for accounts, login, addresses, points and notifications. Path strings and
 * parameter keys are literal and must match what the server expects exactly.
 */
public interface AccountService {

    /**
     * These five calls each take only user_id and return a different nested type of AppUserInfo,
     * so each section of account info can be fetched on its own.
     */
    @e_2
    @o_2("account/wallet_member_info")
    Observable<AppUserInfo.UserWalletMemberInfo> getAccountMemberInfo(@c_2("user_id") long user_id);
    @e_2
    @o_2("account/cart_info")
    Observable<AppUserInfo.UserCartInfo> getAccountCartInfo(@c_2("user_id") long user_id);
    @e_2
    @o_2("account/community_info")
    Observable<AppUserInfo.UserCommunityInfo> getAccountCommunityInfo(@c_2("user_id") long user_id);
    @e_2
    @o_2("account/order_info")
    Observable<AppUserInfo.UserOrderInfo> getAccountOrderInfo(@c_2("user_id") long user_id);
    @e_2
    @o_2("account/points_checkin_info")
    Observable<AppUserInfo.UserOtherInfo> getAccountOthersInfo(@c_2("user_id") long user_id);

    @e_2
    @o_2("users/facebook_register_email_verify")
    Observable<String> bindEmailToFacebookAccount(@c_2("email") String email, @c_2("user_id") Long user_id,@c_2("user_token") String user_token);

    /**
     * guest_user_id is a boxed Long and may be null. The captcha_token, captcha_action, check_cf
     * and cf_token group recurs in the login, register, code-sending and forgotPassword calls;
     * pass it in the same way everywhere.
     */
    @e_2
    @o_2("account/emailLogin")
    Observable<LoginAndRegisterResponse> normalLogin(@c_2("email") String email,
                                              @c_2("password") String password, @c_2("user_id") Long guest_user_id,
                                              @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken, @c_2("is_link_login") int is_link_login);

    /**
     * This phone flow uses the camelCase keys phoneNumber and areaCode. phoneLoginAndRegisterNew
     * uses phone and area_code instead, so each caller must use the method that matches its
     * endpoint.
     */
    @e_2
    @o_2("account/SMSLogin")
    Observable<LoginAndRegisterResponse> phoneRegisterLogin(@c_2("phoneNumber") String phoneNumber, @c_2("verifyCode") String verifyCode,
                                                     @c_2("areaCode") String areaCode, @c_2("inviter_user_id") Long inviterUserId, @c_2("password") String password, @c_2("agree_protocol") int agree_protocol,
                                                     @c_2("user_id") Long guest_user_id,@c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    /**
     * Takes no guest user id, unlike phoneRegisterLogin and phoneRegister.
     */
    @e_2
    @o_2("account/sms/register_or_login")
    Observable<LoginAndRegisterResponse> phoneLoginAndRegisterNew(@c_2("phone")String phone, @c_2("password") String password,
                                                           @c_2("area_code")String area_code, @c_2("code")String code,
                                                           @c_2("subscribe_phone")int subscribe_phone/*是否接收sms  1 接收 0不接收*/,
                                                           @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("agree_protocol") int agree_protocol, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    /**
     * Only phoneRegister and phoneRegisterLogin send inviter_user_id on the phone path; it is a
     * boxed Long and may be null.
     */
    @e_2
    @o_2("account/SMSRegister")
    Observable<LoginAndRegisterResponse> phoneRegister(@c_2("phoneNumber") String phoneNumber,
                                                @c_2("verifyCode") String verifyCode,
                                                @c_2("areaCode") String areaCode,
                                                @c_2("inviter_user_id") Long inviterUserId,
                                                @c_2("password") String password,
                                                @c_2("agree_protocol") int agree_protocol,
                                                @c_2("subscribe_phone")int subscribe_phone/*是否接收sms  1 接收 0不接收*/,
                                                @c_2("user_id") Long guest_user_id,
                                                @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);


    /**
     * The whole Facebook JSONObject travels as a single parameter under the key "jsonobject".
     * inviterUserId and user_id are boxed and may be null.
     */
    @e_2
    @o_2("account/facebookLogin")
    Observable<LoginAndRegisterResponse> fbLogin(@c_2("jsonobject") JSONObject json, @c_2("inviter_user_id") Long inviterUserId, @c_2("user_id") Long user_id, @c_2("psid") String psid);

    /**
     * Takes no arguments.
     */
    @o_2("account/guestLogin")
    Observable<LoginAndRegisterResponse> guestLogin();

    @e_2
    @o_2("account/sendSMSLoginVerifyCode_v1")
    Observable<VerifyCodeBean> getPhoneCode(@c_2("country_name") String country_name, @c_2("phoneNumber") String phoneNumber, @c_2("areaCode") String areaCode, @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    @e_2
    @o_2("users/verification_code/send_v1")
    Observable<NothingBean> getEmailRegisterCode(@c_2("email") String email, @c_2("type") String type, @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    @e_2
    @o_2("account/update_avatar")
    Observable<NothingBean> updateAvatar(@c_2("imageUrl") String image_url);

    /**
     * Like registerAfterEmailChecked, but also sends the verification code and the captcha group.
     */
    @e_2
    @o_2("account/register")
    Observable<LoginAndRegisterResponse> register(@c_2("email") String email, @c_2("password") String password, @c_2("code") String code, @c_2("first_name") String first_name, @c_2("last_name") String last_name, @c_2("inviter_user_id") Long inviterUserId, @c_2("agree_protocol") int agree_protocol, @c_2("subscribe_email")int subscribe_email /*是否接收email  1 接收 0不接收*/, @c_2("user_id") Long guest_user_id, @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    @e_2
    @o_2("users/register_email_check")
    Observable<LoginAndRegisterResponse> registerAfterEmailChecked(@c_2("email") String email, @c_2("password") String password,
                                                             @c_2("first_name") String first_name, @c_2("last_name") String last_name,
                                                            @c_2("inviter_user_id") Long inviterUserId,
                                                            @c_2("agree_protocol") int agree_protocol, @c_2("subscribe_email")int subscribe_email /*是否接收email  1 接收 0不接收*/,
                                                            @c_2("user_id") Long guest_user_id);

    @o_2("account/logout")
    Observable<LoginAndRegisterResponse> logout();

    @e_2
    @o_2("onesignal")
    Observable<JsonObject> setOneSignal(@c_2("player_id") String player_id);

    @e_2
    @o_2("feedback")
    Observable<NothingBean> feedback(@c_2("subject") String subject,@c_2("name") String name,@c_2("email") String email,@c_2("feedback_type") String feedback_type,@c_2("feedback_content") String feedback_content);

    @e_2
    @o_2("account/baby/add")
    Observable<BirthdayResponse> addNewBaby(@c_2("name") String name,@c_2("gender") int gender,@c_2("birthday") String birthday,@c_2("relationship_type")int type,@c_2("source_channel")String source_channel);

    @e_2
    @o_2("account/baby/update")
    Observable<NothingBean> updateNewBaby(@c_2("id") int id,@c_2("name") String name,@c_2("gender") int gender,@c_2("birthday") String birthday,@c_2("relationship_type")int type);

    /**
     * Both country lists return AddressGroup but come from different paths. Callers must choose
     * the one their screen expects.
     */
    @o_2("base_config/country")
    Observable<AddressGroup> getAddressCountryList();

    @o_2("base_config/country_old")
    Observable<AddressGroup> getCurrentSiteCountryList();

    /**
     * is_preview is an int flag sent together with preview_token.
     */
    @e_2
    @o_2("address/component")
    Observable<List<AddressComponentResponse>> getAddressComponentList(@c_2("country_code") String country_code, @c_2("flow_id") int flow_id, @c_2("preview_token") String preview_token, @c_2("is_preview") int is_preview, @c_2("source_type") String source_type);



    /**
     * Shares its path with getRnFaveProductInfo, which sends rule_type as well.
     */
    @e_2
    @o_2("single/product/info")
    Observable<FaveProductInfo> getFaveProductInfo(@c_2("brand_code")String brand_code, @c_2("product_id") long product_id, @c_2("event_id")long event_id, @c_2("source_channel")String sourse_channel);

    @e_2
    @o_2("single/product/info")
    Observable<FaveProductInfo> getRnFaveProductInfo(@c_2("brand_code")String brand_code, @c_2("product_id") long product_id, @c_2("event_id")long event_id, @c_2("rule_type")int rule_type, @c_2("source_channel")String sourse_channel);

    /**
     * product_id is boxed and may be null.
     */
    @e_2
    @o_2("product/recommend_size")
    Observable<CustomizedSizeResponse> getRecommendedSize(@c_2("product_id") Long product_id);

    @o_2("users/addresses")
    Observable<ShippingAddressListResponse> getAddressList();

    /**
     * 获取区县的信息
     */
    @e_2
    @o_2("users/addresses/info")
    Observable<List<ShippingValueBean>> getAddressEditDetail(@c_2("delivery_id")long delivery_id);


    /**
     * The address component values are sent as one JSONArray. delivery_id is a primitive long and
     * cannot be null.
     */
    @e_2
    @o_2("users/addresses/store")
    Observable<ShippingAddressSaveResponse> saveAddress(@c_2("delivery_id")long delivery_id,
                                                 @c_2("is_default")int is_default,
                                                 @c_2("country_code")String country_code,
                                                 @c_2("country_name")String country_name,
                                                 @c_2("phone_area_code")String phone_area_code,
                                                 @c_2("is_sensitive")int is_sensitive/*使用1代替true，取代false*/,
                                                 @c_2("values")JSONArray component);

    @e_2
    @o_2("users/addresses/set_id_number")
    Observable<String> saveSaudiIdNumber(@c_2("id_number")String idNumber);

    @e_2
    @o_2("voucher/claim")
    Observable<GetUserClaimBean> getUserClaim(@c_2("claim_type")String claim_type, @c_2("claim_id")String claim_id);

    /**
     * user_id is a String here, unlike the long or Long used elsewhere.
     */
    @e_2
    @o_2("users/subscribed")
    Observable<GetUserClaimBean> pushStatus(@c_2("user_id")String user_id,@c_2("is_subscribed")int is_subscribed,@c_2("is_need_push_benefit")int is_need_push_benefit,@c_2("app_platform")String app_platform,@c_2("app_token")String app_token);


    @o_2("users/points")
    Observable<PointList> getUserPoints();

    /**
     * discountList is sent as a single String under voucher_ids.
     */
    @e_2
    @o_2("users/vouchers")
    Observable<RewardsResponse> getUserVouchers(@c_2("long/type")int type,@c_2("voucher_ids")String discountList,@c_2("page") int page,@c_2("page_size") int page_size);

    @e_2
    @o_2("users/vouchers/redeem")
    Observable<NothingBean> redeemVoucher(@c_2("voucher_id")long voucher_id);

    @e_2
    @o_2("users/addresses/details")
    Observable<ShippingAddressBean> getDetailsAddress(@c_2("long/delivery_id")long delivery_id);

    @e_2
    @o_2("pointsTarget")
    Observable<ArrayList<ShareGetPointsBean>> getPointsTarget(@c_2("long/post_id") long post_id);

    @e_2
    @o_2("notification/list")
    Observable<Notification.List> getTypeNotification(@c_2("page") int page, @c_2("page_size") int page_size, @c_2("show_type_id")int type_id);

    @o_2("notification/nav")
    Observable<NotificationNav> getNotificationList();

    @e_2
    @o_2("notification/detail")
    Observable<NotifyBean> getNotifyDetail(@c_2("id") String id);


    /**
     * Sends both last_id and page with page_size.
     */
    @e_2
    @o_2("patlife/notificationlist")
    Observable<List<Notification>> getLifeNotification(@c_2("type") int type,@c_2("last_id")long last_id,@c_2("page")int page,@c_2("page_size")int page_size);


    @e_2
    @o_2("account/buygoods")
    Observable<List<PostLifeGoodsBean>> getBuyGoods(@c_2("last_id")int last_id,@c_2("page_size")int page_size );

    @e_2
    @o_2("users/favorites")
    Observable<MsgListResp<SaveProductsResponse>> getFaveProducts(@c_2("page") int page, @c_2("page_size") int page_size);


    /**
     * figure_id is boxed so it can be null. Height and weight are strings; unit is an int.
     */
    @e_2
    @o_2("users/figure_info/add_or_edit")
    Observable<String> addOrUpdateCustomizedSize(@c_2("figure_id") Integer figure_id, @c_2("figure_name")String figure_name, @c_2("height")String height, @c_2("weight")String weight, @c_2("unit")int unit);

    @e_2
    @o_2("users/figure_info/delete")
    Observable<String> deleteCustomizedSize(@c_2("figure_id") int figure_id);

    /**
     * The only declaration here that takes a list argument.
     */
    @o_2("users/my_account")
    Observable<ToolList> getToolList(@a ArrayList<RemindList.Reminder> account_data_arr);


    @e_2
    @o_2("users/user_preference/save")
    Observable<String> savUserPreference(@c_2("tag") String tag);

    @o_2("users/user_preference/get_config")
    Observable<NewComerFavoriteResponse> getNewComerFavoriteList();

    @o_2("users/user_category_preference/get_config")
    Observable<UserCategoryPreferenceResponse> getUserCategoryPreference();

    @e_2
    @o_2("users/user_category_preference/save")
    Observable<String> savUserCategoryPreference(@c_2("tag") String tag);


    @e_2
    @o_2("account/checkin/nav")
    Observable<HomeCategoryResp> checkInNav(@c_2("nav_id") long nav_id, @c_2("page") int page, @c_2("page_size") int page_size);


    @e_2
    @o_2("account/claim_checkin_task_reward")
    Observable<String> claimTaskReward(@c_2("task_id") int task_id);


    @e_2
    @o_2("account/checkIn/remind")
    Observable<SetRemindResponse> setRemind(@c_2("is_remind") int is_remind);

    @e_2
    @o_2("pointsTarget/unlock")
    Observable<PointsTargetUnlockBean> unlockPointsTarget(@c_2("long/post_id")long post_id,@c_2("target_type")String target_type);


    @e_2
    @o_2("users/password/update")
    Observable<NothingBean> updatePassword(@c_2("password") String password, @c_2("new_password") String new_password);

    /**
     * Carries both the phone fields (area_code, phone) and email, plus token and verify_code, so
     * one method serves both reset routes.
     */
    @e_2
    @o_2("users/password/reset")
    Observable<ResetPasswordBean> resetPassword(@c_2("area_code") String areaCode, @c_2("phone") String phone,
                                         @c_2("email") String email, @c_2("password") String password, @c_2("token") String token, @c_2("verify_code") String verify_code);

    /**
     * Despite its name, this call also sends gender and birthday alongside the names.
     */
    @e_2
    @o_2("users/profile/update")
    Observable<List<NothingBean>> updateName(@c_2("first_name") String first_name, @c_2("last_name") String last_name, @c_2("gender") int gender, @c_2("birthday") String birthday);

    /**
     * 绑定email
     */
    @e_2
    @o_2("user/send_push_email")
    Observable<EmailBean> sendPushEmail(@c_2("email") String email, @c_2("is_register_email_verify") Integer is_register_email_verify);

    /**
     * 获取绑定的email
     *
     */
    @o_2("user/get_push_email")
    Observable<EmailBean> getPushEmail();

    @o_2("users/get_subscribe")
    Observable<SmsPushBean> getSubscribe();

    /**
     * Like resetPassword, accepts either phone or email fields.
     */
    @e_2
    @o_2("account/forgotpassword")
    Observable<NothingBean> forgotPassword(@c_2("area_code") String areaCode, @c_2("phone") String phone, @c_2("email") String email, @c_2("captcha_token") String captcha_token, @c_2("captcha_action") String captcha_action, @c_2("check_cf") int check_cf, @c_2("cf_token") String cfToken);

    @e_2
    @o_2("users/wallets/records")
    Observable<WalletHistoryListInfo> getWalletHistory(@c_2("page") int page, @c_2("page_size") int page_size);

    @e_2
    @o_2("users/points/history")
    Observable<List<PointHistoryBean>> getUserPointsHistory(@c_2("page") int page, @c_2("page_size") int page_size);

    /**
     * email跳转验证
     */
    @e_2
    @o_2("account/email/confirm")
    Observable<String> accountEmailConfirm(@c_2("user_id") Long user_id, @c_2("email") String email);

    @e_2
    @o_2("account/protocol/agree")
    Observable<String> accountPolicy(@c_2("user_id") Long user_id, @c_2("email") String email,@c_2("type") int type);

    /**
     * Twenty positional parameters, most of them adjacent Strings. Swapping two of them still
     * compiles but sends values under the wrong keys, so match each argument to its key.
     */
    @e_2
    @o_2("users/addresses/add")
    Observable<ShippingAddressBean> addNewAddress(@c_2("delivery_name") String deliveryName,
                                           @c_2("delivery_lastname") String delivery_lastname,
                                           @c_2("delivery_street_address") String deliveryAddressOne,
                                           @c_2("delivery_suburb") String deliveryAddressTwo,
                                           @c_2("landmark") String mLandmark,
                                           @c_2("delivery_city") String deliveryCity,
                                           @c_2("delivery_state") String deliveryProvince,
                                           @c_2("state_abbreviation") String state_abbreviation,
                                           @c_2("delivery_postcode") String deliveryPin,
                                           @c_2("delivery_email") String delivery_email,
                                           @c_2("delivery_phone") String delivery_phoneNumber,
                                           @c_2("delivery_emergency_phone") String delivery_emergency_phone,
                                           @c_2("delivery_country") String mCountry,
                                           @c_2("delivery_id") long delivery_id,
                                           @c_2("is_default") int is_default,
                                           @c_2("delivery_street_address2") String delivery_street_address2,
                                           @c_2("delivery_region") String delivery_region /*国家编码*/,
                                           @c_2("other") String other,
                                           @c_2("type") int type,
                                           @c_2("phone_area_code") String phone_area_code/*国家电话号码前缀代码*/);


    @e_2
    @o_2("users/addresses/set_default")
    Observable<SetDefaultResponse> setDefaultAddress(@c_2("long/delivery_id") long delivery_id);

    @e_2
    @o_2("users/addresses/delete")
    Observable<NothingBean> deleteAddress(@c_2("long/delivery_id") long delivery_id);


    @o_2("account/baby")
    Observable<BirthdayResponse> getBabyList();

    @e_2
    @o_2("users/push_subscribed_popup")
    Observable<UpdateBroadcastBean.PopupBean> getPointPushPopup(@c_2("push_popup_type") int push_popup_type);

    @e_2
    @o_2("account/create_invite_link")
    Observable<ShareBeans> createShareLink(@c_2("product_id") String product_id, @c_2("page") String page, @c_2("page_id") String page_id);

    @o_2("users/token/exchange")
    Observable<Token> exchangeToken();

    @o_2("users/user_invite_code")
    Observable<InviteCode> getInviteCode();


    @e_2
    @o_2("user")
    Observable<OnlyUserInfoResponse> getOnlyUserInfo(@c_2("user_id") Long user_id);

    /**
     * code, inviterUserId and user_id are sent as given; the Long values may be null.
     */
    @e_2
    @o_2("account/googleLogin")
    Observable<LoginAndRegisterResponse> googleLogin(@c_2("code") String code, @c_2("inviter_user_id") Long inviterUserId, @c_2("user_id") Long user_id);

    /**
     * Unlike the Facebook and Google logins, no inviter or guest user id is sent.
     */
    @e_2
    @o_2("account/snapchatLogin")
    Observable<LoginAndRegisterResponse> snapchatLogin(@c_2("id") String id, @c_2("first_name") String first_name, @c_2("last_name") String last_name,@c_2("avatar") String avatar);


    @e_2
    @o_2("users/social/set_ps_id")
    Observable<String> setPsid(@c_2("social_id") String social_id,@c_2("psid") String psid);


    @e_2
    @o_2("users/flash_sale/subscribe")
    Observable<String> subscribeFlashSale(@c_2("event_id") long event_id, @c_2("product_id") long product_id);





}
