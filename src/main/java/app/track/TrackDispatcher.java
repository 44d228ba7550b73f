/*
 * Static dispatcher that stamps each tracking bean with home-page and previous-page position data
 * and then hands it to DataCollectManager. trackClick keeps currentPosition up to date, and also
 * homePosition for clicks on activities annotated HomePage. trackPage snapshots currentPosition
 * into lastPagePositions under the name of the page being entered. dispatchTrack then calls
 * fillPositionInfo, which copies homePosition and that page's snapshot onto the bean. All state is
 * static and unsynchronized, in line with the UiThread annotation, and the open, push, add-to-cart
 * and exposure entry points all run through dispatchTrack.
 */
package app.track;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ActivityTracker;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.sytavel.obmeza.utils.EmarsysEventTracker;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.DataCollectManager;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import navLists.HomePage;

import position.PositionInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

import vp.aspectjlibrary.util.TopActUtil;

/**
 * 数据统计分发器
 */

@UiThread
public class TrackDispatcher implements Serializable {

    // 按页面记录的上一页面坑位和内容
    private static final HashMap<String, PositionInfo> lastPagePositions = new HashMap<>();

    /**
     * Position from the latest click on a HomePage activity whose bean was not marked to ignore
     * it. It is null until such a click and again after resetHomePosition.
     */
    private static PositionInfo homePosition;
    /**
     * Position from the latest click made while a top activity existed; trackPage stores copies of
     * it as later pages' last position.
     */
    private static PositionInfo currentPosition;

    /**
     * Created lazily on the first newTid call.
     */
    private static Random random;

    /**
     * 填充首页坑位信息和上一页面坑位信息
     */
    private static void fillPositionInfo(@NonNull TrackBean track) {
        // First merges the bean's var home content into homePosition's own content object, so the
        // merge persists for later events as well. It then copies the home fields onto the bean,
        // or empty values when there is no home position.
        String currentActivityName = track.getCurrentActivityName();
        String eventType = track.getEventType();
        if (homePosition != null) {
            if (homePosition.getContent() != null && track.getVarHomePositionContent() != null) {
                JSONObject homePositionObj = homePosition.getContent();
                JSONObject varStatObj = track.getVarHomePositionContent();
                // Keys from the bean overwrite same-named keys; a failed put is printed and that
                // key is skipped.
                Iterator<String> homeIte = varStatObj.keys();
                while (homeIte.hasNext()) {
                    String key = homeIte.next();
                    Object var = varStatObj.opt(key);
                    try {
                        homePositionObj.put(key, var);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                homePosition.setContent(homePositionObj);
            }
        }

        // 统计当前坑位紧接的上一栈坑位信息
        PositionInfo lastPagePosition = null;
        if (homePosition != null) {
            track.setOldHomePositionId(homePosition.getOldPositionId());
            track.setHomePositionId(homePosition.getPositionId());
            track.setHomePositionContent(homePosition.getContent());
        } else {
            track.setOldHomePositionId("");
            track.setHomePositionId("");
            track.setHomePositionContent(new JSONObject());
        }
        // Looks up the snapshot stored by trackPage when the activity this event belongs to was
        // entered.
        if (!StringUtils.isEmpty(currentActivityName)
                && TrackDispatcher.lastPagePositions.containsKey(currentActivityName)) {
            lastPagePosition = lastPagePositions.get(currentActivityName);
        }

        if (lastPagePosition != null) {
            // For an add_to_cart event id, the old last id keeps whatever the bean already had.
            // For an add_to_cart event type, the next check takes it from the bean's own position
            // instead.
            if (!"add_to_cart".equalsIgnoreCase(track.getEventId())) {
                track.setOldLastPagePositionId(lastPagePosition.getOldPositionId());
            }
            if ("add_to_cart".equalsIgnoreCase(track.getEventType())) {
                track.setOldLastPagePositionId(track.getPosition());
            }
            track.setLastPagePositionId(lastPagePosition.getPositionId());
            JSONObject lastPagePositionContent = lastPagePosition.getContent();
            if (lastPagePositionContent != null) {
                try {
                    // This content object belongs to the stored snapshot, so the edit carries into
                    // later events on the same page: page events add the view time and any other
                    // event removes it.
                    if (TrackParamsUtil.isPage(eventType)) {
                        lastPagePositionContent.put(TrackingKeys.pageViewTime, track.getPageViewTime());
                    } else {
                        lastPagePositionContent.remove(TrackingKeys.pageViewTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            track.setLastPagePositionContent(lastPagePositionContent);
            track.setLastTid(lastPagePosition.getTid());
        } else {
            // Without a snapshot, add_to_cart beans keep their old last position id, and all other
            // last-page fields are blanked.
            if (!"add_to_cart".equalsIgnoreCase(track.getEventId())
                    && !"add_to_cart".equalsIgnoreCase(track.getEventType())) {
                track.setOldLastPagePositionId("");
            }
            track.setLastPagePositionId("");
            track.setLastPagePositionContent(new JSONObject());
            track.setLastTid("");
        }
    }

    public static void resetHomePosition() {
        homePosition = null;
    }

    /**
     * Copies each field through the setters, but the content is whatever getContent returns and is
     * not cloned here.
     */
    private static PositionInfo copyPosition(PositionInfo src) {
        PositionInfo positionInfo = new PositionInfo();
        positionInfo.setOldPositionId(src.getOldPositionId());
        positionInfo.setPositionId(src.getPositionId());
        positionInfo.setContent(src.getContent());
        positionInfo.setTid(src.getTid());
        positionInfo.setIgnored(src.isIgnored());
        return positionInfo;
    }

    /**
     * Hashes "deviceId_currentMillis_randomInt" with md5; the random part keeps two calls in the
     * same millisecond on one device apart.
     */
    public static String newTid() {
        if (random == null) {
            random = new Random();
        }
        return Util.md5(DeviceInfo.getInstance().deviceId + "_" + System.currentTimeMillis() + "_" + random.nextInt());
    }

    /** The same as {@link #newTid()}. */
    public static String createTid() {
        return newTid();
    }

    /**
     * 获取当前页面位置信息
     */
    public static JSONObject getCurrentPositionContent() {
        if (currentPosition != null) {
            return currentPosition.getContent();
        }
        return new JSONObject();
    }

    public static String getCurrentPositionId() {
        if (currentPosition != null) {
            return currentPosition.getPositionId();
        }
        return "";
    }

    public static String getCurrentTid() {
        if (currentPosition != null) {
            return currentPosition.getTid();
        }
        return "";
    }

    public static String getHomePositionId() {
        if (homePosition != null) {
            return homePosition.getPositionId();
        }
        return "";
    }

    /**
     * 解析目标页面地址
     */
    private static String resolveTargetUrl(String targetUrl) {
        // With more than one activity open and the guide already shown, an empty URL or one
        // without the app's scheme prefix goes to the home URL, and any other goes to its
        // deep-link target. Otherwise the result is the home URL if the guide was shown, or the
        // guide URL if not.
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            return TextUtils.isEmpty(targetUrl) || !targetUrl.startsWith("obmeza")
                    ? "obmeza://home" : DeepLinkUtils.getTargetUrl(Uri.parse(targetUrl));
        } else {
            return PrefStore.isShowGuided() ? "obmeza://home" : "obmeza://guide";
        }
    }

    /**
     * 加购事件统计
     */
    public static void trackAddCart(final @NonNull TrackAddCartBean track) {
        // Marked for immediate upload, yet still goes through dispatchTrack, so it receives
        // position data.
        track.setUpLoadImmediately(true);
        dispatchTrack(track);
    }

    /**
     * 打开应用事件统计
     */
    public static void trackOpen(@Nullable String from, @Nullable String via, String eventId, long timeStamp) {
        // The same tid goes on the collected bean and on the "open" event sent through
        // AnalyticsTracker.
        String tid = newTid();
        // 立即上报，不放入待发送列表，不更新首页坑位信息
        final TrackBean trackBean = new TrackClickBean(from, via, eventId, "open",
                "open", "open", new JSONObject());
        trackBean.setTid(tid);
        trackBean.setUpLoadImmediately(true);
        trackBean.setNotAddToEventList(true);
        trackBean.setTimeStamp(timeStamp);
        // Only trackClick reads this flag, and this bean goes straight to dispatchTrack, so no
        // stored position changes here.
        trackBean.setIgnoreFromHomePosition(true);
        dispatchTrack(trackBean);
        AnalyticsTracker.trackAppsFlyerEvent("open", null, tid);
    }

    /**
     * 点击事件统计
     */
    public static void trackClick(final @NonNull TrackClickBean trackBean) {
        // Positions change only when a top activity exists; the bean is dispatched either way.
        Activity currentActivity = TopActUtil.getTopActivity();
        if (currentActivity != null) {
            if (currentActivity.getClass().getAnnotation(HomePage.class) != null
                    && !trackBean.isIgnoreFromHomePosition()) {
                // 首页点击，则更新首页坑位记录
                trackBean.setHomePosition(true);
                // Also mirrors the clicked position id and content into AppLocalConfig.
                AppLocalConfig.getInstance().setCurrentHomePosition(trackBean.getPagePositionId());
                AppLocalConfig.getInstance().setCurrentHomePositionContent(trackBean.getContent());
                if (homePosition == null) {
                    // Keeps update's return value as the stored position.
                    homePosition = new PositionInfo().update(trackBean);
                } else {
                    homePosition = homePosition.update(trackBean);
                }
            } else {
                trackBean.setHomePosition(false);
            }

            if (currentPosition == null) {
                currentPosition = new PositionInfo().update(trackBean);
            } else {
                currentPosition = currentPosition.update(trackBean);
            }
        }
        dispatchTrack(trackBean);
    }

    /**
     * 曝光事件统计
     */
    public static void trackExposure(final @NonNull TrackExposureBean trackBean) {
        // Drops exposures whose content lacks a non-empty visitedProduct object; a bean with null
        // content is dispatched as is.
        if (trackBean.getContent() != null) {
            JSONObject content = trackBean.getContent();
            if (content != null) {
                JSONObject exposureObj = content.optJSONObject(TrackingKeys.visitedProduct);
                if (exposureObj == null || exposureObj.length() == 0) {
                    return;
                }
            }
        }
        dispatchTrack(trackBean);
    }

    private static void dispatchTrack(TrackBean trackBean) {
        if (trackBean == null) {
            return;
        }
        // Filling has to happen before track so the collected bean carries the position fields.
        fillPositionInfo(trackBean);
        DataCollectManager.getInstance().track(trackBean);
    }

    /**
     * 页面事件统计
     */
    public static void trackPage(final @NonNull TrackPageBean trackBean) {
        // 切换页面时，记录上一个页面的信息
        if (trackBean.isRealSwitchFromActivity() && !trackBean.isBack()) {
            // Only forward switches record a snapshot, filed under the page being entered, so the
            // fillPositionInfo in dispatchTrack below already finds it. Example: a click on page A
            // sets currentPosition, entering B stores a copy under B, and B's events then report
            // that click as their last position. Going back leaves B's snapshot as it was.
            String className = trackBean.getCurrentActivityName();
            if (!StringUtils.isEmpty(className) && currentPosition != null && !currentPosition.isIgnored()) {
                lastPagePositions.put(className, copyPosition(currentPosition));
            }
        }

        EmarsysEventTracker.trackPageView(trackBean.getPageName());
        dispatchTrack(trackBean);
    }

    /**
     * push消息服务，推送内容打开事件记录
     */
    public static void trackPush(String obmeZaUrl) {
        // targetUrl is used only in the first branch, and via appends the push channel tag to the
        // raw URL. Example: with one activity open and the guide shown, the last branch reports
        // the home URL with event id "home".
        String targetUrl = resolveTargetUrl(obmeZaUrl);
        String via = obmeZaUrl + "&~channel=push";
        if (ActivityTracker.getInstance().getActivityCount() > 1 && PrefStore.isShowGuided()) {
            trackOpen(targetUrl, via, "home", System.currentTimeMillis());
        } else if (!PrefStore.isShowGuided()) {
            trackOpen("obmeza://guide", via, "app_guide", System.currentTimeMillis());
        } else {
            trackOpen("obmeza://home", via, "home", System.currentTimeMillis());
        }
    }

    /** The same as {@link #trackClick}. */
    public static void sendClick(final @NonNull TrackClickBean trackBean) {
        trackClick(trackBean);
    }

    /** The same as {@link #trackPage}. */
    public static void trackPageView(final @NonNull TrackPageBean trackBean) {
        trackPage(trackBean);
    }

    /** A page view of {@code url} reached from {@code lastUrl}, with a new tid, at the given time. */
    public static void trackPageView(String url, String lastUrl, String pageName, long timeStamp) {
        // Gives the page view a fresh tid and the caller's timestamp before the usual trackPage
        // path.
        TrackPageBean bean = new TrackPageBean(url, lastUrl, pageName);
        bean.setTid(newTid());
        bean.setTimeStamp(timeStamp);
        trackPage(bean);
    }
}
