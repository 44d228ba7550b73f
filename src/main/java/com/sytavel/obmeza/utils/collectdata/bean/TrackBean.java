/*
 * Holds one tracking event as a mutable record of page, url, position, product and activity
 * fields, which subclasses fill in after calling this constructor. The constructor gives each new
 * bean a tid from TrackDispatcher, the current time, and the current and previous activity names
 * from PageTrackingCallbacks. It also raises two static counters and logs them under the
 * MemoryTest tag. clear() lowers the live counter, and copy() produces a plain TrackBean that
 * carries these field values. Most getters return fields as stored; only the product id and page
 * view time getters turn null into "".
 */
package com.sytavel.obmeza.utils.collectdata.bean;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.track.TrackDispatcher;

import com.sytavel.obmeza.core.PageTrackingCallbacks;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 埋点上报的基础类
 */
@Keep
public class TrackBean {

    /**
     * Live-instance count shared by all beans: each constructor run adds one and each clear() call
     * removes one, so any bean or copy that is never cleared keeps the number raised. Being
     * atomic, increments and decrements from different threads are not lost.
     */
    public static AtomicInteger numUsed = new AtomicInteger(0);
    /**
     * Running total of constructor runs, including those made by copy(); nothing here ever lowers
     * it, so it only grows and is logged next to the live count.
     */
    public static int numTotalNew = 0;

    /**
     * 每条事件携带的自定义参数
     */
    @Nullable
    private JSONObject content;
    /**
     * 页面名
     */
    private String pageName = "";
    /**
     * 行为类型
     */
    private String eventType;

    /**
     * Starts as the fresh value from TrackDispatcher.newTid() set in the constructor; subclasses
     * and copy() may overwrite it afterwards.
     */
    private String tid;
    private String lastTid;
    /**
     * Kept as text; getProductId reads a null here as "", so callers never get null from it.
     */
    private String productId;
    /**
     * 当前页url
     */
    private String url;
    /**
     * 上一页的url
     */
    private String last_url;
    /**
     * 事件编号
     * <p>
     * 点击采用类别区分
     */
    private String typeId;

    /**
     * 这一次事件id
     */
    private String eventId;
    /**
     * 单独为添加购物车的行为定义的数据变量
     */
    private String position = "";

    /**
     * Epoch milliseconds; the constructor fills it with the creation time, and callers can replace
     * it, as TrackPageBean does with an enter time.
     */
    private long timeStamp;

    private String eventName = "";

    /**
     * Defaults to false; it is only stored here and carried over by copy().
     */
    private boolean upLoadImmediately;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getLastTid() {
        return lastTid;
    }

    public void setLastTid(String lastTid) {
        this.lastTid = lastTid;
    }

    private boolean isFromH5;


    private boolean isIgnoreFromHomePosition = false; //是否控埋不在首页曝光
    private boolean isBack = false; //是否是回退过来的


    /**
     * May remain null; getPageViewTime reads null as "".
     */
    private String pageViewTime;
    private boolean realSwitchFromActivity;

    private boolean isFromAppLink;

    public boolean isBack() {
        return isBack;
    }

    public void setIsBack(boolean isBack) {
        this.isBack = isBack;
    }

    public boolean isIgnoreFromHomePosition() {
        return isIgnoreFromHomePosition;
    }

    public void setIgnoreFromHomePosition(boolean ignoreFromHomePosition) {
        isIgnoreFromHomePosition = ignoreFromHomePosition;
    }


    /**
     * Defaults to false; only stored and carried over by copy().
     */
    private boolean notAddToEventList = false;

    public void setNotAddToEventList(boolean notAddToEventList) {
        this.notAddToEventList = notAddToEventList;
    }

    public boolean isNotAddToEventList() {
        return notAddToEventList;
    }


    /**
     * Zero means no sku was given.
     */
    private long skuId = 0;

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public long getSkuId() {
        return skuId;
    }

    private String lastPagePositionId;
    private String oldLastPagePositionId;
    @Nullable
    private JSONObject lastPagePositionContent;

    private String oldPagePositionId;
    private String pagePositionId;
    @Nullable
    private JSONObject pagePositionContent;

    @Nullable
    private JSONObject varHomePositionContent;
    private String homePositionId;
    private String oldHomePositionId;
    @Nullable
    private JSONObject homePositionContent;

    private String exposureDate;

    /**
     * Captured once at construction, so it names the activity on screen when the bean was created,
     * not when it is later read.
     */
    private String currentActivityName;
    /**
     * Captured at construction together with the current activity name.
     */
    private String lastActivityName;

    private boolean isHomePosition; // 是否是首页的曝光


    /**
     * Written only through setCartId; the add-to-cart bean stores its first id argument here.
     */
    private long cartId;

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public boolean isHomePosition() {
        return isHomePosition;
    }

    public void setHomePosition(boolean homePosition) {
        isHomePosition = homePosition;
    }

    public String getCurrentActivityName() {
        return currentActivityName;
    }

    public void setCurrentActivityName(String currentActivityName) {
        this.currentActivityName = currentActivityName;
    }

    public String getLastActivityName() {
        return lastActivityName;
    }

    public void setLastActivityName(String lastActivityName) {
        this.lastActivityName = lastActivityName;
    }

    public String getOldHomePositionId() {
        return oldHomePositionId;
    }

    public void setOldHomePositionId(String oldHomePositionId) {
        this.oldHomePositionId = oldHomePositionId;
    }

    @Nullable
    public JSONObject getHomePositionContent() {
        return homePositionContent;
    }

    public void setHomePositionContent(@Nullable JSONObject homePositionContent) {
        this.homePositionContent = homePositionContent;
    }

    public String getHomePositionId() {
        return homePositionId;
    }

    public void setHomePositionId(String homePositionId) {
        this.homePositionId = homePositionId;
    }

    @Nullable
    public JSONObject getVarHomePositionContent() {
        return varHomePositionContent;
    }

    public void setVarHomePositionContent(@Nullable JSONObject varHomePositionContent) {
        this.varHomePositionContent = varHomePositionContent;
    }

    public String getExposureDate() {
        return exposureDate;
    }

    public void setExposureDate(String exposureDate) {
        this.exposureDate = exposureDate;
    }

    public String getOldLastPagePositionId() {
        return oldLastPagePositionId;
    }

    public void setOldLastPagePositionId(String oldLastPagePositionId) {
        this.oldLastPagePositionId = oldLastPagePositionId;
    }

    public String getOldPagePositionId() {
        return oldPagePositionId;
    }

    public void setOldPagePositionId(String oldPagePositionId) {
        this.oldPagePositionId = oldPagePositionId;
    }

    @Nullable
    public JSONObject getPagePositionContent() {
        return pagePositionContent;
    }

    public void setPagePositionContent(@Nullable JSONObject pagePositionContent) {
        this.pagePositionContent = pagePositionContent;
    }

    public String getPagePositionId() {
        return pagePositionId;
    }

    public void setPagePositionId(String pagePositionId) {
        this.pagePositionId = pagePositionId;
    }

    @Nullable
    public JSONObject getLastPagePositionContent() {
        return lastPagePositionContent;
    }

    public void setLastPagePositionContent(@Nullable JSONObject lastPagePositionContent) {
        this.lastPagePositionContent = lastPagePositionContent;
    }

    public String getLastPagePositionId() {
        return lastPagePositionId;
    }

    public void setLastPagePositionId(String lastPagePositionId) {
        this.lastPagePositionId = lastPagePositionId;
    }

    public String getPageViewTime() {
        // A bean whose page view time was never set still yields a non-null empty string.
        return pageViewTime != null ? pageViewTime : "";
    }

    public void setPageViewTime(String pageViewTime) {
        this.pageViewTime = pageViewTime;
    }

    public boolean isRealSwitchFromActivity() {
        return realSwitchFromActivity;
    }

    public void setRealSwitchFromActivity(boolean realSwitchFromActivity) {
        this.realSwitchFromActivity = realSwitchFromActivity;
    }

    public boolean isFromAppLink() {
        return isFromAppLink;
    }

    public void setFromAppLink(boolean fromAppLink) {
        isFromAppLink = fromAppLink;
    }

    public void setFromH5(boolean fromH5) {
        isFromH5 = fromH5;
    }

    public boolean isFromH5() {
        return isFromH5;
    }




    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }


    public String getLastUrl() {
        return last_url;
    }

    public void setLastUrl(String lastUrl) {
        this.last_url = lastUrl;
    }

    public boolean isUpLoadImmediately() {
        return upLoadImmediately;
    }

    public void setUpLoadImmediately(boolean upLoadImmediately) {
        this.upLoadImmediately = upLoadImmediately;
    }

    /**
     * 获取产品id
     */
    public String getProductId() {
        // For example, a never-set product id comes back as "" instead of null.
        return productId != null ? productId : "";
    }

    /**
     * 设置产品id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    @Nullable
    public JSONObject getContent() {
        return content;
    }

    public void setContent(@Nullable JSONObject content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * 设置事件名
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * 获取到时间节点
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 事件的时间节点，创建对象时会自动设置
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    /**
     * 创建这个事件对象
     */
    public TrackBean() {
        // Every bean gets its own tid here; constructors that receive a tid overwrite it after
        // this returns.
        setTid(TrackDispatcher.newTid());
        // Creation time; copy() replaces it with the source's time, so a copy keeps the original
        // event moment.
        setTimeStamp(System.currentTimeMillis());
        // Both activity names are read now, in the constructor, so they describe the moment of
        // creation.
        setCurrentActivityName(PageTrackingCallbacks.getCurrentActivityName());
        setLastActivityName(PageTrackingCallbacks.getPreviousActivityName());
        // Both counters rise on every construction, including the one inside copy().
        numTotalNew += 1;
        numUsed.incrementAndGet();
        // getClass() gives the runtime type, so a click event logs "TrackClickBean" even though
        // this line is in the base class.
        Log.v("MemoryTest", "当前创建的对象：" + getClass().getSimpleName());
        Log.v("MemoryTest", "最大创建对象数量为：" + numTotalNew);
        Log.v("MemoryTest", "同时需要存在的对象数数量为：" + numUsed);
    }


    /**
     * 减少存活对象计数
     */
    public void clear() {
        // Nothing records whether this bean was already cleared, so each call lowers the shared
        // live count by one.
        numUsed.decrementAndGet();
    }

    public TrackBean copy() {
        // The new bean runs the full constructor, getting its own tid, time and activity names and
        // raising both counters; the setters below then overwrite these with this bean's values.
        // The result is always a plain TrackBean, even when called on a subclass.
        TrackBean ret = new TrackBean();
        ret.setPageName(pageName);
        ret.setEventName(eventName);
        ret.setEventType(eventType);
        ret.setProductId(productId);
        ret.setUrl(url);
        ret.setLastUrl(last_url);
        ret.setPosition(position);
        ret.setEventId(eventId);
        ret.setTypeId(typeId);
        ret.setTimeStamp(timeStamp);
        ret.setUpLoadImmediately(upLoadImmediately);
        // Restores this bean's tid over the one the new bean's constructor drew.
        ret.setTid(tid);
        // The JSONObject is shared rather than cloned, so changing the content of one bean also
        // changes the content of the other; the same holds for the position content objects below.
        ret.setContent(content);
        ret.setFromH5(isFromH5);
        ret.setIsBack(isBack);
        ret.setRealSwitchFromActivity(realSwitchFromActivity);
        ret.setPageViewTime(pageViewTime);
        ret.setFromAppLink(isFromAppLink);
        ret.setNotAddToEventList(notAddToEventList);
        ret.setLastPagePositionId(lastPagePositionId);
        ret.setOldLastPagePositionId(oldLastPagePositionId);
        ret.setLastPagePositionContent(lastPagePositionContent);
        ret.setOldPagePositionId(oldPagePositionId);
        ret.setPagePositionId(pagePositionId);
        ret.setPagePositionContent(pagePositionContent);
        ret.setVarHomePositionContent(varHomePositionContent);
        ret.setHomePositionContent(homePositionContent);
        ret.setHomePositionId(homePositionId);
        ret.setOldHomePositionId(oldHomePositionId);
        // Replaces the activity names the copy's constructor read at copy time with the ones
        // captured for this event.
        ret.setCurrentActivityName(currentActivityName);
        ret.setLastActivityName(lastActivityName);
        ret.setHomePosition(isHomePosition);
        ret.setCartId(cartId);
        ret.setSkuId(skuId);
        ret.setExposureDate(exposureDate);
        return ret;
    }
}
