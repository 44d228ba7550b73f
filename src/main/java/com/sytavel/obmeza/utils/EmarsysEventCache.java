/*
 * Each save method runs only for guests. It loads its stored list into memory if the in-memory
 * list is empty, trims it, appends a timestamped ESaveDto and writes the whole list back under its
 * own PrefStore key. flushPendingEvents sends every buffered entry through AnalyticsManager,
 * builds custom-event parameters with EmarsysEventTracker, then empties both the lists and the
 * stored keys. The five static lists are the shared state and mirror five keys, while the cart
 * snapshot lives only under its own key. Flushing does nothing until at least one page view is
 * buffered.
 */
package com.sytavel.obmeza.utils;

import com.google.gson.JsonSyntaxException;
import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.bean.ESaveDto;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.statistics.emarsys.CartItemBean;
import analytics.AnalyticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Buffers guest Emarsys events, in memory and in PrefStore as JSON arrays, for replay by
 * flushPendingEvents. Each list keeps at most 20 entries. Entries older than 48 hours are dropped
 * whenever a new one is saved.
 */
public class EmarsysEventCache {

    /**
     * An empty list may mean that nothing is buffered or that its stored key has not been loaded
     * yet; every reader loads the key first when the list is empty.
     */
    private static ArrayList<ESaveDto> productCache = new ArrayList<>();
    private static ArrayList<ESaveDto> categoryCache = new ArrayList<>();
    private static ArrayList<ESaveDto> pageViewCache = new ArrayList<>();
    private static ArrayList<ESaveDto> addToCartCache = new ArrayList<>();
    private static ArrayList<ESaveDto> checkoutClickCache = new ArrayList<>();

    /**
     * Returns the stored array as a fixed-size list, or a new empty list when the JSON is
     * malformed or parses to null; callers only copy it with addAll.
     */
    private static List<ESaveDto> parseSavedList(String key){
        try {
            ESaveDto[] savedArray;
            savedArray = GsonUtils.GSON.fromJson(PrefStore.getInstance().getStringValue(key),ESaveDto[].class);
            if(savedArray != null){
                return Arrays.asList(savedArray);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 检查历史数据 重新触发埋点
     */
    public static void flushPendingEvents(){

        // The gate looks only at page views, so products, categories, cart and checkout entries
        // stay stored until a page view is also buffered.
        if(!pageViewCache.isEmpty() || !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_page_save"))){
            // 上传产品数据
            if(productCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_product_save"))){
                productCache.addAll(parseSavedList("emarsys_product_save"));
            }
            // 上传分类数据
            if(categoryCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_category_save"))){
                categoryCache.addAll(parseSavedList("emarsys_category_save"));
            }
            // 上传 addToCart缓存数据
            if(addToCartCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_add_cart_save"))){
                addToCartCache.addAll(parseSavedList("emarsys_add_cart_save"));
            }
            // 上传 checkoutButtonClick缓存数据
            if(checkoutClickCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_click_checkout_save"))){
                checkoutClickCache.addAll(parseSavedList("emarsys_click_checkout_save"));
            }
            // Replay order is products, categories, page views, add-to-cart, checkout clicks, then
            // the cart snapshot; null entries are skipped.
            for(ESaveDto dto : productCache){
                if(dto != null){
                    AnalyticsManager.getInstance().trackProductView(dto.getInfo());
                }
            }
            for(ESaveDto dto: categoryCache){
                if(dto != null){
                    AnalyticsManager.getInstance().trackCategoryView(dto.getInfo());
                }
            }
            // Stored page views are loaded first when none are in memory.
            if(pageViewCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_page_save"))){
                pageViewCache.addAll(parseSavedList("emarsys_page_save"));
            }
            for(ESaveDto dto: pageViewCache){
                if(dto != null){
                    AnalyticsManager.getInstance().trackCustomEvent("pageview",EmarsysEventTracker.buildEventParams("pageview",dto.getInfo()));
                }
            }
            for(ESaveDto dto :addToCartCache){
                if(dto != null){
                    // Only add-to-cart events carry the SKU id and price into the event
                    // parameters.
                    AnalyticsManager.getInstance().trackCustomEvent("add_to_cart",EmarsysEventTracker.buildEventParams("add_to_cart",dto.getInfo(),dto.getSkuId(),dto.getPrice()));
                }
            }
            for(ESaveDto dto :checkoutClickCache){
                if(dto != null){
                    AnalyticsManager.getInstance().trackCustomEvent("checkout_button_click",EmarsysEventTracker.buildEventParams("checkout_button_click",dto.getInfo()));
                }
            }
            try {
                // The cart snapshot is parsed straight from PrefStore; malformed JSON is logged
                // and the clearing steps below still run.
                CartItemBean[] cartItemBeans = GsonUtils.GSON.fromJson(PrefStore.getInstance().getStringValue("emarsys_cart_change"),CartItemBean[].class);
                if(cartItemBeans != null){
                    AnalyticsManager.getInstance().trackCartUpdate(Arrays.asList(cartItemBeans));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // Lists and keys are cleared together after replay, so the same events are neither
            // sent again on the next flush nor reloaded from storage.
            pageViewCache.clear();
            productCache.clear();
            checkoutClickCache.clear();
            addToCartCache.clear();
            categoryCache.clear();

            PrefStore.getInstance().remove2("emarsys_product_save");
            PrefStore.getInstance().remove2("emarsys_add_cart_save");
            PrefStore.getInstance().remove2("emarsys_category_save");
            PrefStore.getInstance().remove2("emarsys_click_checkout_save");
            PrefStore.getInstance().remove2("emarsys_cart_change");
            PrefStore.getInstance().remove2("emarsys_page_save");
        }
    }

    private static void removeExpiredEntries(ArrayList<ESaveDto> cache){
        if(cache.isEmpty()){
            return;
        }
        // Walks backwards so that removing index i does not shift entries still to be visited.
        // 172800000 ms is 48 hours: an entry saved at 10:00 and checked two days later at 10:01 is
        // removed.
        for(int i = cache.size() - 1; i >= 0; i--){
            ESaveDto dto = cache.get(i);
            long currentTime = System.currentTimeMillis();
            if(currentTime - dto.getTime() > 172800000){
                cache.remove(i);
            }
        }
    }

    public static void saveAddToCart(String addToCart,String skuId,String price){
        // Logged-in users record nothing here.
        if(!ObmezaApplication.isGuest()){
            return;
        }
        if(addToCartCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_add_cart_save"))){
            addToCartCache.addAll(parseSavedList("emarsys_add_cart_save"));
        }
        //最多储存20条缓存数据
        if(addToCartCache.size() == 20){
            addToCartCache.remove(0);
            removeExpiredEntries(addToCartCache);
            addToCartCache.add(new ESaveDto(System.currentTimeMillis(),addToCart,skuId,price));
        }else{
            removeExpiredEntries(addToCartCache);
            addToCartCache.add(new ESaveDto(System.currentTimeMillis(),addToCart,skuId,price));
        }
        // The whole list is rewritten as one JSON array on each save, so after the save the stored
        // key matches the in-memory list.
        PrefStore.getInstance().putString("emarsys_add_cart_save",GsonUtils.GSON.toJson(addToCartCache));
    }

    public static void saveCartChange(List<CartItemBean> dataList){
        if(!ObmezaApplication.isGuest()){
            return;
        }
        // Only the latest cart list is kept: each call overwrites the previous snapshot, with no
        // cap or expiry.
        PrefStore.getInstance().putString("emarsys_cart_change",GsonUtils.GSON.toJson(dataList));
    }

    public static void saveCategory(String category){
        if(!ObmezaApplication.isGuest()){
            return;
        }
        // Categories follow the same load, cap-of-20, expiry and write-back steps as add-to-cart,
        // storing only the category string with its time.
        if(categoryCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_category_save"))){
            categoryCache.addAll(parseSavedList("emarsys_category_save"));
        }
        if(categoryCache.size() == 20){
            categoryCache.remove(0);
            removeExpiredEntries(categoryCache);
            categoryCache.add(new ESaveDto(System.currentTimeMillis(),category));
        }else{
            removeExpiredEntries(categoryCache);
            categoryCache.add(new ESaveDto(System.currentTimeMillis(),category));
        }
        PrefStore.getInstance().putString("emarsys_category_save",GsonUtils.GSON.toJson(categoryCache));
    }

    public static void saveCheckoutClick(String checkoutClick){
        if(!ObmezaApplication.isGuest()){
            return;
        }
        // Checkout clicks use the same steps, storing only the click value and its time.
        if(checkoutClickCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_click_checkout_save"))){
            checkoutClickCache.addAll(parseSavedList("emarsys_click_checkout_save"));
        }
        if(checkoutClickCache.size() == 20){
            checkoutClickCache.remove(0);
            removeExpiredEntries(checkoutClickCache);
            checkoutClickCache.add(new ESaveDto(System.currentTimeMillis(),checkoutClick));
        }else{
            removeExpiredEntries(checkoutClickCache);
            checkoutClickCache.add(new ESaveDto(System.currentTimeMillis(),checkoutClick));
        }
        PrefStore.getInstance().putString("emarsys_click_checkout_save",GsonUtils.GSON.toJson(checkoutClickCache));
    }

    public static void savePageView(String pageView){
        if(!ObmezaApplication.isGuest()){
            return;
        }
        // Page views use the same steps, and a non-empty stored page-view list is also what lets
        // flushPendingEvents run.
        if(pageViewCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_page_save"))){
            pageViewCache.addAll(parseSavedList("emarsys_page_save"));
        }
        if(pageViewCache.size() == 20){
            pageViewCache.remove(0);
            removeExpiredEntries(pageViewCache);
            pageViewCache.add(new ESaveDto(System.currentTimeMillis(),pageView));
        }else{
            removeExpiredEntries(pageViewCache);
            pageViewCache.add(new ESaveDto(System.currentTimeMillis(),pageView));
        }
        PrefStore.getInstance().putString("emarsys_page_save",GsonUtils.GSON.toJson(pageViewCache));
    }

    public static void saveProduct(String product){
        if(!ObmezaApplication.isGuest()){
            return;
        }
        // Products use the same steps, storing only the product value and its time.
        if(productCache.isEmpty() && !StringUtils.isEmpty(PrefStore.getInstance().getStringValue("emarsys_product_save"))){
            productCache.addAll(parseSavedList("emarsys_product_save"));
        }
        if(productCache.size() == 20){
            productCache.remove(0);
            removeExpiredEntries(productCache);
            productCache.add(new ESaveDto(System.currentTimeMillis(),product));
        }else{
            removeExpiredEntries(productCache);
            productCache.add(new ESaveDto(System.currentTimeMillis(),product));
        }
        PrefStore.getInstance().putString("emarsys_product_save",GsonUtils.GSON.toJson(productCache));
    }
}
