/*
 * Binds a title row by passing the bean to a LunaTitleHolder2 helper, which is built once in the
 * constructor from this holder's label and container views. exposureHolder reports a single
 * exposure keyed by the item's position name.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaTitleBean;
import com.sytavel.obmeza.databinding.AbstractLinearTextBinding;
import com.sytavel.obmeza.utils.Util;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaTitleHolder extends BaseLunaHomeHolder<LunaTitleBean, AbstractLinearTextBinding> {
    /**
     * The helper is created once per holder and reused on every bind, so it always works on the
     * same views.
     */
    private final LunaTitleHolder2 titleViewHelper;

    public LunaTitleHolder(Context context, EventTracker exposureMgr) {
        super(context, R.layout.luna_home_recycle_item_title, exposureMgr);
        titleViewHelper = new LunaTitleHolder2(context,itemView,binding.label,binding.container, null);
    }

    @Override
    public void exposureHolder(int from, int to) {
        if(item != null){
            extras.clear();
            JSONObject param = Util.toJsonObject(item.getPositionContent());
            try {
                // If adding the event name fails, the payload is still reported without it.
                param.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String starKey = item.getNewPositionName();
            extras.put(starKey, param);
            // The payload is stored a second time under the key, the newTrackTag separator and the
            // key again.
            extras.put(starKey+TrackingKeys.newTrackTag+starKey,param);
            exposureMgr.reportExposure(extras);
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // All binding is delegated, and content is passed to the helper unchanged.
        titleViewHelper.bindTitle(content);
    }
}
