/*
 * Declares card, billing-address, country, payment and phone-verification endpoints as Retrofit
 * calls, each returning an RxJava Observable that sends its POST only when subscribed. Most
 * methods are form-encoded, but three take no parameters and no form annotation, so they post an
 * empty body. Cards are named throughout by a card_token string and saved addresses by a
 * delivery_id long, and these two keys link the card calls to the address calls. Every value goes
 * out as text, so JSONObject, JSONArray and Object arguments travel as their string forms.
 */
package com.sytavel.obmeza.network.retrofit.apiservice;

import com.sytavel.obmeza.bean.AddressGroupForCountryList;
import com.sytavel.obmeza.bean.AddressGroupSiteCountryList;
import com.sytavel.obmeza.bean.AllocateResponse;
import com.sytavel.obmeza.bean.CountryListLanguageBean;
import com.sytavel.obmeza.bean.InstallmentsInterest;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.bean.PayResponse;
import com.sytavel.obmeza.bean.PaymentListResponse;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.ShippingAddressSaveResponse;
import com.sytavel.obmeza.bean.State;
import com.sytavel.obmeza.bean.VerifyCodeBean;
import com.sytavel.obmeza.bean.cardinfo.NonResult;
import com.sytavel.obmeza.bean.cardinfo.StripeCardInfo;
import com.sytavel.obmeza.bean.response.CountryEntryValue;
import com.sytavel.obmeza.ui.address.bean.ShippingValueBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public interface PaymentService {
  /**
   * The card list is fetched by phone alone; a null phone drops the only field and posts an empty
   * form.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_list")
  Observable<PaymentListResponse> getCardList(@Field("phone") String phone);

  /**
   * One of two overloads on the same path, and Java picks between them by argument list: 12
   * arguments here, 17 in the other. This form links the card to a saved address through
   * source_type and delivery_id.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_add")
  Observable<StripeCardInfo> addNewCard(
      @Field("card_token_third") String cardTokenThird,
      @Field("email") String email,
      @Field("phone") String phone,
      @Field("encrypted_info") String encryptedInfo,
      @Field("card_fill_type") String cardFillType,
      @Field("created_style") String createdStyle,
      @Field("created_from") String createdFrom,
      @Field("if_verified") int ifVerified,
      @Field("payment_platform") String paymentPlatform,
      @Field("source_type") String sourceType,
      @Field("delivery_id") long deliveryId,
      @Field("card_token") String cardToken);

  /**
   * The older form of the same call: the billing address goes along field by field, under the
   * address book's keys, instead of as a saved address.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_add")
  Observable<StripeCardInfo> addNewCard(
      @Field("card_token_third") String cardTokenThird,
      @Field("email") String email,
      @Field("phone") String phone,
      @Field("encrypted_info") String encryptedInfo,
      @Field("card_fill_type") String cardFillType,
      @Field("created_style") String createdStyle,
      @Field("created_from") String createdFrom,
      @Field("if_verified") int ifVerified,
      @Field("payment_platform") String paymentPlatform,
      @Field("delivery_street_address") String addressLine1,
      @Field("delivery_suburb") String addressLine2,
      @Field("landmark") String landmark,
      @Field("delivery_city") String city,
      @Field("delivery_state") String state,
      @Field("delivery_country") String country,
      @Field("delivery_postcode") String postcode,
      @Field("card_token") String cardToken);

  /**
   * Changes the contact details and address link of an existing card named by card_token, without
   * the card_token_third or fill and creation fields that editCardNumber sends.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_edit")
  Observable<StripeCardInfo> editCard(
      @Field("card_token") String cardToken,
      @Field("email") String email,
      @Field("phone") String phone,
      @Field("encrypted_info") String encryptedInfo,
      @Field("source_type") String sourceType,
      @Field("delivery_id") long deliveryId);

  /**
   * Carries the same twelve fields as the first addNewCard in a different order but posts to
   * card_number_edit. Because the keys are named, the order matters only to Java callers, who must
   * match this signature.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_number_edit")
  Observable<StripeCardInfo> editCardNumber(
      @Field("card_token_third") String cardTokenThird,
      @Field("email") String email,
      @Field("phone") String phone,
      @Field("encrypted_info") String encryptedInfo,
      @Field("card_fill_type") String cardFillType,
      @Field("created_style") String createdStyle,
      @Field("created_from") String createdFrom,
      @Field("if_verified") int ifVerified,
      @Field("payment_platform") String paymentPlatform,
      @Field("card_token") String cardToken,
      @Field("source_type") String sourceType,
      @Field("delivery_id") long deliveryId);

  /**
   * Needs only the card token; the reply type is NonResult from the cardinfo package rather than
   * NothingBean.
   */
  @FormUrlEncoded
  @POST("stripe/app/card_delete")
  Observable<NonResult> requestDelCard(@Field("card_token") String cardToken);

  @POST("installment/info")
  Observable<InstallmentsInterest> getPlanMap();

  /**
   * Reads base_config/country_list, while getSiteCountryList reads config/country_list and adds a
   * type field.
   */
  @POST("base_config/country_list")
  Observable<AddressGroupForCountryList> getCountryListInfo();

  @FormUrlEncoded
  @POST("config/country_list")
  Observable<AddressGroupSiteCountryList> getSiteCountryList(@Field("type") String type);

  /**
   * States are looked up by country name, not by a country code.
   */
  @FormUrlEncoded
  @POST("config/state_list")
  Observable<List<State>> getStateList(@Field("address_country_name") String addressCountryName);

  /**
   * Cities come back in the same State type as states, keyed by country name and state name.
   */
  @FormUrlEncoded
  @POST("config/city_list")
  Observable<List<State>> getCityList(
      @Field("address_country_name") String addressCountryName,
      @Field("state_name") String stateName);

  @POST("base_config/all_country_languages")
  Observable<CountryListLanguageBean> getAllCountryLanguage();

  /**
   * Posts to the bill_address path and filters the list by card_token.
   */
  @FormUrlEncoded
  @POST("users/bill_address")
  Observable<List<ShippingAddressBean>> getShippingAddressList(@Field("card_token") String cardToken);

  /**
   * Returns one address as a list of ShippingValueBean entries rather than as a single object.
   */
  @FormUrlEncoded
  @POST("users/bill_address/info")
  Observable<List<ShippingValueBean>> getShippingAddressInfo(@Field("delivery_id") long deliveryId);

  /**
   * The address values go in the JSONArray sent as one form value, while country, phone area code
   * and the two int flags are separate fields. delivery_id is a primitive long, so 0 is still sent
   * as 0 rather than omitted.
   */
  @FormUrlEncoded
  @POST("users/bill_address/store")
  Observable<ShippingAddressSaveResponse> saveShippingAddress(
      @Field("delivery_id") long deliveryId,
      @Field("source_type") String sourceType,
      @Field("card_token") String cardToken,
      @Field("is_default") int isDefault,
      @Field("country_code") String countryCode,
      @Field("country_name") String countryName,
      @Field("phone_area_code") String phoneAreaCode,
      @Field("is_sensitive") int isSensitive,
      @Field("values") JSONArray values);

  /**
   * The phone is split into area_code and sub_phone, type is an int that is always sent, and the
   * reply is a raw String.
   */
  @FormUrlEncoded
  @POST("common/subscription_save")
  Observable<String> smsSubscribe(
      @Field("area_code") String areaCode, @Field("sub_phone") String subPhone, @Field("type") int type);

  /**
   * Ties an email to the record named by card_token and returns no data.
   */
  @FormUrlEncoded
  @POST("users/addresses/set_email")
  Observable<NothingBean> setShippingAddressEmail(@Field("card_token") String cardToken, @Field("email") String email);

  /**
   * Amounts are Strings, so total_pay goes out exactly as the caller formatted it, such as 12.50,
   * with no numeric conversion.
   */
  @FormUrlEncoded
  @POST("paypal/app/cart")
  Observable<PayResponse> cartPaypalPay(
      @Field("voucher_id") long voucherId,
      @Field("coupon") String coupon,
      @Field("delivery_method") String deliveryMethod,
      @Field("total_pay") String totalPay);

  /**
   * The checkout call, with 32 fields. Primitive fields such as cart_id, voucher_id, points_used
   * and installments are always sent, so a caller with no value must still pass one, such as 0.
   * Any null String or Object field is omitted, so an absent coupon or cvv leaves no key at all.
   * currency_info and jsonObject travel as their text forms.
   */
  @FormUrlEncoded
  @POST("app/pay")
  Observable<PayResponse> requestPay(
      @Field("jsonobject") JSONObject jsonObject,
      @Field("cart_id") int cartId,
      @Field("voucher_id") long voucherId,
      @Field("coupon") String coupon,
      @Field("delivery_id") long deliveryId,
      @Field("delivery_method") String deliveryMethod,
      @Field("delivery_provider_name") String deliveryProviderName,
      @Field("payment_id") String paymentId,
      @Field("card_token") String cardToken,
      @Field("wallet_amount") String walletAmount,
      @Field("points_used") long pointsUsed,
      @Field("session_id") String sessionId,
      @Field("dalsalio_session_id") String dalsalioSessionId,
      @Field("is_quick_pay") int isQuickPay,
      @Field("payment_type") String paymentType,
      @Field("issuer") String issuer,
      @Field("payment_platform") String paymentPlatform,
      @Field("pay_token") String payToken,
      @Field("adlk_id") String adlkId,
      @Field("experiments") String experiments,
      @Field("currency_info") Object currencyInfo,
      @Field("installments") int installments,
      @Field("is_need_shipping_guarantee") int isNeedShippingGuarantee,
      @Field("check_site_valid") int checkSiteValid,
      @Field("paypal_countrycurrency") String paypalCountryCurrency,
      @Field("cvv") String cvv,
      @Field("tip_fee") String tipFee,
      @Field("allocated_platform_acct_id") String allocatedPlatformAcctId,
      @Field("parameters_additional") String parametersAdditional,
      @Field("payment_phone_area_code") String paymentPhoneAreaCode,
      @Field("payment_phone") String paymentPhone,
      @Field("is_risk_sdk_delay") int isRiskSdkDelay);

  @FormUrlEncoded
  @POST("common/initial_cart_merge")
  Observable<String> initial_cart_merge(@Field("old_site_abb") String oldSiteAbb);

  /**
   * Besides the phone, sends a captcha token and action plus cf_token. check_cf is an int flag and
   * is always present.
   */
  @FormUrlEncoded
  @POST("common/get_phone_code")
  Observable<VerifyCodeBean> getPhoneCode(
      @Field("phone") String phone,
      @Field("captcha_token") String captchaToken,
      @Field("captcha_action") String captchaAction,
      @Field("check_cf") int checkCf,
      @Field("cf_token") String cfToken);

  /**
   * card_first_six is a String, so leading zeros survive. amount is a JSONObject sent as its text,
   * and installments is an int that is always sent.
   */
  @POST("payments/platform/account/allocate")
  @FormUrlEncoded
  Observable<AllocateResponse> allocate(
      @Field("user_id") long userId,
      @Field("card_token") String cardToken,
      @Field("email") String email,
      @Field("card_first_six") String cardFirstSix,
      @Field("display_currency") String displayCurrency,
      @Field("shipping_country") String shippingCountry,
      @Field("installments") int installments,
      @Field("jsonobject/amount") JSONObject amount);

  /**
   * Returns the same VerifyCodeBean type as getPhoneCode.
   */
  @FormUrlEncoded
  @POST("common/verify_phone_code")
  Observable<VerifyCodeBean> verifyPhoneCode(@Field("phone") String phone, @Field("phone_code") String phoneCode);

  /**
   * Every field here is a String, including user_id, year and month, unlike the long user_id in
   * allocate. The interface key needs a different Java name because interface is a reserved word.
   */
  @FormUrlEncoded
  @POST("log/error/save/card")
  Observable<NothingBean> logSaveCardError(
      @Field("user_id") String userId,
      @Field("user_token") String userToken,
      @Field("email") String email,
      @Field("country") String country,
      @Field("encrypted_info") String encryptedInfo,
      @Field("card_token") String cardToken,
      @Field("card_type") String cardType,
      @Field("card_bin") String cardBin,
      @Field("card_last4") String cardLast4,
      @Field("year") String year,
      @Field("month") String month,
      @Field("error_type") String errorType,
      @Field("interface") String interfaceName,
      @Field("reason") String reason);

  /**
   * The reply is read straight into a HashMap, so its top-level keys become the map's keys and
   * each value a CountryEntryValue. update_version is an int and always sent.
   */
  @POST("common/country_languages/v1")
  @FormUrlEncoded
  Observable<HashMap<String, CountryEntryValue>> getLanguageMap(
      @Field("update_country") String updateCountry,
      @Field("update_version") int updateVersion);

}
