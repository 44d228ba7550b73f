/*
 * Declares account-side HTTP endpoints as a Retrofit interface: each method is a POST to a path
 * relative to the base URL, and each returns an RxJava Observable that sends the request when
 * subscribed and reads the reply into the given bean. Methods marked FormUrlEncoded send their
 * Field parameters as a form body; a null value for a boxed or String parameter leaves that field
 * out, while primitives are always sent. Methods with no parameters post an empty body, and
 * getToolList alone sends a Body object. The interface holds no state and needs no call order.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.bean.AddressComponentResponse;
import com.sytavel.obmeza.bean.AddressGroup;
import com.sytavel.obmeza.bean.ChooseBuyGoodBean;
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
import com.sytavel.obmeza.ui.membershipbenfits.bean.AllBenefit;
import com.sytavel.obmeza.ui.membershipbenfits.bean.NewMembershipBean;
import com.sytavel.obmeza.ui.address.bean.ShippingValueBean;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Retrofit builds the implementation from these annotations at runtime; Field parameters are only
 * accepted on methods marked FormUrlEncoded, otherwise creating the call fails.
 */
public interface AccountService {

    /**
     * Membership benefits and member info of the membership screens (paths inferred).
     */
    @POST("account/membership/benefits")
    Observable<AllBenefit> getAllBenefit();

    @POST("account/membership/info")
    Observable<NewMembershipBean> newMemberInfo();

    /**
     * This and the next four calls each post only user_id and fill one part of AppUserInfo (wallet
     * and member, cart, community, order, points and check-in); they are separate requests, so a
     * caller wanting all five subscribes to each.
     */
    @FormUrlEncoded
    @POST("account/wallet_member_info")
    Observable<AppUserInfo.UserWalletMemberInfo> getAccountMemberInfo(@Field("user_id") long user_id);
    @FormUrlEncoded
    @POST("account/cart_info")
    Observable<AppUserInfo.UserCartInfo> getAccountCartInfo(@Field("user_id") long user_id);
    @FormUrlEncoded
    @POST("account/community_info")
    Observable<AppUserInfo.UserCommunityInfo> getAccountCommunityInfo(@Field("user_id") long user_id);
    @FormUrlEncoded
    @POST("account/order_info")
    Observable<AppUserInfo.UserOrderInfo> getAccountOrderInfo(@Field("user_id") long user_id);
    @FormUrlEncoded
    @POST("account/points_checkin_info")
    Observable<AppUserInfo.UserOtherInfo> getAccountOthersInfo(@Field("user_id") long user_id);

    /**
     * user_id is a boxed Long, so a null sends only email and user_token; the reply is taken as a
     * String rather than a bean.
     */
    @FormUrlEncoded
    @POST("users/facebook_register_email_verify")
    Observable<String> bindEmailToFacebookAccount(@Field("email") String email, @Field("user_id") Long user_id,@Field("user_token") String user_token);

    /**
     * A null guest_user_id omits user_id, while check_cf and is_link_login, being ints, are sent
     * even when zero; the captcha and cf fields travel in the same form as the credentials.
     */
    @FormUrlEncoded
    @POST("account/emailLogin")
    Observable<LoginAndRegisterResponse> normalLogin(@Field("email") String email,
                                              @Field("password") String password, @Field("user_id") Long guest_user_id,
                                              @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken, @Field("is_link_login") int is_link_login);

    /**
     * The camelCase keys here (phoneNumber, verifyCode, areaCode) differ from the snake_case keys
     * of phoneLoginAndRegisterNew, so the two calls do not take the same form.
     */
    @FormUrlEncoded
    @POST("account/SMSLogin")
    Observable<LoginAndRegisterResponse> phoneRegisterLogin(@Field("phoneNumber") String phoneNumber, @Field("verifyCode") String verifyCode,
                                                     @Field("areaCode") String areaCode, @Field("inviter_user_id") Long inviterUserId, @Field("password") String password, @Field("agree_protocol") int agree_protocol,
                                                     @Field("user_id") Long guest_user_id,@Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    /**
     * Unlike the other phone calls this one sends no inviter or guest user id; subscribe_phone and
     * agree_protocol are ints and so always present.
     */
    @FormUrlEncoded
    @POST("account/sms/register_or_login")
    Observable<LoginAndRegisterResponse> phoneLoginAndRegisterNew(@Field("phone")String phone, @Field("password") String password,
                                                           @Field("area_code")String area_code, @Field("code")String code,
                                                           @Field("subscribe_phone")int subscribe_phone/*是否接收sms  1 接收 0不接收*/,
                                                           @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("agree_protocol") int agree_protocol, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    /**
     * Same keys as phoneRegisterLogin plus subscribe_phone, posted to the register path;
     * inviter_user_id and user_id drop out of the form when null.
     */
    @FormUrlEncoded
    @POST("account/SMSRegister")
    Observable<LoginAndRegisterResponse> phoneRegister(@Field("phoneNumber") String phoneNumber,
                                                @Field("verifyCode") String verifyCode,
                                                @Field("areaCode") String areaCode,
                                                @Field("inviter_user_id") Long inviterUserId,
                                                @Field("password") String password,
                                                @Field("agree_protocol") int agree_protocol,
                                                @Field("subscribe_phone")int subscribe_phone/*是否接收sms  1 接收 0不接收*/,
                                                @Field("user_id") Long guest_user_id,
                                                @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);


    /**
     * The JSONObject becomes one form value through Retrofit's string converter, which by default
     * is toString and so gives the object's JSON text; null Long ids are omitted.
     */
    @FormUrlEncoded
    @POST("account/facebookLogin")
    Observable<LoginAndRegisterResponse> fbLogin(@Field("jsonobject") JSONObject json, @Field("inviter_user_id") Long inviterUserId, @Field("user_id") Long user_id, @Field("psid") String psid);

    @POST("account/guestLogin")
    Observable<LoginAndRegisterResponse> guestLogin();

    /**
     * Sends country_name with areaCode and phoneNumber; the reply is read into VerifyCodeBean,
     * whereas the email code call reads NothingBean.
     */
    @FormUrlEncoded
    @POST("account/sendSMSLoginVerifyCode_v1")
    Observable<VerifyCodeBean> getPhoneCode(@Field("country_name") String country_name, @Field("phoneNumber") String phoneNumber, @Field("areaCode") String areaCode, @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    @FormUrlEncoded
    @POST("users/verification_code/send_v1")
    Observable<NothingBean> getEmailRegisterCode(@Field("email") String email, @Field("type") String type, @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    /**
     * Sends only a URL string under the key imageUrl, not image bytes.
     */
    @FormUrlEncoded
    @POST("account/update_avatar")
    Observable<NothingBean> updateAvatar(@Field("imageUrl") String image_url);

    /**
     * Thirteen form fields: inviter_user_id and user_id are left out when null, and
     * agree_protocol, subscribe_email and check_cf are always sent.
     */
    @FormUrlEncoded
    @POST("account/register")
    Observable<LoginAndRegisterResponse> register(@Field("email") String email, @Field("password") String password, @Field("code") String code, @Field("first_name") String first_name, @Field("last_name") String last_name, @Field("inviter_user_id") Long inviterUserId, @Field("agree_protocol") int agree_protocol, @Field("subscribe_email")int subscribe_email /*是否接收email  1 接收 0不接收*/, @Field("user_id") Long guest_user_id, @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    /**
     * Same profile fields as register but without code or any captcha fields, posted to the
     * email-check path.
     */
    @FormUrlEncoded
    @POST("users/register_email_check")
    Observable<LoginAndRegisterResponse> registerAfterEmailChecked(@Field("email") String email, @Field("password") String password,
                                                             @Field("first_name") String first_name, @Field("last_name") String last_name,
                                                            @Field("inviter_user_id") Long inviterUserId,
                                                            @Field("agree_protocol") int agree_protocol, @Field("subscribe_email")int subscribe_email /*是否接收email  1 接收 0不接收*/,
                                                            @Field("user_id") Long guest_user_id);

    @POST("account/logout")
    Observable<LoginAndRegisterResponse> logout();

    /**
     * The reply stays a raw Gson JsonObject rather than a typed bean.
     */
    @FormUrlEncoded
    @POST("onesignal")
    Observable<JsonObject> setOneSignal(@Field("player_id") String player_id);

    /**
     * All five values are strings, and any null one is left out of the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<NothingBean> feedback(@Field("subject") String subject,@Field("name") String name,@Field("email") String email,@Field("feedback_type") String feedback_type,@Field("feedback_content") String feedback_content);

    /**
     * relationship_type is filled from the parameter named type; gender and type are ints and
     * always sent.
     */
    @FormUrlEncoded
    @POST("account/baby/add")
    Observable<BirthdayResponse> addNewBaby(@Field("name") String name,@Field("gender") int gender,@Field("birthday") String birthday,@Field("relationship_type")int type,@Field("source_channel")String source_channel);

    /**
     * Same fields as addNewBaby plus the numeric id and without source_channel; the reply is
     * NothingBean instead of BirthdayResponse.
     */
    @FormUrlEncoded
    @POST("account/baby/update")
    Observable<NothingBean> updateNewBaby(@Field("id") int id,@Field("name") String name,@Field("gender") int gender,@Field("birthday") String birthday,@Field("relationship_type")int type);

    /**
     * Both country calls read into the same AddressGroup bean from different paths, and nothing in
     * this interface caches them, unlike the list CountryListCache keeps.
     */
    @POST("base_config/country")
    Observable<AddressGroup> getAddressCountryList();

    @POST("base_config/country_old")
    Observable<AddressGroup> getCurrentSiteCountryList();

    /**
     * Country list of older screens (path inferred: the cache keeps replies of "country").
     */
    @POST("country")
    Observable<AddressGroup> getCountryInfo();

    /**
     * flow_id and is_preview are ints and always sent, preview_token and source_type drop out when
     * null; the reply is parsed as a JSON array of AddressComponentResponse.
     */
    @FormUrlEncoded
    @POST("address/component")
    Observable<List<AddressComponentResponse>> getAddressComponentList(@Field("country_code") String country_code, @Field("flow_id") int flow_id, @Field("preview_token") String preview_token, @Field("is_preview") int is_preview, @Field("source_type") String source_type);



    /**
     * Three methods share this path: this one, an overload with only product_id and event_id, and
     * getRnFaveProductInfo, which adds rule_type; the server receives only the keys the chosen
     * method declares.
     */
    @FormUrlEncoded
    @POST("single/product/info")
    Observable<FaveProductInfo> getFaveProductInfo(@Field("brand_code")String brand_code, @Field("product_id") long product_id, @Field("event_id")long event_id, @Field("source_channel")String sourse_channel);

    /**
     * The same call with the product and event only, as the cart and wishlist screens send it.
     */
    @FormUrlEncoded
    @POST("single/product/info")
    Observable<FaveProductInfo> getFaveProductInfo(@Field("product_id") long product_id, @Field("event_id") long event_id);

    @FormUrlEncoded
    @POST("single/product/info")
    Observable<FaveProductInfo> getRnFaveProductInfo(@Field("brand_code")String brand_code, @Field("product_id") long product_id, @Field("event_id")long event_id, @Field("rule_type")int rule_type, @Field("source_channel")String sourse_channel);

    /**
     * product_id is boxed, so a null posts a form with no product key at all.
     */
    @FormUrlEncoded
    @POST("product/recommend_size")
    Observable<CustomizedSizeResponse> getRecommendedSize(@Field("product_id") Long product_id);

        /**
     * The user's default shipping address (path inferred from the addresses calls).
     */
    @POST("users/addresses/default")
    Observable<ShippingAddressBean> getDefaultShippingAddress();

@POST("users/addresses")
    Observable<ShippingAddressListResponse> getAddressList();

    /**
     * 获取区县的信息
     */
    @FormUrlEncoded
    @POST("users/addresses/info")
    Observable<List<ShippingValueBean>> getAddressEditDetail(@Field("delivery_id")long delivery_id);


    /**
     * The JSONArray of component values goes as one form field, turned into text by Retrofit's
     * string converter (toString by default), so the server gets the array's JSON under the key
     * values.
     */
    @FormUrlEncoded
    @POST("users/addresses/store")
    Observable<ShippingAddressSaveResponse> saveAddress(@Field("delivery_id")long delivery_id,
                                                 @Field("is_default")int is_default,
                                                 @Field("country_code")String country_code,
                                                 @Field("country_name")String country_name,
                                                 @Field("phone_area_code")String phone_area_code,
                                                 @Field("is_sensitive")int is_sensitive/*使用1代替true，取代false*/,
                                                 @Field("values")JSONArray component);

    @FormUrlEncoded
    @POST("users/addresses/set_id_number")
    Observable<String> saveSaudiIdNumber(@Field("id_number")String idNumber);

    /**
     * claim_id is a String here even though most other ids in this interface are numeric.
     */
    @FormUrlEncoded
    @POST("voucher/claim")
    Observable<GetUserClaimBean> getUserClaim(@Field("claim_type")String claim_type, @Field("claim_id")String claim_id);

    /**
     * user_id is a String here, unlike the long and Long ids elsewhere, and drops out when null;
     * the two int flags are always sent.
     */
    @FormUrlEncoded
    @POST("users/subscribed")
    Observable<GetUserClaimBean> pushStatus(@Field("user_id")String user_id,@Field("is_subscribed")int is_subscribed,@Field("is_need_push_benefit")int is_need_push_benefit,@Field("app_platform")String app_platform,@Field("app_token")String app_token);


    @POST("users/points")
    Observable<PointList> getUserPoints();

    /**
     * The type goes under the literal key long/type, whose slash the form encoder percent-escapes;
     * voucher_ids takes the string passed as discountList.
     */
    @FormUrlEncoded
    @POST("users/vouchers")
    Observable<RewardsResponse> getUserVouchers(@Field("long/type")int type,@Field("voucher_ids")String discountList,@Field("page") int page,@Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("users/vouchers/redeem")
    Observable<NothingBean> redeemVoucher(@Field("voucher_id")long voucher_id);

    /**
     * Uses the long/delivery_id key, as do setDefaultAddress and deleteAddress, while
     * getAddressEditDetail and saveAddress send a plain delivery_id.
     */
    @FormUrlEncoded
    @POST("users/addresses/details")
    Observable<ShippingAddressBean> getDetailsAddress(@Field("long/delivery_id")long delivery_id);

    /**
     * The id travels under long/post_id, the same key unlockPointsTarget uses; the reply type is
     * declared as ArrayList, not List.
     */
    @FormUrlEncoded
    @POST("pointsTarget")
    Observable<ArrayList<ShareGetPointsBean>> getPointsTarget(@Field("long/post_id") long post_id);

    /**
     * Pages through the notifications of one show_type_id; page and page_size are ints and always
     * sent.
     */
    @FormUrlEncoded
    @POST("notification/list")
    Observable<Notification.List> getTypeNotification(@Field("page") int page, @Field("page_size") int page_size, @Field("show_type_id")int type_id);

    @POST("notification/nav")
    Observable<NotificationNav> getNotificationList();

    /**
     * The notification id is sent as a String, not a number.
     */
    @FormUrlEncoded
    @POST("notification/detail")
    Observable<NotifyBean> getNotifyDetail(@Field("id") String id);


    /**
     * Sends both last_id and page; the reply is a bare list of Notification, unlike the
     * Notification.List of getTypeNotification.
     */
    @FormUrlEncoded
    @POST("patlife/notificationlist")
    Observable<List<Notification>> getLifeNotification(@Field("type") int type,@Field("last_id")long last_id,@Field("page")int page,@Field("page_size")int page_size);


    /**
     * last_id is an int here, while getLifeNotification sends a long last_id.
     */
    @FormUrlEncoded
    @POST("account/buygoods")
    Observable<List<PostLifeGoodsBean>> getBuyGoods(@Field("last_id")int last_id,@Field("page_size")int page_size );

    /** The same bought goods as getBuyGoods, read into the old choose-product page's bean. */
    @FormUrlEncoded
    @POST("account/buygoods")
    Observable<List<ChooseBuyGoodBean>> getChooseBuyGoods(@Field("last_id") int last_id, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("users/favorites")
    Observable<MsgListResp<SaveProductsResponse>> getFaveProducts(@Field("page") int page, @Field("page_size") int page_size);


    /**
     * figure_id is boxed, so a null leaves it out of the form, whereas deleteCustomizedSize takes
     * a primitive and always sends an id; height and weight go as strings, unit as an int.
     */
    @FormUrlEncoded
    @POST("users/figure_info/add_or_edit")
    Observable<String> addOrUpdateCustomizedSize(@Field("figure_id") Integer figure_id, @Field("figure_name")String figure_name, @Field("height")String height, @Field("weight")String weight, @Field("unit")int unit);

    @FormUrlEncoded
    @POST("users/figure_info/delete")
    Observable<String> deleteCustomizedSize(@Field("figure_id") int figure_id);

    /**
     * The one Body parameter in this interface: the reminder list becomes the whole request body
     * through Retrofit's configured converter, and Retrofit rejects a Body on a FormUrlEncoded
     * method.
     */
    @POST("users/my_account")
    Observable<ToolList> getToolList(@Body ArrayList<RemindList.Reminder> account_data_arr);


    /**
     * The preference goes as a single tag string; this call and savUserCategoryPreference differ
     * only in path.
     */
    @FormUrlEncoded
    @POST("users/user_preference/save")
    Observable<String> savUserPreference(@Field("tag") String tag);

    @POST("users/user_preference/get_config")
    Observable<NewComerFavoriteResponse> getNewComerFavoriteList();

    @POST("users/user_category_preference/get_config")
    Observable<UserCategoryPreferenceResponse> getUserCategoryPreference();

    @FormUrlEncoded
    @POST("users/user_category_preference/save")
    Observable<String> savUserCategoryPreference(@Field("tag") String tag);


    /**
     * Modules of the check-in page; check_in 1 checks the user in first.
     */
    @FormUrlEncoded
    @POST("account/checkin/index")
    Observable<List<com.sytavel.obmeza.bean.NewCheckIn>> checkInIndex(@Field("check_in") int check_in);

    /**
     * nav_id is a long; page and page_size are ints and always sent.
     */
    @FormUrlEncoded
    @POST("account/checkin/nav")
    Observable<HomeCategoryResp> checkInNav(@Field("nav_id") long nav_id, @Field("page") int page, @Field("page_size") int page_size);


    @FormUrlEncoded
    @POST("account/claim_checkin_task_reward")
    Observable<String> claimTaskReward(@Field("task_id") int task_id);


    @FormUrlEncoded
    @POST("account/checkIn/remind")
    Observable<SetRemindResponse> setRemind(@Field("is_remind") int is_remind);

    /**
     * Pairs the long/post_id key with a plain target_type key in one form.
     */
    @FormUrlEncoded
    @POST("pointsTarget/unlock")
    Observable<PointsTargetUnlockBean> unlockPointsTarget(@Field("long/post_id")long post_id,@Field("target_type")String target_type);


    /**
     * Sends the current and the new password together in one form.
     */
    @FormUrlEncoded
    @POST("users/password/update")
    Observable<NothingBean> updatePassword(@Field("password") String password, @Field("new_password") String new_password);

    /**
     * area_code, phone and email are optional strings; null ones are left out, so one request
     * shape can carry either a phone or an email reset.
     */
    @FormUrlEncoded
    @POST("users/password/reset")
    Observable<ResetPasswordBean> resetPassword(@Field("area_code") String areaCode, @Field("phone") String phone,
                                         @Field("email") String email, @Field("password") String password, @Field("token") String token, @Field("verify_code") String verify_code);

    /**
     * gender is an int and always sent; the reply is read as a list of NothingBean.
     */
    @FormUrlEncoded
    @POST("users/profile/update")
    Observable<List<NothingBean>> updateName(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("gender") int gender, @Field("birthday") String birthday);

    /**
     * 绑定email
     */
    @FormUrlEncoded
    @POST("user/send_push_email")
    Observable<EmailBean> sendPushEmail(@Field("email") String email, @Field("is_register_email_verify") Integer is_register_email_verify);

    /**
     * 获取绑定的email
     *
     */
    @POST("user/get_push_email")
    Observable<EmailBean> getPushEmail();

    @POST("users/get_subscribe")
    Observable<SmsPushBean> getSubscribe();

    /**
     * Carries the same captcha and cf fields as the login calls; area_code, phone and email are
     * each omitted when null.
     */
    @FormUrlEncoded
    @POST("account/forgotpassword")
    Observable<NothingBean> forgotPassword(@Field("area_code") String areaCode, @Field("phone") String phone, @Field("email") String email, @Field("captcha_token") String captcha_token, @Field("captcha_action") String captcha_action, @Field("check_cf") int check_cf, @Field("cf_token") String cfToken);

    /**
     * Plain page and page_size paging; getUserPointsHistory below pages the same way.
     */
    @FormUrlEncoded
    @POST("users/wallets/records")
    Observable<WalletHistoryListInfo> getWalletHistory(@Field("page") int page, @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("users/points/history")
    Observable<List<PointHistoryBean>> getUserPointsHistory(@Field("page") int page, @Field("page_size") int page_size);

    /**
     * email跳转验证
     */
    @FormUrlEncoded
    @POST("account/email/confirm")
    Observable<String> accountEmailConfirm(@Field("user_id") Long user_id, @Field("email") String email);

    /**
     * type is an int and always sent, while a null Long user_id drops that field.
     */
    @FormUrlEncoded
    @POST("account/protocol/agree")
    Observable<String> accountPolicy(@Field("user_id") Long user_id, @Field("email") String email,@Field("type") int type);

    /**
     * Twenty form fields, all strings except delivery_id, is_default and type; null strings are
     * left out, so a partial address posts fewer keys rather than empty values.
     */
    @FormUrlEncoded
    @POST("users/addresses/add")
    Observable<ShippingAddressBean> addNewAddress(@Field("delivery_name") String deliveryName,
                                           @Field("delivery_lastname") String delivery_lastname,
                                           @Field("delivery_street_address") String deliveryAddressOne,
                                           @Field("delivery_suburb") String deliveryAddressTwo,
                                           @Field("landmark") String mLandmark,
                                           @Field("delivery_city") String deliveryCity,
                                           @Field("delivery_state") String deliveryProvince,
                                           @Field("state_abbreviation") String state_abbreviation,
                                           @Field("delivery_postcode") String deliveryPin,
                                           @Field("delivery_email") String delivery_email,
                                           @Field("delivery_phone") String delivery_phoneNumber,
                                           @Field("delivery_emergency_phone") String delivery_emergency_phone,
                                           @Field("delivery_country") String mCountry,
                                           @Field("delivery_id") long delivery_id,
                                           @Field("is_default") int is_default,
                                           @Field("delivery_street_address2") String delivery_street_address2,
                                           @Field("delivery_region") String delivery_region /*国家编码*/,
                                           @Field("other") String other,
                                           @Field("type") int type,
                                           @Field("phone_area_code") String phone_area_code/*国家电话号码前缀代码*/);


    @FormUrlEncoded
    @POST("users/addresses/set_default")
    Observable<SetDefaultResponse> setDefaultAddress(@Field("long/delivery_id") long delivery_id);

    @FormUrlEncoded
    @POST("users/addresses/delete")
    Observable<NothingBean> deleteAddress(@Field("long/delivery_id") long delivery_id);


    @POST("account/baby")
    Observable<BirthdayResponse> getBabyList();

    @FormUrlEncoded
    @POST("users/push_subscribed_popup")
    Observable<UpdateBroadcastBean.PopupBean> getPointPushPopup(@Field("push_popup_type") int push_popup_type);

    /**
     * product_id, page and page_id are all strings here, and each one is dropped when null.
     */
    @FormUrlEncoded
    @POST("account/create_invite_link")
    Observable<ShareBeans> createShareLink(@Field("product_id") String product_id, @Field("page") String page, @Field("page_id") String page_id);

    @POST("users/token/exchange")
    Observable<Token> exchangeToken();

    @POST("users/user_invite_code")
    Observable<InviteCode> getInviteCode();


    /**
     * user_id is boxed, so a null posts a form with no fields.
     */
    @FormUrlEncoded
    @POST("user")
    Observable<OnlyUserInfoResponse> getOnlyUserInfo(@Field("user_id") Long user_id);

    /**
     * Sends code with the inviter and user ids, and each Long drops out of the form when null.
     */
    @FormUrlEncoded
    @POST("account/googleLogin")
    Observable<LoginAndRegisterResponse> googleLogin(@Field("code") String code, @Field("inviter_user_id") Long inviterUserId, @Field("user_id") Long user_id);

    /**
     * Unlike the other social logins, no inviter or guest id is sent, only id and the profile
     * fields.
     */
    @FormUrlEncoded
    @POST("account/snapchatLogin")
    Observable<LoginAndRegisterResponse> snapchatLogin(@Field("id") String id, @Field("first_name") String first_name, @Field("last_name") String last_name,@Field("avatar") String avatar);


    @FormUrlEncoded
    @POST("users/social/set_ps_id")
    Observable<String> setPsid(@Field("social_id") String social_id,@Field("psid") String psid);


    /**
     * event_id and product_id are primitive longs, so both are always sent.
     */
    @FormUrlEncoded
    @POST("users/flash_sale/subscribe")
    Observable<String> subscribeFlashSale(@Field("event_id") long event_id, @Field("product_id") long product_id);





}
