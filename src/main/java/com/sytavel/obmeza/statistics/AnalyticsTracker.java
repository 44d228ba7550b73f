/*
 * Sends shopping, sign-up and screen events from the app to several channels: Firebase Analytics
 * bundles, Facebook app events, AppsFlyer maps through AppsFlyerTracker, Branch events, an ads-kit
 * conversion tracker, and server pushes through ApiServices.getCApiService(). Many public methods
 * are aliases that forward to a small set of workers. The AppsFlyer workers stamp each map through
 * addCommonParams with a timestamp, a tid and the device id. A caller-supplied id ("old", "tid" or
 * "prodType" in trackAddToCart) is reused as the event id across channels so one user action
 * shares it. Cart changes end with refreshCartItems, which re-reads the cart from the server and
 * stores its lines for other trackers.
 */
package com.sytavel.obmeza.statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.Utility;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;
import com.sytavel.obmeza.bean.CartEmarsItemBean;
import com.sytavel.obmeza.bean.CartEmarsItemsResponse;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.CheckoutResponse2;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.ProductSkuPairs;
import com.sytavel.obmeza.bean.UserInfo;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.emarsys.CartItemBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventCache;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DensityUtils;
import com.orhanobut.logger.Logger;
import com.twitter.sdk.android.core.Twitter;

import injection.ConversionEventBuilder;
import injection.SAAKApplication;
import injection.SAAKConversionEvent;
import injection.SAAKRegistrationConfiguration;
import injection.SnapAppAdsKit;
import conversion.ConversionEvent;
import api2.ApiServices;
import app.track.TrackDispatcher;
import keys.ApiKeyProvider;
import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.network.helper.ParamSigner;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.appsflyer.AppsFlyerTracker;
import analytics.AnalyticsManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NumberFormatter;

/**
 * All members are static, so the fields below are shared by the whole process, and nothing in this
 * class synchronizes access to them.
 */
public class AnalyticsTracker {
  /**
   * Cached ads-kit instance. trackConversionEvent fills it from SAAKApplication.getAppAdsKit() on
   * first use and retries on later calls while that returns null.
   */
  private static SnapAppAdsKit eventTracker;

  /**
   * One logger is shared by the four Facebook logging methods. Whichever of them runs first
   * creates it with the context it was given, and every later call reuses that instance.
   */
  private static AppEventsLogger facebookLogger;

  /**
   * Becomes true only after setFirebaseSiteProperty has set default parameters that include a
   * non-empty site. From then on that method does nothing for the rest of the process.
   */
  private static boolean siteReported = false;
  /**
   * Ids already seen by isAlreadyTracked. The list is created lazily on first use, and this class
   * only ever adds to it.
   */
  private static List<Long> footerViews;

  /**
   * Logs remove_from_cart to Firebase and then reloads the stored cart lines. The item's variant
   * comes from prodCategory, and its price is parsed from the unitPrice string.
   */
  public static void removeFromCart(Context context, String title, long productID, String unitPrice,
                                    long skuID, int count, String prodType, String prodCategory) {
    Bundle product = new Bundle();
    product.putString("item_id", String.valueOf(productID));
    product.putString("item_category", "");
    product.putString("item_variant", String.valueOf(prodCategory));
    product.putString("item_brand", "ObmeZa");
    product.putDouble("price", NumberFormatter.parseDoubleSafe(unitPrice));

    Bundle remove = new Bundle();
    remove.putString("currency", "USD");
    // The absolute value keeps the total positive even for a negative count: count -2 at "3.50"
    // gives |-7.0| = 7.0.
    remove.putDouble("value", Math.abs(count * NumberFormatter.parseDoubleSafe(unitPrice)));
    remove.putParcelableArray("items", new Parcelable[]{product});

    logFirebaseEvent(context, "remove_from_cart", remove);
    // Re-reads the cart from the server so that AnalyticsManager and EmarsysEventCache hold the
    // lines after this change.
    refreshCartItems();

  }

  // Names the wishlist and favourite buttons use for addToWishlist.
  public static void trackAddToWishlist(Context context, String title, long productID, String unitPrice,
                                        String category, String prodType) {
    addToWishlist(context, title, productID, unitPrice, category, prodType);
  }

  public static void trackAddToFavorites(Context context, String title, long productID, String unitPrice,
                                         String category, String prodType) {
    addToWishlist(context, title, productID, unitPrice, category, prodType);
  }

  public static void trackMoveToWishlist(Context context, String title, long productID, String unitPrice,
                                         String category, String prodType) {
    addToWishlist(context, title, productID, unitPrice, category, prodType);
  }

  /**
   * Reports one wishlist addition, with quantity 1, to Facebook, AppsFlyer and Firebase. A null
   * context stops all three. prodType is passed on as the AppsFlyer tid, and category becomes the
   * Firebase item variant.
   */
  public static void addToWishlist(Context context, String title, long productID, String unitPrice,
                                   String category, String prodType) {
    if (context == null) {
      return;
    }
    //facebook分析数据
    Bundle bundle = new Bundle();
    bundle.putString("fb_currency", "USD");
    bundle.putString("fb_content_type", "product");
    bundle.putString("fb_description", title);
    bundle.putString("fb_content_id", String.valueOf(productID));
    bundle.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, unitPrice);
    // Facebook logs this only when the configured event list contains
    // EVENT_NAME_ADDED_TO_WISHLIST, as checked in logFacebookEventWithParams.
    logFacebookEventWithParams(context.getApplicationContext(), AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, bundle);

    //AF分析数据

    JSONObject skuQuantity = new JSONObject();
    ArrayList<JSONObject> operationContent = new ArrayList<>();
    try {
      skuQuantity.put("id", String.valueOf(productID));
      skuQuantity.put("quantity", 1);
      operationContent.add(skuQuantity);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HashMap<String, Object> params = new HashMap<>();
    params.put("af_content", operationContent);
    params.put("af_content_type", "add to wishlist");
    params.put("af_content_id", String.valueOf(productID));
    params.put("af_price", String.valueOf(unitPrice));
    params.put("af_currency", "USD");
    // These params hold neither product_id nor sku_id. So trackAppsFlyerProductPair builds no id
    // pair, and af_content_id stays the product id set above.
    trackAppsFlyerProductPair("af_add_to_wishlist", params, prodType);

    //firebase
    Bundle itemBundle = new Bundle();
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(productID));
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "");
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, "" + category);
    itemBundle.putString(FirebaseAnalytics.Param.ITEM_BRAND, "ObmeZa");
    itemBundle.putDouble("price", NumberFormatter.parseDoubleSafe(unitPrice));
    // The quantity goes only on the copy placed in "items"; itemBundle itself is left without it.
    Bundle clone = new Bundle(itemBundle);
    clone.putLong(FirebaseAnalytics.Param.QUANTITY, 1L);

    Bundle addWishlist = new Bundle();
    addWishlist.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
    addWishlist.putString("currency", "USD");
    addWishlist.putDouble("value", NumberFormatter.parseDoubleSafe(unitPrice));
    addWishlist.putParcelableArray("items", new Parcelable[]{clone});

    logFirebaseEvent(context.getApplicationContext(), FirebaseAnalytics.Event.ADD_TO_WISHLIST, addWishlist);
  }

  /**
   * Forwards an ads-kit conversion. If no kit instance can be obtained, the event is dropped
   * silently.
   */
  public static void trackConversionEvent(SAAKRegistrationConfiguration registrationConfiguration, ConversionEvent conversionEvent) {
    if (eventTracker == null) {
      // The instance is looked up lazily, so calls made before the kit is ready just retry the
      // lookup.
      eventTracker = SAAKApplication.getAppAdsKit();
    }

    if (eventTracker == null) {
      return;
    }
    eventTracker.track(registrationConfiguration, conversionEvent);
  }

  /**
   * 上报ML购物车数据
   */

  public static void refreshCartItems() {
    // Fetches the current cart lines and turns each non-null sku into a CartItemBean holding its
    // sku id, line total and quantity. The result is replaced wholesale in both stores.
    ApiServices.getCartService().getCartItemList(0, "", 0L, "", "")
        .compose(ApiServices.ioTransformer())
        .subscribe(new BaseObserver<CartEmarsItemsResponse>(FacebookSdk.getApplicationContext(), "getCartItemList") {
          @Override
          public void onResponse(CartEmarsItemsResponse response) {
            Logger.log(Log.WARN, getClass().getName(), "getCartItemList onResponse：" + response, null);
            if (response != null) {
              List<CartEmarsItemBean> cart_items = response.getSkus();
              List<CartItemBean> cartItemBeanList = new ArrayList<>();
              if (cart_items != null && cart_items.size() > 0) {
                for (int i = 0; i < cart_items.size(); i++) {
                  CartEmarsItemBean cart_record = cart_items.get(i);
                  if (cart_record != null) {
                    int quantity = cart_record.getQuantity();
                    float price = cart_record.getPrice();
                    // The line total is quantity times unit price. For example, 3 at 4.99f gives
                    // about 14.97. It is passed through Util.formatNumber with Locale.US and 2
                    // digits, then parsed back to a double.
                    float priceValue = quantity * price;
                    String priceStr = Util.formatNumber(Locale.US, String.valueOf(priceValue), 2);
                    CartItemBean cart = new CartItemBean(String.valueOf(cart_record.getSku_id()), NumberFormatter.parseDoubleSafe(priceStr), quantity);
                    cartItemBeanList.add(cart);
                  }
                }
              }
              // Both stores receive the same list. A response with no skus saves an empty list; a
              // null response leaves both stores untouched.
              AnalyticsManager.getInstance().saveCartItems(cartItemBeanList);
              EmarsysEventCache.saveCartChange(cartItemBeanList);
            }
          }

          @Override
          public void onErrors(Throwable e) {
            // Failures are only logged, so both stores keep whatever they held before.
            Logger.log(Log.WARN, getClass().getName(), "getCartItemList onErrors", e);
          }
        });
  }

  /**
   * Builds one Firebase item per matched product across all cart groups and logs view_cart.
   * cartResponse must not be null, because it is read without a check. Null groups, null product
   * lists and null products are skipped.
   */
  public static void trackViewCart(CartResponse cartResponse) {
    List<Parcelable> contents = new ArrayList<>();
    if (cartResponse.cart_records != null && cartResponse.cart_records.size() > 0) {
      for (int i = 0; i < cartResponse.cart_records.size(); i++) {
        CartSkuGroup cart_record = cartResponse.cart_records.get(i);
        if (cart_record != null && cart_record.getMatched_products() != null && cart_record.getMatched_products().size() > 0) {
          for (int j = 0; j < cart_record.getMatched_products().size(); j++) {
            CartSku product = cart_record.getMatched_products().get(j);
            if (product != null) {
              Bundle item = new Bundle();
              item.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(product.getSku_id()));

              item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "");
              item.putString(FirebaseAnalytics.Param.ITEM_VARIANT, String.valueOf(product.getColor()));
              item.putString(FirebaseAnalytics.Param.ITEM_BRAND, "ObmeZa");
              item.putDouble("price", NumberFormatter.parseDoubleSafe(product.getPrice()));

              Bundle temp = new Bundle(item);
              // The quantity is placed only on the copy that goes into the list.
              temp.putLong(FirebaseAnalytics.Param.QUANTITY, product.getQuantity());
              contents.add(temp);
            }
          }
        }
      }
    }

    Bundle viewCart = new Bundle();
    viewCart.putString("currency", "USD");
    // Without cart_info the event carries no value key at all.
    if (cartResponse.cart_info != null) {
      viewCart.putDouble("value", NumberFormatter.parseDoubleSafe(cartResponse.cart_info.total_amount));
    }
    // If nothing matched, "items" is an empty array rather than being absent.
    viewCart.putParcelableArray("items", contents.toArray(new Parcelable[]{}));
    logFirebaseEvent(ObmezaApplication.getInstance().getApplicationContext(), FirebaseAnalytics.Event.VIEW_CART, viewCart);
  }

  /**
   * Builds a summary of sku ids, total quantity and cart amount and sends it through
   * pushSnapchatData as CUSTOM_EVENT_1. cartResponse must not be null.
   */
  public static void trackCartSummary(CartResponse cartResponse) {
    Map<String, Object> params = new HashMap<>();

    JSONArray jarray = new JSONArray();
    int itemsCount = 0;
    if (cartResponse.cart_records != null && cartResponse.cart_records.size() > 0) {
      for (int i = 0; i < cartResponse.cart_records.size(); i++) {
        CartSkuGroup cart_record = cartResponse.cart_records.get(i);
        if (cart_record != null && cart_record.getMatched_products() != null && cart_record.getMatched_products().size() > 0) {
          for (int j = 0; j < cart_record.getMatched_products().size(); j++) {
            CartSku product = cart_record.getMatched_products().get(j);
            if (product != null) {
              jarray.put("" + product.getSku_id());
              // number_items is the sum of quantities, not the count of lines. Two lines with
              // quantities 2 and 1 give "3".
              itemsCount += product.getQuantity();
            }
          }
        }
      }
      // price is set only when the cart has records and cart_info is present.
      if (cartResponse.cart_info != null) {
        params.put("price", "" + cartResponse.cart_info.total_amount);
      }
    }
    // Commas in the JSON text become semicolons. ["12","34"] becomes ["12";"34"].
    params.put("item_ids", jarray.toString().replace(",", ";"));
    params.put("event_type", "CUSTOM_EVENT_1");
    params.put("number_items", "" + itemsCount);
    params.put("item_category", "");
    params.put("event_tag", "");
    // No event id is passed, so pushSnapchatData draws a new one for this summary.
    pushSnapchatData(params, "");
  }

  /**
   * Adds obmeza_timestamp, tid and device_id to params in place. Callers that hand in their own
   * map will see these keys added to it. A null map is left alone.
   */
  private static void addCommonParams(HashMap<String, Object> params, String old) {
    if (null != params) {
      long timestamp = AppLocalConfig.getInstance().getCurrentTimeStamp();
      if (!StringUtils.isEmpty(String.valueOf(timestamp))) {
        params.put("obmeza_timestamp", String.valueOf(timestamp));
      }
      // A caller's tid is kept so one action can share an id across channels. When none is given,
      // TrackDispatcher.newTid() supplies one.
      params.put("tid", StringUtils.isEmpty(old) ? TrackDispatcher.newTid() : old);
      params.put("device_id", DeviceInfo.getInstance().deviceId);
    }
  }

  /**
   * Maps checkout options onto Firebase item fields: Color goes to ITEM_CATEGORY and Size goes to
   * ITEM_CATEGORY2. Name matching is case-sensitive, and a later option with the same name
   * overwrites an earlier one. option must not be null.
   */
  private static void addOptionParams(Bundle data, ArrayList<Option> option) {

    for (int j = 0; j < option.size(); j++) {
      if (option.get(j) != null) {
        if ("Color".equals(option.get(j).getOption_name())) {
          data.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, String.valueOf(option.get(j).getOption_value()));
        } else if ("Size".equals(option.get(j).getOption_name())) {
          data.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, String.valueOf(option.get(j).getOption_value()));
        }
      }
    }
  }


  /** The same as {@link #logFirebaseEvent}. */
  public static void logEvent(Context context, String eventName, Bundle params) {
    logFirebaseEvent(context, eventName, params);
  }

  /** {@link #logEvent(Context, String, Bundle)} with the values put into a Bundle. */
  public static void logEvent(Context context, String eventName, Map<String, String> params) {
    // Only string values are copied. A null map logs the event with an empty bundle.
    Bundle bundle = new Bundle();
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        bundle.putString(entry.getKey(), entry.getValue());
      }
    }
    logEvent(context, eventName, bundle);
  }

  /** The same as {@link #trackAppsFlyerSimple}. */
  public static void logAppsFlyerEvent(String eventName, Map<String, Object> params) {
    // The copy keeps the keys added downstream (common params, af_content_type, af_content_list)
    // out of the caller's map. A null map stays null, and trackAppsFlyerList then replaces it.
    trackAppsFlyerSimple(eventName, params == null ? null : new HashMap<>(params));
  }

  /** An event of a page opened from a deep link: the link's value goes along as "deep_link_value". */
  public static void logAppsFlyerEventWithLink(String eventName, Map<String, Object> params, String deepLinkValue) {
    // deep_link_value is put even when it is null. The copy leaves the caller's map unchanged.
    HashMap<String, Object> withLink = params == null ? new HashMap<>() : new HashMap<>(params);
    withLink.put("deep_link_value", deepLinkValue);
    trackAppsFlyerSimple(eventName, withLink);
  }

  /** Logs a Branch event for a list the user saw: its type and its item ids, comma-separated. */
  public static void logBranchEvent(Context context, String eventName, Map<String, String> customData, String type, List<String> ids) {
    Map<String, String> data = new HashMap<>();
    if (customData != null) {
      data.putAll(customData);
    }
    // type and ids are written after customData, so they replace any content_type or content_list
    // keys it held.
    if (!StringUtils.isEmpty(type)) {
      data.put("content_type", type);
    }
    if (ids != null && !ids.isEmpty()) {
      // Ids are joined with commas: ["7","9"] becomes "7,9".
      data.put("content_list", android.text.TextUtils.join(",", ids));
    }
    logBranchEvent(context, eventName, data);
  }

  /** Logs a Branch event with the given custom data. */
  public static void logBranchEvent(Context context, String eventName, Map<String, String> customData) {
    // A new BranchEvent is built on every call. Each custom-data entry is copied onto it as a
    // string property.
    io.branch.referral.util.BranchEvent event = new io.branch.referral.util.BranchEvent(eventName);
    if (customData != null) {
      for (Map.Entry<String, String> entry : customData.entrySet()) {
        event.addCustomDataProperty(entry.getKey(), entry.getValue());
      }
    }
    event.logEvent(context);
  }

  /**
   * Logs a purchase on Branch with one content item per SKU line (its SKU id and quantity), under
   * the event id that every channel of this purchase shares.
   */
  public static void trackBranchPurchase(Context context, io.branch.referral.util.BranchEvent event, List<Cart_records> skuList, String eventId) {
    // Each record adds one content item, using its sku id as both canonical identifier and sku,
    // and its quantity as a double. A null list logs the event with only event_id added.
    if (skuList != null) {
      for (Cart_records record : skuList) {
        event.addContentItems(new io.branch.indexing.BranchUniversalObject()
            .setCanonicalIdentifier(String.valueOf(record.sku_id))
            .setContentMetadata(new io.branch.referral.util.ContentMetadata()
                .setSku(String.valueOf(record.sku_id)).setQuantity((double) record.quantity)));
      }
    }
    event.addCustomDataProperty("event_id", eventId);
    event.logEvent(context);
  }

  /* Other names the screens use for the calls below and above. */
  public static void logAnalyticsEvent(Context context, String eventName, Bundle params) {
    logFirebaseEvent(context, eventName, params);
  }

  /**
   * Sends a Facebook event carrying a value to sum. It is subject to the same configured-name gate
   * as the other Facebook methods.
   */
  public static void logFbEvent(Context context, String name, Bundle params, double valueToSum) {
    logFacebookValueEvent(context, name, params, valueToSum);
  }

  /**
   * Both view-content names forward to pushFacebookData. The given map is then modified on a pool
   * thread, so callers should not reuse it.
   */
  public static void logViewContent(Map<String, Object> eventInfo, String old) {
    pushFacebookData(eventInfo, old);
  }

  public static void logViewContentItem(Map<String, Object> eventInfo, String old) {
    pushFacebookData(eventInfo, old);
  }

  /**
   * trackScreen, logAfEvent and the tid overload of trackEvent all go through trackAppsFlyerEvent.
   * There the caller's map gets the common params added in place.
   */
  public static void trackScreen(String eventName, HashMap<String, Object> params, String tid) {
    trackAppsFlyerEvent(eventName, params, tid);
  }

  public static void logAfEvent(String eventName, HashMap<String, Object> params, String tid) {
    trackAppsFlyerEvent(eventName, params, tid);
  }

  /**
   * Sends a list view: type becomes af_content_type and the non-empty ids become af_content_list.
   */
  public static void logListView(String eventName, HashMap<String, Object> params, String type, List<String> ids) {
    trackAppsFlyerList(eventName, params, type, ids);
  }

  public static void trackEvent(String eventName, HashMap<String, Object> params, String tid) {
    trackAppsFlyerEvent(eventName, params, tid);
  }

  /** Reports a page view under pageKey. */
  public static void trackPage(String pageKey) {
    com.sytavel.obmeza.utils.EmarsysEventTracker.trackPageView(pageKey);
  }

  /**
   * These Map overloads go through logAppsFlyerEvent, which copies the map before the list worker
   * adds the common params.
   */
  public static void trackAppsFlyerEvent(String eventName, Map<String, Object> params) {
    logAppsFlyerEvent(eventName, params);
  }

  public static void trackEvent(String eventName, Map<String, Object> params) {
    logAppsFlyerEvent(eventName, params);
  }

  public static void track(String eventName, Map<String, Object> params) {
    logAppsFlyerEvent(eventName, params);
  }

  /**
   * Purchase path. cartRecords become the comma-separated list params and af_content. An empty or
   * null list sends nothing.
   */
  public static void logAppsFlyerEvent(String eventName, HashMap<String, Object> params, List<Cart_records> cartRecords, String tid) {
    trackAppsFlyerPurchase(eventName, params, cartRecords, tid);
  }

  /**
   * The argument order differs from trackAddToCart: skuId comes before unitPrice and productId
   * after it, and they are swapped back here. trackId lands in the prodType slot, which
   * trackAddToCart uses as the shared event id.
   */
  public static void logAddToCart(Context context, String title, long skuId, String unitPrice, long productId,
                                  int count, String trackId) {
    trackAddToCart(context, title, productId, unitPrice, skuId, count, trackId, "");
  }

  public static void logAddToCart(Context context, String title, long skuId, String unitPrice, long productId,
                                  int count, String trackId, String source) {
    trackAddToCart(context, title, productId, unitPrice, skuId, count, trackId, source);
  }

  public static void logFirebaseEvent(Context context, String eventName, Bundle params) {
    if (context != null) {
      //降低Google数据采集。
      boolean googleEnable = AppLocalConfig.getInstance().isGoogleCollectionEnable();
      // When the collection flag is off, the event is dropped before the default parameters or
      // user id are touched.
      if (!googleEnable) {
        return;
      }
      // Default parameters are set before the event, so the site and platform tags apply to it as
      // soon as a site is known.
      setFirebaseSiteProperty(context, DeviceInfo.getInstance().siteAbbreviation);

      // The user id is set again before every event, so a uid change, such as after login, shows
      // up on the next event.
      FirebaseAnalytics.getInstance(context).setUserId("" + ObmezaApplication.getUid());
      FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
    }
  }

  /**
   * Sets Firebase default event parameters: "newplatform" always, and "site" when it is non-empty.
   */
  public static void setFirebaseSiteProperty(Context context, String site) {
    if (context != null && !siteReported) {
      Bundle params = new Bundle();
      // With an empty site only "newplatform" is set and the flag stays false. The next call
      // therefore tries again and can add the site once it is known.
      if (!StringUtils.isEmpty(site)) {
        params.putString("site", site);
        siteReported = true;
      }
      params.putString("newplatform", "Android");
      FirebaseAnalytics.getInstance(context).setDefaultEventParameters(params);
    }
  }


  public static void trackSignUp(Context context, String loginBy) {
    // loginBy is recorded twice, as "method" and as "eventLabel".
    Bundle bundle = new Bundle();
    bundle.putString("method", loginBy);
    bundle.putString("eventCategory", "register");
    bundle.putString("eventAction", "status");
    bundle.putString("eventLabel", loginBy);
    logFirebaseEvent(context, FirebaseAnalytics.Event.SIGN_UP, bundle);
  }

  /**
   * Returns false the first time an id is seen and true on every later call. For example: 5 gives
   * false, then 5 gives true, then 6 gives false. The list is never cleared here, so this holds
   * for the life of the process.
   */
  public static boolean isAlreadyTracked(long productSkuId) {
    if (footerViews == null) {
      footerViews = new ArrayList<>();
      footerViews.add(productSkuId);
      return false;
    }
    if (!footerViews.contains(productSkuId)) {
      footerViews.add(productSkuId);
      return false;
    } else {
      return true;
    }
  }

  /**
   * 判断此事件点名是否和Facebook中配置EventName一致。
   */
  public static void logFacebookEventIfEnabled(Context context, String name) {
    // A name is logged only if it appears in the Facebook event list from AppLocalConfig. A null
    // list blocks every name.
    if (AppLocalConfig.getInstance().getFacebookEvents() != null && AppLocalConfig.getInstance().getFacebookEvents().contains(name)) {
      if (facebookLogger == null) {
        facebookLogger = AppEventsLogger.newLogger(context);
      }
      facebookLogger.logEvent(name);
    }
  }

  public static void logFacebookEventWithParams(Context context, String name, Bundle params) {
    // Same name gate as above, with a parameter bundle attached to the event.
    if (AppLocalConfig.getInstance().getFacebookEvents() != null && AppLocalConfig.getInstance().getFacebookEvents().contains(name)) {
      if (facebookLogger == null) {
        facebookLogger = AppEventsLogger.newLogger(context, "YOUR_FACEBOOK_APP_ID");
      }

      facebookLogger.logEvent(name, params);
    }
  }

  public static void logFacebookValueEvent(Context context, String name, Bundle params, double valueToSum) {
    // Same gate, with valueToSum passed as the event's numeric value.
    if (AppLocalConfig.getInstance().getFacebookEvents() != null && AppLocalConfig.getInstance().getFacebookEvents().contains(name)) {
      if (facebookLogger == null) {
        facebookLogger = AppEventsLogger.newLogger(context, "YOUR_FACEBOOK_APP_ID");
      }
      facebookLogger.logEvent(name, valueToSum, params);
    }
  }

  public static void logFacebookPurchase(Context context, BigDecimal price, Bundle bundle) {
    // The gate uses the standard purchased-event name, not a parameter.
    if (AppLocalConfig.getInstance().getFacebookEvents() != null
        && AppLocalConfig.getInstance().getFacebookEvents().contains(AppEventsConstants.EVENT_NAME_PURCHASED)) {
      if (facebookLogger == null) {
        facebookLogger = AppEventsLogger.newLogger(context, "YOUR_FACEBOOK_APP_ID");
      }
      // The price is always reported in USD, through logPurchase rather than logEvent.
      facebookLogger.logPurchase(price, Currency.getInstance("USD"), bundle);
    }
  }

  /**
   * Sends an AppsFlyer product event built from cart records. Each record contributes to
   * comma-joined lists in input order and to an af_content entry. Example: quantities 2 and 1,
   * products 10 and 11, skus 100 and 101, prices "9.5" and "3" give quantity_list "2,1",
   * product_id_list "10,11", sku_id_list "100,101" and price_list "9.5,3.0".
   */
  public static void trackAppsFlyerProducts(String eventName, HashMap<String, Object> params, List<Cart_records> cartResponse, String tid) {

    if (params == null) {
      params = new HashMap<>();
    }

    addCommonParams(params, tid);

    int itemSize = 0;
    if (cartResponse != null && !cartResponse.isEmpty()) {
      itemSize = cartResponse.size();
      StringBuilder quantityIds = new StringBuilder();
      StringBuilder productIds = new StringBuilder();
      StringBuilder skuIds = new StringBuilder();
      StringBuilder priceIds = new StringBuilder();
      ArrayList<JSONObject> jsonArr = new ArrayList<>();
      ArrayList<String> skuIDs = new ArrayList<>();

      for (int i = 0; i < itemSize; i++) {
        Cart_records product = cartResponse.get(i);
        // A price that fails to parse is left out of price_list. So price_list can hold fewer
        // entries than the other lists.
        Double price = Util.parseDoubleOrNull(product.single_price);
        if (i < itemSize - 1) {
          quantityIds.append(product.quantity).append(",");
          productIds.append(product.product_id).append(",");
          skuIds.append(product.sku_id).append(",");
          if (price != null) {
            priceIds.append(price).append(",");
          }
        } else {
          quantityIds.append(product.quantity);
          productIds.append(product.product_id);
          skuIds.append(product.sku_id);
          if (price != null) {
            priceIds.append(price);
          }
        }
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("id", "" + product.sku_id);
          jsonObject.put("quantity", product.quantity);
          jsonArr.add(jsonObject);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        skuIDs.add("" + product.sku_id);
      }

      if (priceIds.length() > 0) {
        params.put("price_list", priceIds.toString());
      }
      if (quantityIds.length() > 0) {
        params.put("quantity_list", quantityIds.toString());
      }
      if (productIds.length() > 0) {
        params.put("product_id_list", productIds.toString());
      }
      // sku_id_list is omitted for af_initiated_checkout.
      if (skuIds.length() > 0 && !"af_initiated_checkout".equals(eventName)) {
        params.put("sku_id_list", skuIds.toString());
      }
      params.put("af_content", jsonArr);
      params.put("af_content_id", skuIDs);
      params.put("af_content_type", "product");
      // The send happens only inside this branch, so a null or empty record list sends nothing.
      // params has still gained the common keys by this point.
      AppsFlyerTracker.track(eventName, params);
    }


  }

  /**
   * Works like trackAppsFlyerProducts, with two differences: sku_id_list is omitted for
   * af_purchase, and af_content stops growing once its text reaches 1000 characters. af_content_id
   * still lists every sku.
   */
  public static void trackAppsFlyerPurchase(String eventName, HashMap<String, Object> params, List<Cart_records> cartResponse, String tid) {
    if (params == null) {
      params = new HashMap<>();
    }

    addCommonParams(params, tid);

    if (cartResponse != null && !cartResponse.isEmpty()) {
      int itemSize = cartResponse.size();
      StringBuilder quantityIds = new StringBuilder();
      StringBuilder productIds = new StringBuilder();
      StringBuilder skuIds = new StringBuilder();
      StringBuilder priceIds = new StringBuilder();
      ArrayList<JSONObject> jsonArr = new ArrayList<>();
      ArrayList<String> skuIDs = new ArrayList<>();

      for (int i = 0; i < itemSize; i++) {
        Cart_records product = cartResponse.get(i);
        Double price = Util.parseDoubleOrNull("" + product.single_price);
        if (i == itemSize - 1) {
          quantityIds.append(product.quantity);
          productIds.append(product.product_id);
          skuIds.append(product.sku_id);
          if (price != null) {
            priceIds.append(price);
          }
        } else {
          quantityIds.append(product.quantity).append(",");
          productIds.append(product.product_id).append(",");
          skuIds.append(product.sku_id).append(",");
          if (price != null) {
            priceIds.append(price).append(",");
          }
        }
        JSONObject jsonObject = new JSONObject();
        try {
          jsonObject.put("id", "" + product.sku_id);
          jsonObject.put("quantity", product.quantity);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        skuIDs.add("" + product.sku_id);
        // The length is checked before adding, so the last object added can carry the text past
        // 1000. Records after that point are kept out of af_content only.
        if (jsonArr.toString().length() < 1000) {
          jsonArr.add(jsonObject);
        }
      }

      if (priceIds.length() > 0) {
        params.put("price_list", priceIds.toString());
      }
      if (quantityIds.length() > 0) {
        params.put("quantity_list", quantityIds.toString());
      }
      if (productIds.length() > 0) {
        params.put("product_id_list", productIds.toString());
      }
      if (skuIds.length() > 0 && !"af_purchase".equals(eventName)) {
        params.put("sku_id_list", skuIds.toString());
      }
      params.put("af_content", jsonArr);
      params.put("af_content_id", skuIDs);
      params.put("af_content_type", "product");

      AppsFlyerTracker.track(eventName, params);
    }
  }

  /**
   * Adds the common params, using tid when one is given, and sends the map as it is. A null map
   * becomes an empty one first.
   */
  public static void trackAppsFlyerEvent(String eventName, HashMap<String, Object> params, String tid) {
    if (params == null) {
      params = new HashMap<>();
    }

    addCommonParams(params, tid);

    AppsFlyerTracker.track(eventName, params);
  }

  /**
   * Sends with no content type and no id list, so only the common params are added.
   */
  public static void trackAppsFlyerSimple(String eventName, HashMap<String, Object> params) {
    trackAppsFlyerList(eventName, params, null, null);
  }

  /**
   * Builds a product/sku pair from the product_id and sku_id entries of params when either is
   * present. Both values must be Strings, because of the casts below. A missing key counts as 0.
   */
  public static void trackAppsFlyerProductPair(String eventName, HashMap<String, Object> params, String tid) {
    ProductSkuPairs product = null;
    if (params != null && (params.containsKey("product_id") || params.containsKey("sku_id"))) {
      long productId = 0;
      if (params.containsKey("product_id")) {
        productId = Util.parseLongSafe((String) params.get("product_id"));
      }

      long skuId = 0;
      if (params.containsKey("sku_id")) {
        skuId = Util.parseLongSafe((String) params.get("sku_id"));
      }

      product = new ProductSkuPairs(productId, skuId);
    }
    // No content type is passed; the pair only sets af_content_id.
    trackAppsFlyerPairs(eventName, params, null, product, tid);
  }


  /**
   * Adds common params with no caller tid, an optional af_content_type, and the non-empty ids
   * joined with a trailing comma. For example, ["12","34"] gives "12,34,". A null or empty ids
   * list adds no af_content_list.
   */
  public static void trackAppsFlyerList(String eventName, HashMap<String, Object> params, String type, List<String> ids) {
    int listSize = 0;
    StringBuilder skuIds = new StringBuilder();

    if (params == null) {
      params = new HashMap<>();
    }

    addCommonParams(params, null);


    if (ids != null) {
      listSize = ids.size();
      for (int i = 0; i < listSize; i++) {
        String skuId = ids.get(i);
        if (!StringUtils.isEmpty(skuId)) {
          skuIds.append(skuId).append(",");
        }
      }
    }

    // The params are logged before the type and id list are added, so this log line does not show
    // them.
    Log.e("sendAppsflyer", params.toString());

    if (!StringUtils.isEmpty(type)) {
      params.put("af_content_type", type);
    }

    if (skuIds.length() > 0) {
      params.put("af_content_list", skuIds.toString());
    }

    AppsFlyerTracker.track(eventName, params);
  }

  /**
   * Sends with common params, an optional content type and an id taken from idPairs. A null
   * idPairs leaves any af_content_id already in params unchanged.
   */
  public static void trackAppsFlyerPairs(String eventName, HashMap<String, Object> params, String type, ProductSkuPairs idPairs, String tid) {
    if (params == null) {
      params = new HashMap<>();
    }

    addCommonParams(params, tid);

    if (!StringUtils.isEmpty(type)) {
      params.put("af_content_type", type);
    }

    //优先使用 sku id，否则使用 product id
    if (idPairs != null) {
      long productSkuId = idPairs.skuID;
      // A sku id of 0 counts as absent. skuID 0 with productID 55 gives "55", while skuID 7 gives
      // "7".
      if (productSkuId != 0) {
        params.put("af_content_id", String.valueOf(productSkuId));
      } else {
        params.put("af_content_id", String.valueOf(idPairs.productID));
      }
    }

    AppsFlyerTracker.track(eventName, params);
  }

  /**
   * Adds hashed user identifiers and an event id to the event map on the application thread pool,
   * then posts it with pushFBData. When eventInfo is given, that same map is modified on the pool
   * thread.
   */
  public static void pushFacebookData(final Map<String, Object> eventInfo, final String old) {
    final Map<String, Object> params;
    if (eventInfo == null) {
      params = new HashMap<>();
    } else {
      params = eventInfo;
    }
    // The preference read and SHA-256 hashing run on the pool thread, not on the caller's.
    ObmezaApplication.threadPool.execute(new Runnable() {
      @Override
      public void run() {
        params.put("action_source", "website");
        params.put("currency", "USD");
        String email = "";
        String externalId = "";
        String phoneNumber = "";
        String fbId = "";
        UserInfo userInfo = PrefStore.getFbOnlyUserInfo();
        externalId = (TextUtils.isEmpty(ObmezaApplication.getUid() + "") ? "" : com.facebook.internal.Utility.sha256hash(ObmezaApplication.getUid() + ""));
        if (userInfo != null) {
          email = (TextUtils.isEmpty(userInfo.email) ? "" : com.facebook.internal.Utility.sha256hash(userInfo.email));
          // Dashes are removed when present; otherwise "1" is prepended. So "44-207946" hashes
          // "44207946" and "5550100" hashes "15550100".
          phoneNumber = (TextUtils.isEmpty(userInfo.phone_number) ? "" : com.facebook.internal.Utility.sha256hash(userInfo.phone_number.contains("-") ? userInfo.phone_number.replace("-", "") : "1" + userInfo.phone_number));
          fbId = (userInfo.social_info == null || userInfo.social_info.facebook == null || TextUtils.isEmpty(userInfo.social_info.facebook.id)) ? "" : userInfo.social_info.facebook.id;
        }
        params.put("email", "" + email);
        params.put("external_id", "" + externalId);
        params.put("phone", "" + phoneNumber);
        params.put("fb_login_id", fbId);
        // The caller's id is reused so that the server event and the other channels of one action
        // share it.
        params.put("event_id", StringUtils.isEmpty(old) ? TrackDispatcher.newTid() : old);

        ApiServices.getCApiService().pushFBData(params)
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(new BaseObserver<String>(FacebookSdk.getApplicationContext(), "push_fb_data") {
              @Override
              public void onResponse(String response) {
                Logger.log(Log.WARN, getClass().getName(), "pushFBData onResponse：" + response, null);
              }

              @Override
              public void onErrors(Throwable e) {
                Logger.log(Log.WARN, getClass().getName(), "pushFBData onErrors", e);
              }
            });
      }
    });

  }

  /**
   * Adds hashed email, phone, device id and ad id, plus the agent, time and dedup keys, to params,
   * then posts it with pushSnapChatData under the "snapchat" tag. It runs on the caller's thread,
   * and a non-null params map is modified in place.
   */
  public static void pushSnapchatData(Map<String, Object> params, String old) {
    String email = "";
    String phoneNumber = "";
    if (params == null) {
      params = new HashMap<>();
    }

    UserInfo userInfo = PrefStore.getFbOnlyUserInfo();
    if (userInfo != null) {
      email = (TextUtils.isEmpty(userInfo.email) ? "" : com.facebook.internal.Utility.sha256hash(userInfo.email));
      if (!TextUtils.isEmpty(userInfo.phone_number)) {
        phoneNumber = userInfo.phone_number;
        // The phone is normalized before hashing. "+44 20-7946" becomes "+44 207946" and then
        // "44207946". "0044-20" becomes "004420", then loses the "00" and becomes "4420". Any
        // remaining leading zeros are stripped next.
        phoneNumber = phoneNumber.contains("-") ? phoneNumber.replace("-", "") : "1" + phoneNumber;
        phoneNumber = phoneNumber.replace("+", "").replace(" ", "");
        if (phoneNumber.startsWith("00")) {
          phoneNumber = phoneNumber.substring(2);
        }
        while (phoneNumber.startsWith("0")) {
          phoneNumber = phoneNumber.substring(1);
        }
        phoneNumber = com.facebook.internal.Utility.sha256hash(phoneNumber);
      }
    }
    params.put("currency", "USD");
    params.put("hashed_email", "" + email);
    params.put("hashed_phone", "" + phoneNumber);
    if (AppLocalConfig.getInstance().getUserAgent() != null) {
      params.put("user_agent", AppLocalConfig.getInstance().getUserAgent());
    } else {
      params.put("user_agent", "");
    }
    // The timestamp is in milliseconds from the device clock, unlike obmeza_timestamp in the
    // common params.
    params.put("timestamp", System.currentTimeMillis() + "");
    params.put("event_conversion_type", "MOBILE_APP");
    String eventId = StringUtils.isEmpty(old) ? TrackDispatcher.newTid() : old;
    // The dedup id joins the uid and the event id: uid 42 with event "abc" gives "42_abc".
    params.put("client_dedup_id", ObmezaApplication.getUid() + "_" + eventId);
    if (!StringUtils.isEmpty(DeviceInfo.getInstance().deviceId)) {
      params.put("hashed_device_id", "" + com.facebook.internal.Utility.sha256hash(DeviceInfo.getInstance().deviceId));
    }
    params.put("snap_app_id", ApiKeyProvider.getApiKey());
    //pat包名
    params.put("app_id", "com.sytavel.obmeza");

    String idfa = "";
    // On the channel that DensityUtils flags, the ad id comes from ObmezaApplication. Otherwise it
    // is read from the Twitter id manager.
    if (DensityUtils.isHuaweiChannel()) {
      idfa = ObmezaApplication.getHuaweiAdId();
    } else {
      try {
        // Any failure here leaves idfa empty, and hashed_mobile_ad_id is then omitted.
        idfa = Twitter.getInstance().getIdManager().getAdvertisingId();
      } catch (Exception e) {
        //Do nothing
      }
    }
    if (!StringUtils.isEmpty(idfa)) {
      String mad_id = com.facebook.internal.Utility.sha256hash(idfa);
      if (!StringUtils.isEmpty(mad_id)) {
        params.put("hashed_mobile_ad_id", mad_id);
      }
    }

    //空字符串占位
    params.put("hashed_idfv", "");

    // The "snapchat" tag selects the destination on the shared endpoint that pushYeahTargeter also
    // uses.
    ApiServices.getCApiService().pushSnapChatData(params, "snapchat")
        .compose(ApiServices.mainThreadTransformer())
        .subscribe(new BaseObserver<String>(FacebookSdk.getApplicationContext(), "pushSnapChatData") {
          @Override
          public void onResponse(String response) {
            Logger.log(Log.WARN, getClass().getName(), "pushSnapChatData onResponse：" + response, null);
          }

          @Override
          public void onErrors(Throwable e) {
            Logger.log(Log.WARN, getClass().getName(), "pushSnapChatData onErrors", e);
          }
        });
  }

  /**
   * 上报 YeahTargeter 事件
   * kinds = {404.加入购物车}
   */
  public static void trackYeahTargeter(String kind,@Nullable String productId,@Nullable Float salePrice) {
    //必须是 CPS 链接流量用户
    if (!AppLocalConfig.getInstance().isCurrentYMLink()){
      return;
    }

    //401 每日只上报第一次
    if ("401".equals(kind)){
      // The stored time is -1 when nothing has been recorded yet. If it is -1, or
      // isDayOffsetFromToday(lastTime, 0) is false, the time is marked again and the event goes
      // out; otherwise the event is dropped.
      long lastTime = PrefStore.getInstance().getLastPushYmEntryTime();
      if (lastTime == -1 || !DateUtils2.isDayOffsetFromToday(lastTime, 0)){
        //重置上报时间
        PrefStore.getInstance().markLastPushYmEntryTime();
      }else {
        return;
      }
    }

    // A TreeMap keeps its keys in sorted order, so the signer and the JSON output both see the
    // keys in a fixed order.
    TreeMap<String, Object> params = new TreeMap<>();
    params.put("event", kind);
    params.put("event_value", 1);
    if (!StringUtils.isEmpty(productId)){
      params.put("item_id", productId);
    }
    if (salePrice != null){
      params.put("order_amount", salePrice);
    }
    pushYeahTargeter(params);
  }

  /**
   * Adds country, source, click_id and a Unix-seconds timestamp, signs the map, adds the
   * signature, and posts it as JSON.
   */
  private static void pushYeahTargeter(@NonNull TreeMap<String, Object> params) {
    if (!StringUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)) {
      params.put("country", DeviceInfo.getInstance().siteAbbreviation);
    }
    //patpat标识
    params.put("source", "obmeza");
    params.put("click_id", AppLocalConfig.getInstance().getYmClickId());
    params.put("timestamp", DateUtils2.currentUnixSeconds());
    // The signature is computed before "sign" is added, so it covers every other key but not
    // itself.
    String sign = ParamSigner.Companion.getInstance().sign(params);
    params.put("sign", sign);
    //与 Snapchat 上报共用接口，以 "yeahtargeter" 区分
    ApiServices.getCApiService().pushSnapChatData(GsonUtils.toJson(params), "yeahtargeter")
        .compose(ApiServices.mainThreadTransformer())
        .subscribe(new BaseObserver<String>(FacebookSdk.getApplicationContext()) {
          // Both callbacks are empty, so neither the result nor a failure of this push is reported
          // anywhere.
          @Override
          public void onResponse(String s) {}

          @Override
          public void onErrors(Throwable throwable) {}
        });
  }

  /**
   * Reports one add-to-cart in this order: Facebook app event, Facebook server push, snapchat
   * server push, AppsFlyer, cart refresh, Firebase, ads-kit conversion and
   * trackYeahTargeter("404"). prodType is the shared event id and tid for all the channels that
   * take one.
   */
  public static void trackAddToCart(Context context, String title, long productID, String unitPrice,
                                    long skuID, int count, String prodType, String prodCategory) {
    //FB数据
    Bundle bundle = new Bundle();
    bundle.putString("fb_currency", "USD");
    bundle.putString("fb_content_type", "product");
    bundle.putString("fb_description", title);
    bundle.putString("fb_content_id", String.valueOf(productID));
    bundle.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, unitPrice);
    logFacebookEventWithParams(context, AppEventsConstants.EVENT_NAME_ADDED_TO_CART, bundle);

    // content_ids is a Gson JsonArray holding only the product id, and value is the parsed unit
    // price, not the line total.
    Map<String, Object> params = new HashMap<>();
    params.put("event_name", "AddToCart");
    params.put("content_type", "product");
    JsonArray content_ids = new JsonArray();
    content_ids.add(String.valueOf(productID));
    params.put("content_ids", content_ids);
    params.put("value", NumberFormatter.parseFloatSafe(unitPrice));
    params.put("content_name", title);
    params.put("content_category", "" + prodCategory);
    //FB CIApi数据上报
    pushFacebookData(params, prodType);

    // Here price is the raw unitPrice string and number_items is the count.
    Map<String, Object> param = new HashMap<>();
    param.put("event_type", "ADD_CART");
    param.put("item_ids", String.valueOf(productID));
    param.put("price", unitPrice);
    param.put("number_items", "" + count);
    param.put("item_category", "" + prodCategory);
    param.put("event_tag", "");
    //snapchat coniApi 数据上报
    pushSnapchatData(param, prodType);


    //AF分析数据 af_price,af_currency,af_content_id,af_quantity
    HashMap<String, Object> afParams = new HashMap<>();
    afParams.put("af_description", title);
    afParams.put("af_price", String.valueOf(unitPrice));
    afParams.put("af_currency", "USD");
    afParams.put("content_category", "" + prodCategory);

    JSONObject skuQuantity = new JSONObject();
    ArrayList<JSONObject> operationContent = new ArrayList<>();
    try {
      skuQuantity.put("id", String.valueOf(productID));
      skuQuantity.put("quantity", count);
      operationContent.add(skuQuantity);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    afParams.put("af_content", operationContent);
    // af_quantity carries the count, while af_content_id is the product id. The null pair passed
    // below keeps that id unchanged.
    afParams.put("af_quantity", count);
    afParams.put("af_content_id", String.valueOf(productID));
    trackAppsFlyerPairs("af_add_to_cart", afParams, "product", null, prodType);

    //刷新购物车中当前状态
    refreshCartItems();


    //Firebase数据
    Bundle product = new Bundle();
    product.putString("item_id", String.valueOf(productID));
    product.putString("item_category", "" + prodCategory);
    product.putString("item_variant", "");
    product.putString("item_brand", "ObmeZa");
    product.putDouble("price", NumberFormatter.parseDoubleSafe(unitPrice));

    Bundle items = new Bundle(product);
    items.putLong("quantity", count);

    Bundle addCart = new Bundle();
    addCart.putString("item_name", title);
    addCart.putString("currency", "USD");
    // Firebase value is the line total: "12.5" with a count of 2 gives 25.0.
    addCart.putDouble("value", NumberFormatter.parseDoubleSafe(unitPrice)*count);
    addCart.putParcelableArray("items", new Parcelable[]{items});

    logFirebaseEvent(context, "add_to_cart", addCart);

    // The ads kit's builder takes the product id and currency; count, price and sku id have no
    // field in it.
    ConversionEvent addCartConversionEvent = new ConversionEventBuilder()
        .setContentId(String.valueOf(productID))
        .setCurrency("USD")
        .build();
    // The conversion goes through trackConversionEvent, so it is dropped when no ads-kit instance
    // is available.
    trackConversionEvent(new SAAKRegistrationConfiguration(SAAKConversionEvent.ADD_CART), addCartConversionEvent);
    //YeahTargeter上报
    trackYeahTargeter("404", String.valueOf(productID), null);
  }

  /**
   * Logs begin_checkout with totals from cart_info and one item per non-null product. A null
   * response logs nothing.
   */
  public static void trackBeginCheckout(Context context, CheckoutResponse2 checkoutResponse2) {
    if (checkoutResponse2 == null) {
      return;
    }
    Bundle begin = new Bundle();
    if (checkoutResponse2.cart_info != null) {
      // tax and shipping are sent as strings via String.valueOf, while value is parsed to a
      // double.
      begin.putString("tax", String.valueOf(checkoutResponse2.cart_info.tax));
      begin.putDouble("value", NumberFormatter.parseDoubleSafe(checkoutResponse2.cart_info.total_amount));
      begin.putString("shipping", String.valueOf(checkoutResponse2.cart_info.shipping_fee));
    }
    if (checkoutResponse2.products != null) {
      List<Parcelable> items = new ArrayList<>();
      for (int i = 0; i < checkoutResponse2.products.size(); i++) {
        if (checkoutResponse2.products.get(i) != null) {
          Bundle item = new Bundle();
          item.putDouble(FirebaseAnalytics.Param.PRICE, NumberFormatter.parseDoubleSafe(checkoutResponse2.products.get(i).single_price));
          // Quantity is stored here as an int, whereas the cart events above use longs.
          item.putInt(FirebaseAnalytics.Param.QUANTITY, checkoutResponse2.products.get(i).quantity);
          item.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(checkoutResponse2.products.get(i).sku_id));
          item.putString(FirebaseAnalytics.Param.ITEM_NAME, checkoutResponse2.products.get(i).product_name);
          item.putString(FirebaseAnalytics.Param.ITEM_BRAND, "ObmeZa");

          // Each product's option list must not be null, because addOptionParams iterates it
          // without a check.
          addOptionParams(item, checkoutResponse2.products.get(i).option);
          items.add(item);
        }
      }
      // "items" is set only when products is non-null, and an all-null list gives an empty array.
      begin.putParcelableArray("items", items.toArray(new Parcelable[]{}));
    }
    logFirebaseEvent(context, FirebaseAnalytics.Event.BEGIN_CHECKOUT, begin);
  }

}
