/*
 * Home-page holder that shows a ServiceGuarantee's entries as a looping banner and reports their
 * exposure and clicks. On each bind, onBindView builds a fresh adapter over data.getTexts(),
 * chooses one of two item layouts by ipStyle, and wires clicks to trackClick. Both exposureHolder
 * and trackClick key their tracking by the entry's index in that list and take position names and
 * the event name from the holder's item. A click sends a track event and then opens the entry's
 * action URI, and both happen only when pageUri is set.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BannerPageBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ServiceGuarantee;
import com.sytavel.obmeza.ui.home.module.ServiceGuaranteeValue;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.AccessibilityUtil;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeServiceGuaranteeHolder extends BaseHomeHolder<ServiceGuarantee, BannerPageBinding> {

    /**
     * Chooses the compact item layout, which shows only the icon and text, over the coloured one.
     * It is read each time onBindView and convert run, so set it before binding.
     */
    public boolean ipStyle;

    public HomeServiceGuaranteeHolder(Context context, EventTracker pageViewTracker) {
        super(context, R.layout.home_recycle_item_server_guarantee, pageViewTracker);
    }

    /**
     * Here the parameter item is the tapped entry, while this.item is the holder's tracking data.
     * Nothing happens when the entry, its action, this.item or pageUri is null.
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
            // Falls back to an empty JSON object when the holder has no position content.
            if (this.item.getPositionContent() != null) {
                jsonObject = Util.toJsonObject(this.item.getPositionContent());
            }
            if(pageUri!=null){
                String preferredPageId = pageUri.getPageId();
                String preferrePageName = pageUri.getPageName();
                String eventName = this.item.getTrackEventName();
                // Tracking is sent before navigation, and both use the same position name and
                // JSON.
                TrackDispatcher.trackClick(new TrackClickBean(pageUri,eventName,newPositionName,positionName,jsonObject));
                DeepLinkUtils.handleActionWithJson(context,action.getUri(),preferredPageId,positionName,jsonObject);
            }
        }
    }

    private void onItemClick(int pos, ServiceGuaranteeValue item) {
        trackClick(pos, item);
    }

    @Override
    public void exposureHolder(int first, int last) {
        // Cleared first so that keys from an earlier exposure or a longer list don't carry over.
        extras.clear();
        if (item != null && data != null && data.getTexts() != null) {
            List<ServiceGuaranteeValue> texts = data.getTexts();
            // Index i also counts null entries, so each entry keeps its list index as its position
            // even when an earlier entry is null.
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
                    // Each entry is stored under two keys that share one JSON object: the plain
                    // position name, and newPositionName joined with TrackingKeys.newTrackTag and
                    // the position name.
                    extras.put(newPositionName + TrackingKeys.newTrackTag+ positionName, jsonObject);
                }
            }
            // Runs even when the list is empty, in which case the map is empty.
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
            data.getMargin().setPaddingRelativeNewStyle(itemView, density);
        }
        List<ServiceGuaranteeValue> texts = data.getTexts();
        // An empty or missing list returns before the banner is touched, so the banner stays as
        // any earlier bind left it.
        if (texts == null || texts.size() == 0) {
            return;
        }
        binding.banner.setIndicateView(null);
        // Looping is turned off when AccessibilityUtil reports accessibility enabled.
        binding.banner.setStartLoop(!AccessibilityUtil.isAccessibilityEnabled(context));
        binding.banner.setHeightRatio(0.16223404F);
        int layoutId = ipStyle ? R.layout.home_item_server_guarantee_slide_ip : R.layout.home_item_server_guarantee_slide;
        // A new adapter over the current list is created on every bind.
        CommonAdapter2<ServiceGuaranteeValue> commonAdapter = new CommonAdapter2<ServiceGuaranteeValue>(context, texts, layoutId) {
            @Override
            public void convert(CommonViewHolder helper, ServiceGuaranteeValue item, int pos) {
                if (item == null) {
                    return;
                }
                ImageView iconView = helper.getImageView(R.id.iv_icon);
                TextView title = (TextView) helper.getView(R.id.tv_title);
                ConstraintLayout container = (ConstraintLayout) helper.getView(R.id.cl_container);
                // The ipStyle layout gets only its icon and formatted text and then returns early,
                // so background and text colours are never applied to it.
                if (ipStyle) {
                    if (item.getImg() != null) {
                        ImageLoaderManager.getInstance().loadWithTransform(context, iconView, item.getImg().getUrl(), 3);
                    }
                    if (item.getText() != null) {
                        title.setText(Util.formatCurrencyDefault(item.getText().getContent()));
                    }
                    return;
                }
                if (item.getImg() != null) {
                    String iconUrl = item.getImg().getUrl();
                    ImageLoaderManager.getInstance().loadWithTransform(context, iconView, iconUrl, 3);
                }
                if (item.getBackground() != null) {
                    String color = item.getBackground().getColor();
                    String hexColor = Util.parseHexColor(color);
                    // The colour is applied only when parseHexColor returns non-empty text;
                    // otherwise the container keeps its existing background.
                    if (!StringUtils.isEmpty(hexColor)) {
                        container.setBackgroundColor(Color.parseColor(hexColor));
                    }
                }
                if (item.getText() != null) {
                    String textContent = item.getText().getContent();
                    String textColor = item.getText().getColor();
                    title.setText(Util.formatCurrencyDefault(textContent));
                    String hexColor = Util.parseHexColor(textColor);
                    if (!StringUtils.isEmpty(hexColor)) {
                        title.setTextColor(Color.parseColor(hexColor));
                    }
                }
            }
        };
        binding.banner.setAdapter(commonAdapter);
        // onItemClick takes (position, entry), which matches the banner's listener, so the method
        // reference is cast to that listener type.
        binding.banner.setOnItemClickListener((banner.BannerItemClickListener<ServiceGuaranteeValue>) this::onItemClick);
    }
}
