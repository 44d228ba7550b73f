/*
 * Collects exposure and event parameters for one page and hands them to
 * TrackDispatcher.trackExposure as TrackExposureBean payloads. Each send clears the shared params
 * map, refills it from the call's arguments, merges it with commonParams through EventParams and
 * builds the payload with a page id. Most sends wrap the payload with the whole PageUri, while a
 * few pass only its page and referrer URLs. With a null PageUri no method sends anything, though
 * the event methods still check their position and event name first. Every send clears and reuses
 * the same maps, so calls on one instance must not overlap across threads.
 */
package app.track;

import androidx.core.util.Pair;

import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class EventTracker {

    /**
     * Per-send entries, cleared at the start of each send so nothing from an earlier call leaks
     * into the next payload. Keys are ids or joined position/id keys, and values are usually
     * JSONObjects.
     */
    private final HashMap<String, Object> params = new HashMap<>();
    /**
     * Merged with params on most sends; within this class it is only read and emptied by
     * clearParams.
     */
    private final HashMap<String, Object> commonParams = new HashMap<>();
    /**
     * Used only by trackExposureKeys, where each key maps to 0.
     */
    private final HashMap<String, Long> times = new HashMap<>();
    /**
     * Used only by trackExposureObject, so that send leaves params untouched.
     */
    private final HashMap<String, Object> selectedParams = new HashMap<>();

    /**
     * May be null; every send checks it and returns without sending, so a tracker built without a
     * page is silent.
     */
    private final PageUri tracker;

    public EventTracker(PageUri tracker) {
        this.tracker = tracker;
    }

    /**
     * Builds the payload from commonParams plus params via mergeAndCollectRefs and the given page
     * id. TrackDispatcher.trackExposure drops it unless the content holds a non-empty object under
     * TrackingKeys.visitedProduct.
     */
    private void sendWithPageId(String pageId) {
        if (tracker == null) {
            return;
        }
        JSONObject content = EventParams.buildEventPayload(EventParams.mergeAndCollectRefs(commonParams, params), pageId);
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker, content));
    }

    /**
     * Shared body of the single-event methods. Position and event name are checked even when
     * tracker is null, so bad calls throw IllegalArgumentException early; tid itself is not
     * checked.
     */
    private void trackEventWithParams(final String promoId, final String positionId, final String tid, JSONObject jsonObject, String pageId) {
        if (StringUtils.isEmpty(positionId)) {
            throw new IllegalArgumentException("请传入坑位ID");
        }
        if (StringUtils.isEmpty(promoId)) {
            throw new IllegalArgumentException("请传入事件名称");
        }
        // A caller's object is used as is, so it gains the event-name key, and the same object is
        // stored under both keys below.
        JSONObject json = jsonObject == null ? new JSONObject() : jsonObject;
        try {
            // A JSONException here is only printed, and the event is still sent without the name.
            json.put(TrackingKeys.eventName, promoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.clear();
        // Example: promoId "banner", positionId "p1" and tid "t9" give two entries, "t9" and "p1"
        // + tagSeparator + "t9", both pointing to one {eventName: "banner"} object.
        params.put(tid, json);
        params.put(positionId + TrackingKeys.tagSeparator + tid, json);
        sendWithPageId(pageId);
    }

    public void clearParams() {
        params.clear();
        commonParams.clear();
    }

    /**
     * Each entry maps an id to a pair of (event name, position id). Entries with a null pair are
     * skipped, and an empty map still sends with commonParams only.
     */
    public void trackPairs(Map<String, Pair<String, String>> pairs) {
        if (pairs == null) {
            return;
        }
        params.clear();
        for (String id : pairs.keySet()) {
            if (pairs.get(id) == null) {
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(TrackingKeys.eventName, pairs.get(id).first);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.put(id, jsonObject);
            // The joined key puts the pair's second value first and then the id, the same layout
            // trackEventWithParams uses for position and tid.
            params.put(pairs.get(id).second + TrackingKeys.tagSeparator + id, jsonObject);
        }
        sendWithPageId("4");
    }

    /**
     * Marks each non-null id with an empty object. Unlike sendWithPageId, it merges with mergeMaps
     * and gives the bean the page and referrer URLs rather than the PageUri.
     */
    public void trackExposureIds(String pageId, String... ids) {
        if (tracker == null) {
            return;
        }
        params.clear();
        for (String k : ids) {
            if (k == null) {
                continue;
            }
            params.put(k, new JSONObject());
        }
        JSONObject content = EventParams.buildEventPayload(EventParams.mergeMaps(commonParams, params), pageId);
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker.getPageUrl(), tracker.getRefUrl(), content));
    }

    /**
     * Sends a caller-built object under one exposure key with page id "4"; the object is stored as
     * given, even if null.
     */
    @Deprecated
    public void trackExposureParam(String exposurePosition, JSONObject jsonObject) {
        if (tracker == null) {
            return;
        }
        params.clear();
        params.put(exposurePosition, jsonObject);
        JSONObject content = EventParams.buildEventPayload(EventParams.mergeMaps(commonParams, params), "4");
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker, content));
    }

    /**
     * Routes to trackExposureIds with page id "4".
     */
    @Deprecated
    public void trackExposure(String... ids) {
        trackExposureIds("4", ids);
    }

    /**
     * Uses positionId as the tid too, so the two stored keys are positionId and positionId +
     * tagSeparator + positionId.
     */
    public void trackEvent(String eventName, String positionId) {
        trackEventWithObject(eventName, positionId, positionId, new JSONObject());
    }

    /**
     * An event that has no position of its own, sent as a plain exposure key.
     */
    public void trackEvent(String eventName) {
        trackExposure(eventName);
    }

    public void trackEventWithTid(String eventName, String positionId, String tid) {
        trackEventWithObject(eventName, positionId, tid, new JSONObject());
    }

    /**
     * Every single-event method reaches trackEventWithParams through here with page id "4", except
     * trackEventWithTypeSix, which calls it with "6".
     */
    public void trackEventWithObject(final String promoId, final String positionId, final String tid, JSONObject jsonObject) {
        trackEventWithParams(promoId, positionId, tid, jsonObject, "4");
    }

    public void trackEventSimple(String eventName, String positionId, JSONObject jsonObject) {
        trackEventWithObject(eventName, positionId, positionId, jsonObject);
    }

    /**
     * Empty or null keys are skipped and values pass through unchanged. Example: {"a": x} is
     * stored as "a" → x and "a" + tagSeparator + "a" → x.
     */
    public void trackMapWithPrefix(Map<String, Object> prams) {
        if (prams == null) {
            return;
        }
        params.clear();
        for (String k : prams.keySet()) {
            if (StringUtils.isEmpty(k)) {
                continue;
            }
            Object p = prams.get(k);
            params.put(k, p);
            params.put(k + TrackingKeys.tagSeparator + k, p);
        }
        sendWithPageId("4");
    }

    /**
     * Filters keys like trackMapWithPrefix, but each entry goes in under its own key only, with
     * page id "4". trackMap3 and trackMap1 differ from this only in using page ids "3" and "1".
     */
    public void trackMap(Map<String, Object> prams) {
        if (prams == null) {
            return;
        }
        params.clear();
        for (String k : prams.keySet()) {
            if (StringUtils.isEmpty(k)) {
                continue;
            }
            Object p = prams.get(k);
            params.put(k, p);
        }
        sendWithPageId("4");
    }

    /**
     * Sends an empty object under the page key through trackPageObject.
     */
    @Deprecated
    public void trackPageOnly(String orgPage) {
        trackPageObject(orgPage, new JSONObject());
    }

    /**
     * Like trackExposureParam, but with page id "6" and the bean built from the page and referrer
     * URLs.
     */
    @Deprecated
    public void trackPageObject(String orgPage, JSONObject jsonObject) {
        if (tracker == null) {
            return;
        }
        params.clear();
        params.put(orgPage, jsonObject);
        JSONObject content = EventParams.buildEventPayload(EventParams.mergeMaps(commonParams, params), "6");
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker.getPageUrl(), tracker.getRefUrl(), content));
    }

    /**
     * Same validation and key layout as the other event methods; only the page id passed on is
     * "6".
     */
    public void trackEventWithTypeSix(String eventName, String positionId, String tid, JSONObject jsonObject) {
        trackEventWithParams(eventName, positionId, tid, jsonObject, "6");
    }

    public void trackMap3(Map<String, ?> prams) {
        if (prams == null) {
            return;
        }
        params.clear();
        for (String k : prams.keySet()) {
            if (StringUtils.isEmpty(k)) {
                continue;
            }
            Object p = prams.get(k);
            params.put(k, p);
        }
        sendWithPageId("3");
    }

    public void trackMap1(Map<String, Object> prams) {
        if (prams == null) {
            return;
        }
        params.clear();
        for (String k : prams.keySet()) {
            if (StringUtils.isEmpty(k)) {
                continue;
            }
            Object p = prams.get(k);
            params.put(k, p);
        }
        sendWithPageId("1");
    }

    /**
     * The payload is built from times alone, without commonParams, with every key mapped to 0.
     * Keys are not filtered for null or empty here.
     */
    public void trackExposureKeys(String... keys) {
        if (tracker == null) {
            return;
        }
        times.clear();
        for (String k : keys) {
            times.put(k, 0L);
        }
        JSONObject content = EventParams.buildEventPayload(times, "4");
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker.getPageUrl(), tracker.getRefUrl(), content));
    }


    /**
     * Uses the same checks and key layout as trackEventWithParams. The checks throw before the
     * null-tracker test, and the entries go into selectedParams, so neither params nor
     * commonParams reach this payload.
     */
    public void trackExposureObject(final String promoId, final String positionId, final String key) {
        if (StringUtils.isEmpty(positionId)) {
            throw new IllegalArgumentException("请传入坑位ID");
        }
        if (StringUtils.isEmpty(promoId)) {
            throw new IllegalArgumentException("请传入事件名称");
        }
        if (tracker == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TrackingKeys.eventName, promoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        selectedParams.clear();
        selectedParams.put(key, jsonObject);
        selectedParams.put(positionId + TrackingKeys.tagSeparator + key, jsonObject);
        JSONObject content = EventParams.buildEventPayload(selectedParams, "4");
        TrackDispatcher.trackExposure(new TrackExposureBean(tracker, content));
    }

    public PageUri getTracker() {
        return tracker;
    }

    // ---- Names the pages and holders call; each is one of the sends above. ----

    /** The same as {@link #trackEventWithTid}. */
    public void addExposure(String eventName, String positionId, String tid) {
        trackEventWithTid(eventName, positionId, tid);
    }

    /** The same as {@link #trackEventWithObject}. */
    public void addExposureWithData(String eventName, String positionId, String tid, JSONObject data) {
        trackEventWithObject(eventName, positionId, tid, data);
    }

    /** The same as {@link #trackEventWithObject}. */
    public void trackShowEvent(String eventName, String positionId, String tid, JSONObject data) {
        trackEventWithObject(eventName, positionId, tid, data);
    }

    /** The same as {@link #trackEvent}. */
    public void addSimpleExposure(String eventName, String positionId) {
        trackEvent(eventName, positionId);
    }

    /** The same as {@link #trackEvent}. */
    public void trackElementExposure(String eventName, String positionId) {
        trackEvent(eventName, positionId);
    }

    /** The same as {@link #trackEvent}. */
    public void trackImpression(String eventName, String positionId) {
        trackEvent(eventName, positionId);
    }

    /** The same as {@link #trackEvent}; pages call it when a tab or page section is shown. */
    public void updatePage(String eventName, String positionId) {
        trackEvent(eventName, positionId);
    }

    /** The same as {@link #trackEvent}. */
    public void record(String eventName, String positionId) {
        trackEvent(eventName, positionId);
    }

    /**
     * The same as {@link #trackMap}: the map already holds each entry under its plain key and under
     * the joined key.
     */
    public void addExposure(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void addProductExposure(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void onExposure(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void putExposureData(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void setExposureData(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void reportExposure(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    public void reportMap(Map<String, Object> exposures) {
        trackMap(exposures);
    }

    /** The same as {@link #addExposure(Map)}. */
    @SuppressWarnings("unchecked")
    public void trackShowEvents(HashMap exposures) {
        // The raw HashMap is passed where Map<String, Object> is expected, hence the unchecked
        // suppression; entries are filtered as in trackMap.
        trackMap(exposures);
    }

    /** The same as {@link #getTracker()}. */
    public PageUri getPageUri() {
        return tracker;
    }

    /** The same as {@link #getTracker()}. */
    public PageUri getPage() {
        return tracker;
    }

    /** The same as {@link #getTracker()}. */
    public PageUri getPageInfo() {
        return tracker;
    }

    /** The page's id, or "" without a page. */
    public String getPageId() {
        return tracker == null ? "" : tracker.getPageId();
    }
}
