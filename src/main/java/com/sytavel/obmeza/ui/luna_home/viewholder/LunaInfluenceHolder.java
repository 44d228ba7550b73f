/*
 * Binds the influencer module by passing content, position and item to a LunaInfluenceHolder2
 * helper, which is created once against itemView. It also reports one module-level exposure key
 * pair.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaInfluenceBean;
import com.sytavel.obmeza.databinding.BannerBinding4;
import com.sytavel.obmeza.utils.Util;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Note  模块 “influencer”
 */


public class LunaInfluenceHolder extends BaseLunaHomeHolder<LunaInfluenceBean, BannerBinding4> {
    private final LunaInfluenceHolder2  influenceHelper;
    public LunaInfluenceHolder(Context context, EventTracker tracker) {
        super(context, R.layout.luna_home_recycle_item_influence, tracker);
        influenceHelper=new LunaInfluenceHolder2(itemView,tracker);
    }


    @Override
    protected void onBindView() {
        super.onBindView();
        influenceHelper.bind(content,position,item);
    }

    @Override
    public void exposureHolder(int startPoint, int endPoint) {
        if(item==null){
            return;
        }
        // Clearing first means only this call's two keys reach trackMap3.
        extras.clear();
        final JSONObject jsonObject=Util.toJsonObject(item.getPositionContent());
        try {
            jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String newPositionName=item.getNewPositionName();
        extras.put(newPositionName, jsonObject);
        String applyKey=newPositionName+TrackingKeys.newTrackTag+newPositionName;
        extras.put(applyKey, jsonObject);
        // Both keys, N and N + newTrackTag + N, map to the same JSON carrying the event name.
        exposureMgr.trackMap3(extras);
    }
}
