/*
 * Reports exposures for the modules a RecyclerView page shows, and lets callers report exposures
 * directly. trackVisibleExposures is the callback of a ListChangeWatcher built in the constructor,
 * and addScrollListener also runs it whenever the ModuleAdapter reports a view attached, gated by
 * tab name. Each pass lets a module's clickListener fill a pending map per tag, merges that into
 * the per-tag totals through EventParams and dispatches one exposure event per tag. attachTracker
 * hooks the watcher to the page's list. rebind undoes this along with the adapter's loader and
 * attach listener, and clearExposureCache resets the totals and the adapter's items.
 */
package com.sytavel.obmeza.ui.home.logger;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.basic.ModuleAdapter;
import com.sytavel.obmeza.ui.home.basic.HomeModuleApi;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import app.track.TrackDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager model exposure logger class
 * <p>
 * Module exposure refers to the data of module exposure, it is a sub-module of home or other pages
 *
 */
public class ModuleExposureLogger {
    /**
     * Watches the list and triggers exposure tracking
     */
    private final ListChangeWatcher viewportTracker;

    /**
     * Module data and business binding
     */
    private final ModuleAdapter moduleAdapter;
    /**
     * Running totals per module tag, shared by the visible-exposure pass and trackExposure.
     */
    private final Map<String, Map<String, Object>> exposedCounts;
    /**
     * Per-tag exposures gathered during the current pass; each inner map is created once, reused,
     * and emptied after its event is dispatched.
     */
    private final Map<String, Map<String, Object>> pendingExposures;
    /**
     * Host page that provides the list and its data
     */
    public final HomeListHost page;
    private ExposureCallback callback;
    /**
     * Tab the host reports at construction; it is compared with currentTabName before
     * attach-triggered passes.
     */
    private String startTabName;
    /**
     * Set to "home" in the constructor and not changed anywhere in this class.
     */
    private String currentTabName;

    public ModuleExposureLogger(HomeListHost page, HomeModuleApi api) {
        this(page, api, new HashMap<>(), new HashMap<>());
    }

    private void trackVisibleExposures() {
        // Get the module data
        List<ModuleInfo<?>> moduleInfos = page.getModuleInfos();

        if (moduleInfos == null || moduleInfos.isEmpty()) return;

        // Use LayoutManager as the main source of truth for visibility
        LinearLayoutManager lm = page.getLinearLayoutManager();
        if (lm == null) return;


        int firstVisible = lm.findFirstVisibleItemPosition();
        // A negative first position means no item is laid out.
        if (firstVisible < 0) return;

        int lastVisible = lm.findLastVisibleItemPosition();
        // Clamps to the module list: with 5 modules and a last visible position of 7 the loop ends
        // at 4, and a first position past the end skips the loop.
        lastVisible = Math.min(lastVisible, moduleInfos.size() - 1);
        if (lastVisible < 0) return;

        // Process visible module range
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (i >= moduleInfos.size()) return;

            ModuleInfo<?> moduleInfo = moduleInfos.get(i);
            // A null entry is skipped like a module without a mapping.
            ModuleMapping mapping = moduleInfo == null ? null : moduleInfo.mapping;
            if (mapping == null) continue;

            String byAdapter = mapping.tag;
            // Modules without a tag or clickListener, or flagged exposureByVh, are left to their
            // own holder. It refreshes, and a diagnostic click event is sent if the list binds a
            // different holder, or none, at position i. These modules never enter the pending
            // batches.
            if (byAdapter == null || mapping.clickListener == null || moduleInfo.exposureByVh) {
                BasicViewHolder holder = mapping.holder;
                if (holder instanceof ModuleRefreshListener) {
                    ModuleRefreshListener refreshListener = (ModuleRefreshListener) holder;
                    refreshListener.refresh();
                    // Report when the mapped holder is not the one the list shows at this position
                    RecyclerView recyclerView = page.getRecyclerView();
                    RecyclerView.ViewHolder vh = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(i) : null;
                    if (refreshListener != vh) {
                        JSONObject extraData = new JSONObject();
                        try {
                            extraData.put("holder_class_name", String.format("", vh == null ? "null" : vh.getClass().getName()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TrackClickBean trackClickBean = new TrackClickBean("EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", "EVENT_ID_VIEW_HOLDER_FOR_EXPOSURE_DIFFERENT", extraData);
                        trackClickBean.setNotAddToEventList(true);
                        TrackDispatcher.trackClick(trackClickBean);
                    }
                }
                continue;
            }

            Map<String, Object> singleMap = pendingExposures.get(byAdapter);
            if (singleMap == null) {
                singleMap = new HashMap<>();
                pendingExposures.put(mapping.tag, singleMap);
            }
            // The listener adds to the tag's pending map; modules sharing a tag share one map and
            // so produce one event.
            mapping.clickListener.onClick(singleMap, i, mapping.data, moduleInfo);
        }

        // Track and upload the exposure batches
        for (Map.Entry<String, Map<String, Object>> entry : pendingExposures.entrySet()) {
            String type = entry.getKey();
            Map<String, Object> content = entry.getValue();
            // Tags with nothing new this pass send no event.
            if (content.isEmpty()) continue;
            Map<String, Object> totalMap = exposedCounts.get(type);
            if (totalMap == null) {
                totalMap = new HashMap<>();
                exposedCounts.put(type, totalMap);
            }
            // The payload is built from the map mergeAndCollectRefs returns, not from totalMap
            // itself, with the tag as the event type.
            Map<String, Object> contents = EventParams.mergeAndCollectRefs(totalMap, content);

            JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(contents, type);
            TrackDispatcher.trackExposure(new TrackExposureBean(page, jsonObject));

            // Clear cached exposure data
            content.clear();
        }
    }


    /**
     * Attaches the tracker to the page's list
     */
    public void attachTracker() {
        // Hooks to whatever list the host returns at this moment; rebind detaches through the same
        // getter, so both calls must see the same list.
        viewportTracker.attachScrollListener(page.getRecyclerView());
    }

    /**
     * Attaches the tracker to the given list
     */
    @Deprecated
    public void attachTrackerTo(RecyclerView recyclerView) {
        viewportTracker.attachScrollListener(recyclerView);
    }

    /**
     * Clear the counters and cached data for module exposure
     */
    public void clearExposureCache() {
        // Empties each per-type total but keeps the map under its key, so later merges reuse it.
        // pendingExposures is not touched, since it is emptied after every dispatch.
        Collection<Map<String, Object>> mapCollection = exposedCounts.values();
        for (Map<String, Object> eachMap : mapCollection) {
            eachMap.clear();
        }
        // Cache for exposure parameters
        exposureParams.clear();
        moduleAdapter.clearItems();
    }

    /**
     * Exposure statistics
     *
     * @param eventMap
     * @param type
     */
    public void trackExposure(Map<String, ?> eventMap, String type) {
        // Bypasses the pending batches: the given map is merged into the type's totals and sent at
        // once, and the totals map is created on first use of the type.
        Map<String, Object> totalMap = exposedCounts.get(type);
        if (totalMap == null) {
            totalMap = new HashMap<>();
            exposedCounts.put(type, totalMap);
        }
        // The cast lets a map of any value type reach the merge, which takes Map<String, Object>.
        @SuppressWarnings("unchecked") Map<String, Object> contents = EventParams.mergeAndCollectRefs(totalMap, (Map<String, Object>) eventMap);
        JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(contents, type);
        TrackDispatcher.trackExposure(new TrackExposureBean(page, jsonObject));
    }

    /**
     * 本类内部统计 type 默认为""
     */
    @Deprecated
    private final Map<String, Object> exposureParams = new HashMap<>();

    @Deprecated
    public void trackExposureParams(HashMap<String, Object> eventMap) {
        // Merges into exposureParams and sends an event only when the merge returns entries. The
        // returned values, as strings, then go to page.onTrackKeys, with a null value becoming
        // "null".
        Map<String, Object> contents = EventParams.mergeAndCollectRefs(exposureParams, eventMap);
        if (contents.size() > 0) {
            JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(contents, "");
            TrackDispatcher.trackExposure(new TrackExposureBean(page, jsonObject));
            List<String> rc = new ArrayList<>();
            for (Object v : contents.values())
                rc.add("" + v);
            page.onTrackKeys(rc);
        }
    }


    public ModuleAdapter getModuleAdapter() {
        return moduleAdapter;
    }


    /**
     * Builds the navigation id of a tab module
     *
     * @param menuPojo      the menu item
     * @param index         the index of the tab
     * @param moduleId      the id of the module
     * @param moduleIndex   the position of the module
     */
    @Deprecated
    public String buildNavigationId(MenuPojo menuPojo, int index, int moduleId, int moduleIndex) {
        // The tab number is one-based: index 0 yields tab1.
        return page.getPageTag() + "-default-navigation1_" + "tab" + (index + 1) + "-" + String.format(Locale.US, "", (moduleIndex + 1));
    }


    public void rebind() {
        // Releases the loader and drops the attach listener, so addScrollListener's passes stop,
        // then detaches from the list and the adapter.
        moduleAdapter.releaseLoader();
        moduleAdapter.clearAttachListener();
        viewportTracker.detachScrollListener(page.getRecyclerView());
        viewportTracker.unregisterAdapterObserver(moduleAdapter);

    }

    @Deprecated
    public void rebindTo(RecyclerView recyclerView) {
        // Unlike rebind, this leaves the adapter's view-attach listener set.
        moduleAdapter.releaseLoader();
        viewportTracker.detachScrollListener(recyclerView);
        viewportTracker.unregisterAdapterObserver(moduleAdapter);
    }

    public void addScrollListener() {
        moduleAdapter.setViewAttachListener(new ModuleAdapter.ViewAttachListener() {
            @Override
            public void onAttached() {
                // Runs a pass on attach only while the start tab equals currentTabName or is
                // "custom_activity": a page started on "home" tracks, while one started on another
                // tab does not.
                if (currentTabName.equals(startTabName) || startTabName.equals("custom_activity"))
                    trackVisibleExposures();

            }
        });
    }

    /**
     * The count maps come from the caller, so loggers given the same maps share totals and pending
     * batches. startTabName is read from the host once, here.
     */
    public ModuleExposureLogger(HomeListHost page, HomeModuleApi api, Map<String, Map<String, Object>> exposedCounts, Map<String, Map<String, Object>> pendingExposures) {
        this.page = page;
        currentTabName = "home";
        startTabName = page.getTabName();
        viewportTracker = new ListChangeWatcher(this::trackVisibleExposures);
        moduleAdapter = new ModuleAdapter(api);
        viewportTracker.registerAdapterObserver(moduleAdapter);
        callback = new ExposureCallback() {};
        this.exposedCounts = exposedCounts;
        this.pendingExposures = pendingExposures;
    }

}
