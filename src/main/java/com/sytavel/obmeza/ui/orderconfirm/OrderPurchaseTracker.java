/*
 * Reports a completed purchase to several analytics channels in one call: a page event first, then
 * purchase events built from the same OrderExposure SKU list, order id and amount. One tid from
 * TrackDispatcher.newTid links the page event, the pushFacebookData call and the logAppsFlyerEvent
 * call. Each SKU's value includes a share of the difference between the paid total and the goods
 * total, in proportion to its price. The logFirebaseEvent, conversion event and trackYeahTargeter
 * calls are skipped when the payment type is boleto or oxxo.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.track.TrackDispatcher;

import com.google.gson.JsonArray;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.bean.OrderExposure;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.statistics.emarsys.CartItemBean;
import com.sytavel.obmeza.ui.basic.PaymentType;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

import page.PageUri;

import conversion.ConversionEvent;

import injection.ConversionEventBuilder;
import injection.SAAKConversionEvent;
import injection.SAAKRegistrationConfiguration;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NumberFormatter;

import analytics.AnalyticsManager;

public class OrderPurchaseTracker {

    private final PageUri pageInfo;

    public OrderPurchaseTracker(PageUri pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Nullable
    private Double parseDouble(String floatString) {
        if (floatString == null) return null;
        try {
            return Double.valueOf(floatString);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void trackPurchase(Context context, @NonNull OrderExposure item, long order_id, double order_amount, String revenue, OrderConfirmationResponse2 data) {
        String tid = TrackDispatcher.newTid();
        // 上报页面
        TrackPageBean bean = new TrackPageBean(pageInfo.getPageUri(), pageInfo.getReferrerUri(), pageInfo.getEnterTime());
        bean.setTid(tid);
        bean.setUpLoadImmediately(true);
        TrackDispatcher.trackPage(bean);

        parseDouble(item.shippingFee);
        parseDouble(item.tax);

        Bundle params = new Bundle();
        Map<String, Object> eventParamsMap = new HashMap<>();
        ArrayList<CartItemBean> skuList = new ArrayList<>();
        Map<String, Object> dataMap = new HashMap<>();
        params.putString("fb_currency", "USD");
        // Both totals come from parseDoubleSafe; a goods total of 0 makes each SKU use its raw
        // price below.
        double total_pay_with_wallet_and_points = NumberFormatter.parseDoubleSafe(data.total_pay_with_wallet_and_points);
        double goods_total_amount = NumberFormatter.parseDoubleSafe(data.goods_total_amount);
        List<JSONObject> contentList_facebook = new ArrayList<>();
        JsonArray contentIds_facebook = new JsonArray();

        if (item.skuList != null) {
            for (int i = 0; i < item.skuList.size(); i++) {
                Cart_records skuItem = item.skuList.get(i);
                if (skuItem != null) {
                    JSONObject skuInfo = new JSONObject();
                    try {
                        // SKU ids are turned into strings, so the id array serialises as quoted
                        // strings.
                        skuInfo.put("id", skuItem.sku_id + "");
                        skuInfo.put("quantity", skuItem.quantity);
                        contentIds_facebook.add(skuItem.sku_id + "");
                        double temp_price = skuItem.quantity * NumberFormatter.parseDoubleSafe(skuItem.single_price);
                        // Example: quantity 2 at 10 gives 20; with goods total 100 and total paid
                        // 90, the value is 20 + 20 / 100 * (90 - 100) = 18.
                        double temp_discount = goods_total_amount == 0 ? temp_price : temp_price + (temp_price / goods_total_amount * (total_pay_with_wallet_and_points - goods_total_amount));
                        // Rounded half-up to two decimals; for example, 17.996 becomes 18.0.
                        temp_discount = new BigDecimal(temp_discount).setScale(2, RoundingMode.HALF_UP).doubleValue();
                        skuList.add(new CartItemBean(String.valueOf(skuItem.sku_id), temp_discount, skuItem.quantity));
                    } catch (JSONException e) {
                    }
                    contentList_facebook.add(skuInfo);
                }
            }
        }
        params.putString("fb_num_items", String.valueOf(item.total_quantity));
        params.putString("fb_content_type", "product");
        params.putString("fb_content", contentList_facebook.toString());
        // Gson serialises the id array as JSON text, for example ["11","12"].
        params.putString("fb_content_id", contentIds_facebook.toString());
        params.putString("fb_order_id", String.valueOf(order_id));
        eventParamsMap.put("content_ids", contentIds_facebook);
        eventParamsMap.put("contents", contentList_facebook);

        // Replacing commas turns ["11","12"] into ["11";"12"].
        dataMap.put("item_ids", contentIds_facebook.toString().replace(",", ";"));
        AnalyticsTracker.logFacebookPurchase(context, new BigDecimal(order_amount), params);

        eventParamsMap.put("event_name", "Purchase");
        eventParamsMap.put("content_type", "product");
        eventParamsMap.put("value", order_amount);
        eventParamsMap.put("num_items", String.valueOf(item.total_quantity));
        AnalyticsTracker.pushFacebookData(eventParamsMap, tid);

        dataMap.put("event_type", "PURCHASE");
        dataMap.put("price", order_amount + "");
        dataMap.put("transaction_id", order_id + "");
        dataMap.put("number_items", item.total_quantity + "");
        dataMap.put("item_category", "");
        dataMap.put("event_tag", "");
        AnalyticsTracker.pushSnapchatData(dataMap, "");
        // The purchase is sent with the adjusted per-SKU values, then trackCart is sent an empty
        // list.
        AnalyticsManager.getInstance().trackPurchase(order_id + "", skuList);
        AnalyticsManager.getInstance().trackCart(new ArrayList<>());
        // appsflyer

        HashMap<String, Object> appsFlyerMap = new HashMap<>();
        appsFlyerMap.put("af_order_id", order_id + "");
        appsFlyerMap.put("af_currency", "USD");
        // revenue is passed on as the caller's string, while most other channels use order_amount.
        appsFlyerMap.put("af_revenue", revenue);
        appsFlyerMap.put("af_quantity", item.total_quantity);
        appsFlyerMap.put("tax", item.tax + "");
        appsFlyerMap.put("shipping", item.shippingFee + "");
        AnalyticsTracker.logAppsFlyerEvent("af_purchase", appsFlyerMap, item.skuList, tid);

        // The comparison ignores case and checks against the PaymentType enum constant names.
        if (!PaymentType.boleto.name().equalsIgnoreCase(item.paymentType) && !PaymentType.oxxo.name().equalsIgnoreCase(item.paymentType)) {
            Bundle b = new Bundle();
            b.putString("currency", "USD");
            b.putDouble("value", order_amount);
            b.putString("transaction_id", String.valueOf(order_id));
            b.putString("quantity", String.valueOf(item.total_quantity));
            AnalyticsTracker.logFirebaseEvent(context, "purchase", b);
            StringBuilder pd_id = new StringBuilder();
            // This total is recomputed from the SKU quantities, while the other channels use
            // item.total_quantity.
            int total_quantity = 0;
            if (item.skuList != null) {
                for (Cart_records skuItem : item.skuList) {
                    pd_id.append(skuItem.product_id + ",");
                    total_quantity += skuItem.quantity;
                }
                // Drops the trailing comma, so "5,7," becomes "5,7"; an empty SKU list leaves an
                // empty string.
                if (pd_id.length() >= 1) {
                    pd_id.deleteCharAt(pd_id.length() - 1);
                }
            }

            ConversionEvent event = new ConversionEventBuilder()
                    .setItemIds(pd_id.toString())
                    .setNumberItems(total_quantity)
                    .setPrice(String.valueOf(order_amount))
                    .setCurrency("USD")
                    .setTransactionId(String.valueOf(order_id))
                    .build();
            AnalyticsTracker.trackConversionEvent(new SAAKRegistrationConfiguration(SAAKConversionEvent.PURCHASE), event);
            // revenue is parsed here with parseFloatSafe.
            AnalyticsTracker.trackYeahTargeter("402", pd_id.toString(), NumberFormatter.parseFloatSafe(revenue));
        }
    }

}
