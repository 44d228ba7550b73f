package com.sytavel.obmeza.utils;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.utils.collectdata.bean.TrackAddCartBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import app.track.TrackDispatcher;

/**
 * Static tracking helpers the screens call: click, page, exposure and add-to-cart events built from a
 * page url, the page it was reached from and the event's ids or payload, handed to
 * {@link TrackDispatcher}; and the payload helpers of {@link EventParams} under the names the screens
 * use.
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    // Position keys: 1 -> "001".

    public static String formatIndex(int index) {
        return EventParams.formatThreeDigits(index);
    }

    public static String formatPosition(int position) {
        return EventParams.formatThreeDigits(position);
    }

    public static String itemPosition(int position) {
        return EventParams.formatThreeDigits(position);
    }

    /** The name of a page type code: "1" -> "product", "3" -> "event", "4" -> "button"... */
    public static String eventType(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    public static String refType(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    public static String formatType(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    public static String typeValue(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    public static String getTypeValue(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    public static String getType(String pageTypeCode) {
        return EventParams.pageTypeName(pageTypeCode);
    }

    // Payloads: a map of position keys with the page type code.

    public static JSONObject buildParams(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject toJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject withType(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    /**
     * The entries of newParams whose keys reported does not hold yet; the ref ids of the products
     * among them go into refs (EventParams.mergeAndCollectRefs).
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> buildPitData(Map<String, ?> reported, Map<String, ?> newParams, List<String> refs) {
        return EventParams.mergeAndCollectRefs((Map<String, Object>) reported, (Map<String, Object>) newParams, refs);
    }

    public static JSONObject buildExposure(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildParamExposure(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildPositionChart(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildContent(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject wrap(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject withParam(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject withDefault(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject toTrackJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject toExposureJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject toContentInfo(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildExposureParams(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildExposureJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildTrackPosition(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildPageParams(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildImpressions(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildIdPositionChart(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildExtend(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildExposureData(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildEventParams(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildEventJson(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildData(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildEvent(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    public static JSONObject buildPositions(Map<String, ?> params, String pageType) {
        return EventParams.buildEventPayload(params, pageType);
    }

    /** The entries of {@code newParams} not yet in {@code reported}, which then holds both. */
    public static <T> Map<String, T> mergeParams(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> merge(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> mergeExposure(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> mergeExposures(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> diffCounts(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> diffKeys(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> diffExposure(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> diffExposures(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> filterNew(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static <T> Map<String, T> filterReported(Map<String, T> reported, Map<String, T> newParams) {
        return EventParams.mergeMaps(reported, newParams);
    }

    public static String createTrackId() {
        return TrackDispatcher.newTid();
    }

    // Clicks.

    /** The same as {@link #trackClick(String, String, String, String)}. */
    public static void trackViewOnClick(String url, String lastUrl, String positionId, String eventId) {
        trackClick(url, lastUrl, positionId, eventId);
    }

    public static void trackClick(String url, String lastUrl, String positionId, String eventId) {
        TrackDispatcher.trackClick(new TrackClickBean(url, lastUrl, "", "", positionId, eventId, new JSONObject()));
    }

    public static void trackClick(String url, String lastUrl, String positionId, String eventId, String trackId) {
        TrackClickBean bean = new TrackClickBean(url, lastUrl, "", "", positionId, eventId, new JSONObject());
        bean.setTid(trackId);
        TrackDispatcher.trackClick(bean);
    }

    public static void trackEvent(String url, String lastUrl, String positionId, String eventId) {
        trackClick(url, lastUrl, positionId, eventId);
    }

    // Exposures: the page, the page it was reached from and the payload.

    public static void trackExposure(String url, String lastUrl, @Nullable JSONObject payload) {
        TrackDispatcher.trackExposure(new TrackExposureBean(url, lastUrl, payload));
    }

    public static void report(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void reportExposure(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void sendExposure(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void sendImpression(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void sendEvent(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void send(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void trackEvent(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void trackEvents(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void reportShow(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void reportEvent(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    public static void trackImpression(String url, String lastUrl, @Nullable JSONObject payload) {
        trackExposure(url, lastUrl, payload);
    }

    // Pages.

    public static void trackPage(String url, String lastUrl, @Nullable JSONObject content) {
        TrackPageBean bean = new TrackPageBean(url, lastUrl);
        bean.setContent(content);
        TrackDispatcher.trackPage(bean);
    }

    public static void trackPageView(String url, String lastUrl, @Nullable JSONObject content) {
        trackPage(url, lastUrl, content);
    }

    // Add to cart: the cart line, the product and sku, where it was added from, and the event id.

    public static void trackAddToCart(long cartLineId, long productId, long skuId, String url, String lastUrl,
                                      String position, long eventId, String exposureTime, @Nullable JSONObject content) {
        TrackDispatcher.trackAddCart(new TrackAddCartBean(cartLineId, productId, skuId, url, lastUrl, position, eventId,
                exposureTime, content, TrackDispatcher.getCurrentTid(), "", TrackDispatcher.getCurrentPositionId()));
    }
}
