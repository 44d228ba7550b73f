/*
 * Binds an FAQ module through LunaFaqDelegate and, when onAction is called, reports an exposure
 * event for the module's source data to the EventTracker.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.databinding.RecyclerButtonBinding;
import com.sytavel.obmeza.ui.home.module.LunaHomeFaqData;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaFaqDelegate;
import com.sytavel.obmeza.utils.Util;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaProductFaqHolder extends RecyclerView.ViewHolder implements ProductDetailListener {
    public final LunaFaqDelegate faqView;
    private final EventTracker exposureTracker;
    /**
     * Source module of the last bound FAQ data; null before bind or after binding null data.
     */
    private LunaHomeModuleBean moduleBean;

    public LunaProductFaqHolder(RecyclerButtonBinding buttonBinding, EventTracker exposureTracker) {
        super(buttonBinding.getRoot());
        // The delegate is created once here and is handed the item view on each bind.
        faqView = new LunaFaqDelegate();
        this.exposureTracker = exposureTracker;
    }

    @Override
    public void onAction() {
        // Exposure reporting needs both a bound module and a tracker.
        if (moduleBean == null || exposureTracker == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // The module's position content, with the event name added, is sent under the new position
        // name and again under that name joined to itself by newTrackTag.
        JSONObject positionContent = Util.toJsonObject(moduleBean.getPositionContent());
        try {
            // A failed put is only printed, and the map is still sent without the event name.
            positionContent.put(TrackingKeys.eventName, moduleBean.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String moduleNewName = moduleBean.getNewPositionName();
        map.put(moduleNewName, positionContent);
        map.put(moduleNewName + TrackingKeys.newTrackTag + moduleNewName, positionContent);
        exposureTracker.trackMap3(map);
    }

    public void bind(LunaHomeFaqData data) {
        if (data == null) {
            moduleBean = null;
        } else {
            moduleBean = data.getFrontendSourceData();
        }
        // The delegate is called even for null data, after the module reference has been cleared.
        faqView.bind(itemView, data);
    }

}
