/*
 * Shows a home-feed module as a tab strip over a horizontal pager, one page per scene detail, and
 * sends tracking events for module exposure, tab exposure and page selection. The constructor
 * builds the pager adapter and then attaches the tabs. This order matters because the tab strategy
 * reads adapter2, and the mediator needs the pager to have an adapter. onBindView keeps one
 * LunaHomeSceneData object across binds and copies new content into it. It then passes the details
 * to the adapter, reports each tab, and applies the first detail's aspect ratio to the pager. The
 * page-change listener reads the same sceneData to add the tab name to its click event.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaHomeSceneData;
import com.sytavel.obmeza.databinding.TabPagerBinding3;
import com.sytavel.obmeza.ui.luna_home.viewholder.BaseLunaHomeHolder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.List;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaHomeSceneHolder extends BaseLunaHomeHolder<LunaHomeSceneData, TabPagerBinding3> {
    /**
     * Created once in the constructor and reused on every bind; only its item list changes.
     */
    private final SceneAdapter adapter2;
    /**
     * Null until the first bind with content and reset to null when bound with null content. Later
     * binds copy into this same object, so the page listener and exposeTabs always read the
     * current data.
     */
    private LunaHomeSceneData sceneData;

    public LunaHomeSceneHolder(Context context, EventTracker ex) {
        super(context, R.layout.luna_home_recycle_item_scene, ex);
        // initPager runs first so adapter2 is assigned before initTabs builds the lambda that
        // reads it, and so the pager already has an adapter when TabLayoutMediator.attach is
        // called.
        adapter2 = initPager();
        initTabs();
    }

    /**
     * Does nothing when no tracker was passed to the holder.
     */
    private void exposure(String module, String page, String name, JSONObject json) {
        if (exposureMgr == null) {
            return;
        }
        exposureMgr.trackEventWithObject(module, page, name, json);
    }

    /**
     * Sends one exposure event per detail, numbering tabs from 1. For example, the third detail
     * uses "go_glow-scenemodule1-tab3-001" as both page and name. A null detail still produces an
     * event, with an empty JSON.
     */
    private void exposeTabs() {
        if (sceneData == null) {
            return;
        }
        List<LunaHomeSceneData.Detail> details = sceneData.details;
        if (details == null || details.isEmpty()) {
            return;
        }
        for (int i = 0, len = details.size(); i < len; ++i) {
            JSONObject json = new JSONObject();
            try {
                LunaHomeSceneData.Detail detail = details.get(i);
                if (detail != null) {
                    json.put("tab_name", detail.title);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            exposure(String.format("%s_scene_module", "go_glow"),
                    String.format("go_glow-scenemodule1-tab%s-001", i + 1),
                    String.format("go_glow-scenemodule1-tab%s-001", i + 1), json);
        }
    }

    private void initTabs() {
        TabLayout tableLayout = binding.tabLayout;
        ViewPager2 pager = binding.viewPager;
        // The mediator calls this for each pager position. A position with no detail keeps the
        // default tab, without the custom view.
        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> {
            LunaHomeSceneData.Detail detail = adapter2.getItem(position);
            if (detail == null) {
                return;
            }
            @SuppressLint("InflateParams")
            View tabView = LayoutInflater.from(context).inflate(R.layout.luna_tab, null, false);
            tab.setCustomView(tabView);
            TextView t1 = tabView.findViewById(R.id.text);
            t1.setText(detail.title);
        };
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tableLayout, pager, strategy);
        tabLayoutMediator.attach();
    }


    /**
     * Wraps the arguments and the holder tracker's inner tracker in a TrackClickBean for the
     * dispatcher; does nothing without a tracker.
     */
    private void trackClickEvent(String module, String page, String name, JSONObject json) {
        if (exposureMgr == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(exposureMgr.getTracker(), module, page, name, json));
    }

    private SceneAdapter initPager() {
        ViewPager2 pager = binding.viewPager;
        SceneAdapter adapter = new SceneAdapter();
        pager.setAdapter(adapter);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Every selection sends a click event. The do/while(false) block only decides whether
            // tab_name is added, so missing data or an out-of-range position still sends an event
            // with an empty JSON.
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                JSONObject json = new JSONObject();
                try {
                    do {
                        if (sceneData == null) {
                            break;
                        }
                        List<LunaHomeSceneData.Detail> details = sceneData.details;
                        if (details == null || details.isEmpty()) {
                            break;
                        }
                        if (position < 0 || position >= details.size()) {
                            break;
                        }
                        LunaHomeSceneData.Detail detail = details.get(position);
                        if (detail == null) {
                            break;
                        }
                        json.put("tab_name", detail.title);
                    } while (false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Position 0 becomes "tab1", which matches the numbering in exposeTabs.
                String name = String.format("go_glow-scenemodule1-tab%s-001", position + 1);
                trackClickEvent(String.format("%s_scene_module", "go_glow"), name, name, json);
            }
        });

        return adapter;
    }

    /**
     * Reuses the base holder's extras map and clears it first so entries from earlier calls are
     * not sent again. The two keys follow the same layout as LunaTitleHolder2.exposure.
     */
    @Override
    public void exposureHolder(int position, int offset) {
        if (item == null) {
            return;
        }
        extras.clear();
        JSONObject extras_details = Util.toJsonObject(item.getPositionContent());

        try {
            extras_details.put(TrackingKeys.eventName, item.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String trackCategory = item.getNewPositionName();

        extras.put(trackCategory, extras_details);
        extras.put(trackCategory + TrackingKeys.newTrackTag + trackCategory, extras_details);
        exposureMgr.trackMap3(extras);
    }

    /**
     * Runs after the base bind, which supplies content.
     */
    @Override
    protected void onBindView() {
        super.onBindView();
        if (content == null) {
            sceneData = null;
            return;
        }
        if (content.margin != null) {
            content.margin.setPaddingVerticalRelative(itemView, density);
        }
        // The first non-null content becomes sceneData, and later content is merged in with
        // copyFromNewOne, so the field keeps pointing at one object.
        if (sceneData == null) {
            sceneData = content;
        } else {
            sceneData.copyFromNewOne(content);
        }

        sceneData.setTabTitle();
        // The adapter copies the list, so a null details list leaves the previous pages in place.
        adapter2.setItems(sceneData.details);
        exposeTabs();
        List<LunaHomeSceneData.Detail> ds = sceneData.details;
        // Without details, a first detail or a ratio on it, the pager keeps the ratio set by an
        // earlier bind.
        if (ds == null || ds.isEmpty()) {
            return;
        }
        LunaHomeSceneData.Detail dtl = sceneData.details.get(0);
        if (dtl == null) {
            return;
        }
        String ratio = dtl.getDimensionRatio();
        if (ratio == null) {
            return;
        }
        // The first detail's ratio sizes the whole pager, so every page shares it. The cast
        // requires the pager's parent to be a ConstraintLayout.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.viewPager.getLayoutParams();
        lp.dimensionRatio = ratio;
    }
}
