/*
 * Queues tracking beans onto one background HandlerThread and turns each one into a JSON event for
 * reporting. Callers get the singleton, call init() to start the thread and its EventHandler, then
 * call track(), which posts the bean as a message with what 1. On the worker thread, handleMessage
 * passes the bean to dispatch, which picks a handler by event type; every handler except the one
 * for H5 clicks reaches buildEvent. buildEvent flattens the bean, splits exposure position keys
 * into a list and adds the common params from TrackParamsUtil, then report wraps the result with a
 * numeric type code, passes it to an optional callback and stores it in LocalEventStore. release()
 * drops pending messages and stops the thread, and track then throws until init() runs again.
 */
package com.sytavel.obmeza.utils.collectdata.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.track.TrackDispatcher;
import com.sytavel.obmeza.core.ObmezaApplication;
import tracking2.TrackingKeys;
import com.sytavel.obmeza.utils.collectdata.bean.TrackBean;
import com.sytavel.obmeza.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCollectManager {

    // 单例内部类
    private static class SingletonHolder {
        /**
         * Created on the first getInstance() call, when SingletonHolder is first used; class
         * initialization gives every thread this one instance.
         */
        private static DataCollectManager instance = new DataCollectManager();
    }

    // 埋点上报的回调
    public interface TrackCallback {
        /**
         * Runs on the worker thread, not the caller's thread, and receives the {type, event}
         * object built in report before that object is stored.
         */
        void onEventBuilt(JSONObject payload);
    }

    /**
     * Both fields stay null until init() and go back to null in release(); track checks them
     * through ensureInitialized.
     */
    private Handler handler;
    private HandlerThread workerThread;
    /**
     * Optional; report skips the callback when it is null.
     */
    private TrackCallback callback;

    private DataCollectManager() {
    }

    /**
     * 停止工作线程，用于释放资源
     */
    public void release() {
        if (handler != null) {
            // A null token removes every pending message, so beans that were queued but not yet
            // handled are dropped, not reported.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (workerThread != null) {
            // quit() ends the looper without processing the messages still in its queue.
            workerThread.quit();
            workerThread = null;
        }
    }

    /**
     * 初始化方法，创建上报所用的工作线程和Handler，必须在调用{@link DataCollectManager#track(TrackBean)}之前调用
     */
    public void init() {
        // Each part is created only when it is missing, so a second init() reuses the running
        // thread and handler, and an init() after release() builds new ones.
        if (workerThread == null) {
            workerThread = new HandlerThread(DataCollectManager.class.getName());
            workerThread.start();
        }
        if (handler == null) {
            // getLooper() waits until the started thread has prepared its looper, so the handler
            // is bound to the worker thread.
            handler = new EventHandler(workerThread.getLooper());
        }
    }

    // 获取单例
    public static DataCollectManager getInstance() {
        return SingletonHolder.instance;
    }

    // 使用内部类的方式来上报埋点事件
    private class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // 1 is the code that track() sets; messages with any other code are ignored.
            if (msg.what == 1) {
                TrackBean bean = (TrackBean) msg.obj;
                if (bean != null) {
                    dispatch(bean);
                }
            }
        }
    }

    /**
     * 入口方法，发送埋点事件
     *
     * @param bean 事件bean
     */
    public void track(@NonNull TrackBean bean) {
        // Throws IllegalStateException if init() was never called or if release() has run since.
        ensureInitialized();
        // Posting returns at once and the bean is handled later on the worker thread, where
        // buildEvent reads it and then calls bean.clear(), so the caller should not reuse the
        // bean.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = bean;
        handler.sendMessage(message);
    }

    /**
     * 检查是否初始化成功
     */
    private void ensureInitialized() {
        if (workerThread == null || handler == null) {
            throw new IllegalStateException("DataCollectManager doesn't init,please try call DataCollectManager.getInstance().init()!");
        }
    }

    /**
     * 根据事件类型分发事件
     *
     * @param bean 事件bean
     */
    private void dispatch(@NonNull TrackBean bean) {
        // The type checks are exact string matches on "click", "page", "exposure" and
        // "add_to_cart"; any other type, including null, goes to handleOther.
        String eventType = bean.getEventType();
        if (TrackParamsUtil.isClick(eventType)) {
            handleClick(bean);
        } else if (TrackParamsUtil.isPage(eventType)) {
            handlePage(bean);
        } else if (TrackParamsUtil.isExposure(eventType)) {
            handleExposure(bean);
        } else if (TrackParamsUtil.isAddToCart(eventType)) {
            handleAddToCart(bean);
        } else {
            handleOther(bean);
        }
    }


    /**
     * 处理点击事件，来自H5的点击事件不处理
     *
     * @param bean 事件bean
     */
    private void handleClick(@NonNull TrackBean bean) {
        if (bean.isFromH5()) {
            return;
        }
        buildEvent(bean);
    }

    /**
     * 处理加入购物车事件
     *
     * @param bean 事件bean
     */
    private void handleAddToCart(@NonNull TrackBean bean) {
        buildEvent(bean);
    }

    /**
     * 处理曝光事件
     *
     * @param bean 事件bean
     */
    private void handleExposure(@NonNull TrackBean bean) {
        buildEvent(bean);
    }

    /**
     * 处理页面事件
     *
     * @param bean 事件bean
     */
    private void handlePage(@NonNull TrackBean bean) {
        buildEvent(bean);
    }

    /**
     * 其他埋点事件
     *
     * @param bean 事件bean
     */
    private void handleOther(@NonNull TrackBean bean) {
        buildEvent(bean);
    }

    /**
     * 构建事件
     *
     * @param bean 事件bean
     */
    private void buildEvent(TrackBean bean) {
        if (bean == null) {//这种情况不应该出现
            return;
        }
        bean.getCurrentActivityName();
        // 事件属性
        String pageViewTime = bean.getPageViewTime();
        String pageName = bean.getPageName();
        String eventName = bean.getEventName();
        String typeId = bean.getTypeId();
        String eventType = bean.getEventType();
        String eventId = bean.getEventId();
        String tid = bean.getTid();
        String lastTid = bean.getLastTid();
        boolean upLoadImmediately = bean.isUpLoadImmediately();
        boolean back = bean.isBack();
        long timeStamp = bean.getTimeStamp();
        String url = bean.getUrl();
        String lastUrl = bean.getLastUrl();
        String oldLastPagePositionId = bean.getOldLastPagePositionId();
        String lastPagePositionId = bean.getLastPagePositionId();
        JSONObject lastProductContent = bean.getLastPagePositionContent();
        // Missing position contents become empty objects, so the puts below always write an
        // object.
        lastProductContent = lastProductContent == null ? new JSONObject() : lastProductContent;
        String old_refId = bean.getOldPagePositionId();
        String new_refId = bean.getPagePositionId();
        JSONObject pageContent = bean.getPagePositionContent();
        pageContent = pageContent == null ? new JSONObject() : pageContent;
        String old_blockId = bean.getOldHomePositionId();
        String new_blockId = bean.getHomePositionId();
        JSONObject homeContent = bean.getHomePositionContent();
        homeContent = homeContent == null ? new JSONObject() : homeContent;
        JSONObject content = new JSONObject();
        JSONArray obmezaAdsObject = new JSONArray();
        try {
            // Only exposure beans that carry content take this branch; other beans keep the new
            // empty content, which ends up holding only the two position contents added below.
            if (TrackParamsUtil.isExposure(eventType) && bean.getContent() != null) {
                content = bean.getContent();
                obmezaAdsObject = new JSONArray();
                JSONObject goodsMap = content.optJSONObject(TrackingKeys.CONTENT_MAP);
                String event = content.optString(TrackingKeys.TYPE);
                if (goodsMap != null && goodsMap.length() != 0) {
                    // 把带分隔符的位置key拆出来，单独放进数组
                    Iterator<String> keys = goodsMap.keys();
                    while (keys.hasNext()) {
                        JSONObject object = new JSONObject();
                        String key = keys.next();
                        // The separator is used as a regex by both replaceAll and split. For a key
                        // A<sep>B, PAGE_POSITION_ID becomes A and SUB_POSITION_ID becomes B. A key
                        // that ends in the separator splits into one part, so both ids are empty.
                        if (!StringUtils.isEmpty(key) && key.contains(TrackingKeys.POSITION_SEPARATOR)) {
                            JSONObject temp = new JSONObject();
                            // A value that is not an object is replaced by an empty object, so
                            // PAGE_POSITION_CONTENT is always a JSONObject.
                            if (goodsMap.opt(key) instanceof JSONObject) {
                                temp = goodsMap.optJSONObject(key);
                            }
                            object.put(TrackingKeys.PAGE_POSITION_ID, key.replaceAll(TrackingKeys.POSITION_SEPARATOR, ""));
                            String[] value = key.split(TrackingKeys.POSITION_SEPARATOR);
                            String patPagePositionId = value.length > 1 ? value[0] : "";
                            String pagePositionId = value.length >= 2 ? value[1] : "";
                            object.put(TrackingKeys.PAGE_POSITION_ID, patPagePositionId);
                            object.put(TrackingKeys.SUB_POSITION_ID, pagePositionId);
                            object.put(TrackingKeys.PAGE_POSITION_CONTENT, temp);
                            String ads_id = "";
                            // The item's EVENT_NAME is moved up to the list entry and removed from
                            // its content; an item without one gets an empty name.
                            if (temp != null && temp.has(TrackingKeys.EVENT_NAME)) {
                                ads_id = temp.optString(TrackingKeys.EVENT_NAME);
                                temp.remove(TrackingKeys.EVENT_NAME);
                            }
                            object.put(TrackingKeys.EVENT_NAME, ads_id);
                            object.put(TrackingKeys.TYPE, event);
                            // Drops the key from goodsMap through its iterator once it has been
                            // copied into the list.
                            keys.remove();
                            obmezaAdsObject.put(object);
                        }
                    }
                }
            }
            // Added to content after the split, for every event type; an exception inside the loop
            // skips these two puts as well.
            content.put(TrackingKeys.CONTENT_LAST_PAGE_POSITION, lastProductContent);
            content.put(TrackingKeys.CONTENT_PAGE_POSITION, pageContent);
        } catch (Exception exception) {
            exception.printStackTrace();;
        }
        JSONObject object = new JSONObject();
        try {
            object.put(TrackingKeys.PAGE_NAME, pageName);
            object.put(TrackingKeys.EVENT_NAME, eventName);
            object.put(TrackingKeys.PAGE_VIEW_TIME, pageViewTime);
            object.put(TrackingKeys.TYPE_ID, typeId);
            object.put(TrackingKeys.EVENT_TYPE, eventType);
            // Falls back to the old position id only when eventId is null, not when it is empty.
            object.put(TrackingKeys.EVENT_ID, eventId != null ? eventId : old_refId);
            // An empty tid gets a new one from TrackDispatcher.
            object.put(TrackingKeys.TID, StringUtils.isEmpty(tid) ? TrackDispatcher.newTid() : tid);
            object.put(TrackingKeys.LAST_TID, lastTid);
            object.put(TrackingKeys.TIME_STAMP, timeStamp);
            object.put(TrackingKeys.EVENT_TIME,timeStamp);
            object.put(TrackingKeys.IS_BACK, back);
            object.put(TrackingKeys.URL, url);
            object.put(TrackingKeys.LAST_URL, lastUrl);
            object.put(TrackingKeys.OLD_LAST_PAGE_POSITION_ID, oldLastPagePositionId);
            object.put(TrackingKeys.LAST_PAGE_POSITION_ID, lastPagePositionId);
            object.put(TrackingKeys.LAST_PAGE_POSITION_CONTENT, lastProductContent);
            object.put(TrackingKeys.PAGE_POSITION_ID, new_refId);
            object.put(TrackingKeys.PAGE_POSITION_CONTENT, pageContent);
            object.put(TrackingKeys.OLD_HOME_POSITION_ID, old_blockId);
            object.put(TrackingKeys.HOME_POSITION_ID, new_blockId);
            // Home content is sent as a JSON string under two keys, while the position contents
            // above stay objects.
            object.put(TrackingKeys.HOME_POSITION_CONTENT, homeContent.toString());
            object.put(TrackingKeys.HOME_POSITION_CONTENT_ALIAS, homeContent.toString());
            // When any exposure key was split, POSITION_LIST is sent in place of CONTENT; content,
            // which still holds the keys that were not split, is then not sent.
            if (obmezaAdsObject.length() > 0) {
                object.put(TrackingKeys.POSITION_LIST, obmezaAdsObject.toString());
            } else {
                object.put(TrackingKeys.CONTENT, content.toString());
            }

            object.put(TrackingKeys.PRODUCT_ID, bean.getProductId());
            object.put(TrackingKeys.SKU_ID, bean.getSkuId());
            // A cart id of 0 means there is no cart, and the key is left out.
            if(bean.getCartId() != 0) {
                object.put(TrackingKeys.CART_ID, bean.getCartId());
            }
            if (!StringUtils.isEmpty(bean.getExposureDate())) {
                object.put(TrackingKeys.EXPOSURE_DATE,bean.getExposureDate());
            }
            // Adds the user, device and URL fields, including FULL_URL, which report reads next.
            TrackParamsUtil.addCommonParams(object);
            report(eventType, object, upLoadImmediately);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when building or reporting threw, because the try blocks above catch those
        // exceptions.
        bean.clear();
    }

    private void report(String event, JSONObject object, boolean upLoadImmediately) {
        JSONObject eventReportObject = new JSONObject();
        String url = "";
        try {
            // FULL_URL exists only if addCommonParams got that far; otherwise url stays empty and
            // the event goes to the queue below.
            url = object.getString(TrackingKeys.FULL_URL);//获取url
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        try {
            // Example: "exposure" gives type 2, "add_to_cart" gives 3 and an unknown type gives 5.
            eventReportObject.put(TrackingKeys.TYPE, TrackParamsUtil.getEventTypeCode(event));
            eventReportObject.put(TrackingKeys.EVENT, object);
            if (callback != null) {
                callback.onEventBuilt(eventReportObject);// 回调给外部，这个方法在子线程中
            }

            // A non-empty URL without "site_abb" stores the event with addJsonObject and returns.
            // An empty URL, a URL containing "site_abb" or a JSON failure falls through to the
            // queue.
            if (!StringUtils.isEmpty(url) && !url.contains("site_abb")) {
                LocalEventStore.getInstance(ObmezaApplication.getInstance()).addJsonObject(eventReportObject);
                return;
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        // upLoadImmediately chooses recordTrack over enqueueTrack; both receive the event as a
        // string.
        if (!upLoadImmediately) {
            LocalEventStore.getInstance(ObmezaApplication.getInstance()).enqueueTrack(eventReportObject.toString());
        } else {
            LocalEventStore.getInstance(ObmezaApplication.getInstance()).recordTrack(eventReportObject.toString()); // 立即发送
        }
    }

}
