/*
 * Home-page holder that shows a ServiceGuarantee's entries one at a time in an auto-flipping
 * ViewFlipper, with the same exposure and click tracking as the banner version. On each bind,
 * onBindView rebuilds the flipper's children from data.getTexts() and gives each child a click
 * listener that carries its list index to trackClick. exposureHolder reports every non-null entry
 * under index-based position names. A click sends a track event and opens the entry's action URI
 * when pageUri is set.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.common.util.CollectionUtils;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.FlipperBindingBase;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ServiceGuarantee;
import com.sytavel.obmeza.ui.home.module.ServiceGuaranteeValue;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeServiceIpStyleGuaranteeHolder extends BaseHomeHolder<ServiceGuarantee, FlipperBindingBase> {

    public HomeServiceIpStyleGuaranteeHolder(Context context, EventTracker pageViewTracker) {
        super(context, R.layout.home_recycle_item_server_guarantee_ip, pageViewTracker);
    }

    /**
     * The parameter item is the tapped entry, while this.item holds the holder's tracking data.
     * Nothing is sent or opened unless the entry, this.item, the entry's action and pageUri are
     * all non-null.
     */
    private void trackClick(int pos, ServiceGuaranteeValue item) {
        if (item == null) {
            return;
        }
        Action action = item.getAction();
        if (null != this.item && null != action) {
            String positionName = this.item.getPositionName(pos);
            String newPositionName = this.item.getNewPositionName(pos);
            JSONObject jsonObject = new JSONObject();
            if (this.item.getPositionContent() != null) {
                jsonObject = Util.toJsonObject(this.item.getPositionContent());
            }
            if(pageUri!=null){
                String preferredPageId = pageUri.getPageId();
                String preferrePageName = pageUri.getPageName();
                String eventName = this.item.getTrackEventName();
                TrackDispatcher.trackClick(new TrackClickBean(pageUri,eventName,newPositionName,positionName,jsonObject));
                DeepLinkUtils.handleActionWithJson(context,action.getUri(),preferredPageId,positionName,jsonObject);
            }
        }
    }

    private void onItemClick(int pos, ServiceGuaranteeValue item, View v) {
        // 点击
        trackClick(pos, item);
    }

    @Override
    public void exposureHolder(int first, int last) {
        // Cleared so that keys left from an earlier exposure or a longer list are not reported
        // again.
        extras.clear();
        if (item != null && data != null && data.getTexts() != null) {
            List<ServiceGuaranteeValue> texts = data.getTexts();
            for (int i = 0; i<texts.size(); i++) {
                ServiceGuaranteeValue v = texts.get(i);
                if (v != null) {
                    Action action = v.getAction();
                    JSONObject jsonObject = item.handlePositionContentWithAction(action);
                    try {
                        jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String positionName = item.getPositionName(i);
                    String newPositionName = item.getNewPositionName(i);
                    extras.put(positionName, jsonObject);
                    // The same JSON object is stored under the plain position name and under
                    // newPositionName + newTrackTag + positionName.
                    extras.put(newPositionName + TrackingKeys.newTrackTag+ positionName, jsonObject);
                }
            }
            exposureMgr.onExposure(extras);
        }
    }

    @Override
    protected Class<ServiceGuarantee> getDataClass() {
        return ServiceGuarantee.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (data == null) {
            return;
        }
        if (data.getMargin() != null) {
            // Only vertical padding is taken from the margin here.
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        List<ServiceGuaranteeValue> texts = data.getTexts();
        if (texts == null || texts.size() == 0) {
            return;
        }
        ViewFlipper flipper = binding.flipper;
        if (!CollectionUtils.isEmpty(texts)) {
            // Children are removed first so that rebinding the recycled holder doesn't append a
            // second copy of every entry.
            flipper.removeAllViews();
            // Null entries are skipped but i still advances, so an entry after a null one keeps
            // its list index for tracking.
            for (int i = 0; i<texts.size(); i++) {
                ServiceGuaranteeValue item = texts.get(i);
                if (item == null) {
                    continue;
                }
                // With a non-null root, inflate attaches the layout to that new LinearLayout and
                // returns the LinearLayout. So v is the wrapper, and the click listener set below
                // covers the whole wrapper.
                View v = LayoutInflater.from(context).inflate(R.layout.home_item_server_guarantee_slide_ip, new LinearLayout(context));
                ImageView iconView = v.findViewById(R.id.iv_icon);
                TextView title = v.findViewById(R.id.tv_title);
                if (item.getImg() != null) {
                    ImageLoaderManager.getInstance().loadWithTransform(context, iconView, item.getImg().getUrl(), 3);
                }
                if (item.getText() != null) {
                    title.setText(Util.formatCurrencyDefault(item.getText().getContent()));
                }
                // Copied into an effectively final local because the lambda cannot capture the
                // changing loop variable.
                int finalI = i;
                v.setOnClickListener(vw->onItemClick(finalI, item, vw));
                flipper.addView(v);
            }
            // Flipping starts now, and autoStart also restarts it whenever the flipper is attached
            // to a window.
            flipper.setAutoStart(true);
            flipper.startFlipping();
        }
    }
}
