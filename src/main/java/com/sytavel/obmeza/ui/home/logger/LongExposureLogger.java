/*
 * Reports exposures for the modules a RecyclerView page currently shows, counting them as long
 * values per module tag. The constructor builds a ListChangeWatcher with trackVisibleExposures as
 * its callback and registers a ModuleAdapter with it. Each pass reads the visible range from the
 * host's LinearLayoutManager and lets each module's trackListener add to a pending map for its
 * tag. It then merges every non-empty pending map into the running totals, dispatches one exposure
 * event per tag and empties that pending map. Modules with no tag or listener, or marked
 * exposureByVh, are refreshed through their own view holder instead.
 */
package com.sytavel.obmeza.ui.home.logger;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.basic.ModuleAdapter;
import com.sytavel.obmeza.ui.home.basic.HomeModuleApi;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import app.track.TrackDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LongExposureLogger {
    /**
     * Watches the list and triggers exposure tracking
     */
    private final ListChangeWatcher viewportTracker;
    /**
     * Module data and business binding
     */
    private final ModuleAdapter moduleAdapter;
    @Deprecated
    private final Map<String, Long> exposureCounts = new HashMap<>();
    /**
     * Running totals per module tag, merged into each time a tag's batch is dispatched.
     */
    private final Map<String, Map<String, Long>> counts;
    /**
     * Per-tag exposures gathered during the current pass; each inner map is created once, reused
     * across passes and emptied after its event is dispatched.
     */
    private final Map<String, Map<String, Long>> pendingCounts;
    /**
     * Host page that provides the list and its data
     */
    public final HomeListHost page;

    public LongExposureLogger(HomeListHost page, HomeModuleApi api) {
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
        // A negative first position means no item is laid out, so there is nothing to count.
        if (firstVisible < 0) return;
        int lastVisible = lm.findLastVisibleItemPosition();
        // Clamps to the module list, so rows beyond it are ignored: with 5 modules and a last
        // visible position of 7, the loop stops at 4. If the first position is past the end the
        // loop does not run, which keeps get(i) in range.
        lastVisible = Math.min(lastVisible, moduleInfos.size() - 1);
        if (lastVisible < 0) return;
        // Process visible module range
        for (int i = firstVisible; i <= lastVisible; i++) {

            ModuleInfo<?> moduleInfo = moduleInfos.get(i);
            ModuleMapping mapping = moduleInfo.mapping;
            if (mapping == null) continue;

            String byAdapter = mapping.tag;
            // These modules are not batched here. Their holder refreshes itself, and a diagnostic
            // click event is sent when that holder is not the one the list binds at position i,
            // including when no RecyclerView is available.
            if (byAdapter == null || mapping.trackListener == null || moduleInfo.exposureByVh) {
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

            Map<String, Long> map = pendingCounts.get(byAdapter);
            if (map == null) {
                map = new HashMap<>();
                pendingCounts.put(mapping.tag, map);
            }
            // The listener writes into the tag's pending map; modules sharing a tag share one map
            // and so produce one event.
            mapping.trackListener.onExpose(map, i, mapping.data, moduleInfo);
        }

        // Track and upload the exposure batches
        for (Map.Entry<String, Map<String, Long>> entry : pendingCounts.entrySet()) {
            String type = entry.getKey();
            Map<String, Long> content = entry.getValue();
            // Tags with nothing new this pass send no event.
            if (content.isEmpty()) continue;
            Map<String, Long> totalMap = counts.get(type);
            if (totalMap == null) {
                totalMap = new HashMap<>();
                counts.put(type, totalMap);
            }
            // The payload is built from the map mergeMaps returns, with the tag as the event type.
            totalMap = EventParams.mergeMaps(totalMap, content);
            JSONObject jsonObject = EventParams.buildEventPayload(totalMap, type);
            TrackDispatcher.trackExposure(new TrackExposureBean(page.getPageName(), page.getPageUri(), jsonObject));
            // Clear cached exposure data
            content.clear();
        }
    }


    public LongExposureLogger(HomeListHost page, HomeModuleApi api, Map<String, Map<String, Long>> counts, Map<String, Map<String, Long>> pendingCounts) {
        this.page = page;
        viewportTracker = new ListChangeWatcher(this::trackVisibleExposures);
        moduleAdapter = new ModuleAdapter(api);
        viewportTracker.registerAdapterObserver(moduleAdapter);
        this.counts = counts;
        this.pendingCounts = pendingCounts;
    }
}
