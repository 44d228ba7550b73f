/*
 * Shows a service-guarantee module in the home list as a banner of slides, each with an icon, a
 * background color and formatted text. onBindViewHolder stores the module and its ServiceGuarantee
 * data, builds the slide adapter and sets the click listener. refresh later reads that stored
 * state to report exposure for each slide. A slide click first records a click event, then passes
 * the slide's action URI to deep-link handling. refresh does nothing until a bind has stored data.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.ui.home.module.ServiceGuarantee;
import com.sytavel.obmeza.ui.home.module.ServiceGuaranteeValue;
import com.sytavel.obmeza.utils.AccessibilityUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import app.track.TrackDispatcher;
import banner.BannerItemClickListener;

import page.PageUri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class HomeServiceGuaranteeHolder extends BasicViewHolder<ModuleInfo<ServiceGuarantee>> implements ModuleRefreshListener {
    /**
     * Filled from R.id.banner by HomeServiceGuaranteeHolder_ViewBinding.
     */
    @BindView(R.id.banner)
    CustomBanner<ServiceGuaranteeValue> banner;
    /**
     * Last bound module; refresh and the click listener read its position names, track event name
     * and exu from here.
     */
    private ModuleInfo<ServiceGuarantee> moduleInfo;
    /**
     * Last bound data, compared by reference in onBindViewHolder; stays null until the first bind,
     * so refresh returns early before then.
     */
    private ServiceGuarantee guarantee = null;

    public HomeServiceGuaranteeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recycle_item_server_guarantee, parent, false));
    }

    @Override
    public void refresh() {
        // Each slide adds two keys for the same JSONObject: the old-style position name, and the
        // new-style name joined to the old one by NEW_TRACK_TAG.
        Map<String, JSONObject> map = new HashMap<>();
        if (guarantee == null || guarantee == null) return;
        List<ServiceGuaranteeValue> texts = guarantee.getTexts();
        if (texts == null) return;
        // The slot passed to the position names is i + 1, so the first slide is slot 1; null
        // entries are skipped but still use up their index, so later slides keep their list slot.
        for (int i = 0; i < texts.size(); i++) {
            ServiceGuaranteeValue guaranteeValue = texts.get(i);
            if (guaranteeValue == null) continue;
            JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
            try {
                // If the put throws, the trace is printed and the entry is still added, without
                // the event name.
                jsonObject.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String position = moduleInfo.getPositionName(EventParams.formatThreeDigits(i + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            String newPosition = moduleInfo.getNewPositionName(EventParams.formatThreeDigits(i + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            map.put(position, jsonObject);
            map.put(newPosition + TrackingKeys.NEW_TRACK_TAG + position, jsonObject);
        }

        // Exposure is reported only when the module has an exu.
        if (moduleInfo.exu != null)
            moduleInfo.exu.trackExposure(map, "3");
    }


    @Override
    public void onBindViewHolder(int position, ModuleInfo<ServiceGuarantee> info) {
        // info and info.mapping are dereferenced without a check, so both must be non-null.
        ServiceGuarantee data = info.mapping.data;
        // Reference check: binding the same data object again keeps the current adapter and
        // listener, while a new object with equal content is rebuilt.
        if (guarantee == data)
            return;

        // Stored before the empty-list check, so refresh sees the new data even when the banner
        // ends up hidden; it then reports an empty map.
        moduleInfo = info;
        guarantee = data;

        // The margin is applied only when the data supplies one, scaled by DENSITY.
        if (data.getMargin() != null)
            data.getMargin().setMarginRelative(itemView, DENSITY);

        List<ServiceGuaranteeValue> list = guarantee.getTexts();

        // With no entries the banner is hidden, so earlier slides are not shown.
        if (list == null || list.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        // Only the first slide's text color goes through this check.
        ServiceGuaranteeValue guaranteeValue = list.get(0);

        if (guaranteeValue != null) {
            if (guaranteeValue.getText() != null) {
                String color = guaranteeValue.getText().getColor();
                String parseHexColor = Util.parseHexColor(color);
                // parsed only to reject a malformed text color
                if (!StringUtils.isEmpty(parseHexColor))
                    Color.parseColor(parseHexColor);
            }
        }

        banner.setIndicateView(null);
        // Auto-looping is off whenever accessibility is enabled.
        banner.setStartLoop(!AccessibilityUtil.isAccessibilityEnabled(getContext()));
        banner.setHeightRatio(0.16223404f);// height as a fraction of the width
        // The adapter works on the same list the data object holds, not a separate list.
        CommonAdapter2<ServiceGuaranteeValue> adapter2 = new CommonAdapter2<ServiceGuaranteeValue>(getContext(), list, R.layout.home_item_server_guarantee_slide) {
            @Override
            public void convert(CommonViewHolder holder, ServiceGuaranteeValue guaranteeValue, int position) {
                // A null slide leaves its item view as it was.
                if (guaranteeValue == null) return;
                ImageView mIvIcon = holder.getImageView(R.id.iv_icon);
                TextView mTvTitle = (TextView) holder.getView(R.id.tv_title);
                ConstraintLayout mClContainer = (ConstraintLayout) holder.getView(R.id.cl_container);

                if (guaranteeValue.getImg() != null) {
                    String url = guaranteeValue.getImg().getUrl();
                    ImageLoaderManager.getInstance().loadWithTransform(context, mIvIcon, url, 3);
                }

                if (guaranteeValue.getBackground() != null) {
                    String backgroundColor = guaranteeValue.getBackground().getColor();
                    String parseHexColor = Util.parseHexColor(backgroundColor);
                    // The background changes only when parseHexColor returns a non-empty value;
                    // otherwise the layout's own background stays.
                    if (!StringUtils.isEmpty(parseHexColor))
                        mClContainer.setBackgroundColor(Color.parseColor(parseHexColor));
                }

                if (guaranteeValue.getText() != null) {
                    String content = guaranteeValue.getText().getContent();
                    String color = guaranteeValue.getText().getColor();
                    // The text is shown after passing through formatCurrencyDefault, not as
                    // received.
                    mTvTitle.setText(Util.formatCurrencyDefault(content));
                    String parseHexColor = Util.parseHexColor(color);
                    if (!StringUtils.isEmpty(parseHexColor))
                        mTvTitle.setTextColor(Color.parseColor(parseHexColor));
                }
            }
        };
        banner.setAdapter(adapter2);
        banner.setOnItemClickListener(new BannerItemClickListener<ServiceGuaranteeValue>() {
            @Override
            public void onItemClick(int itemPosition, ServiceGuaranteeValue guaranteeValue) {
                if (guaranteeValue == null) return;
                Action action = guaranteeValue.getAction();
                // Clicks do nothing without an action, or before any data has been bound.
                if (guarantee == null || action == null)
                    return;
                // The same slot numbering as refresh (itemPosition + 1), so click and exposure
                // names match for the same slide.
                String position = moduleInfo.getPositionName(EventParams.formatThreeDigits(itemPosition + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                String newPosition = moduleInfo.getNewPositionName(EventParams.formatThreeDigits(itemPosition + 1), moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
                JSONObject jsonObject = Util.toJsonObject(moduleInfo.getPosition_content());
                try {
                    jsonObject.put("type", EventParams.pageTypeName("3"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With no exu, or an exu without a page, the click is neither tracked nor
                // navigated; tracking always comes before the deep link.
                if (moduleInfo.exu != null) {
                    if (moduleInfo.exu.page == null)
                        return;
                    PageUri page = moduleInfo.exu.page;
                    String trackEventName = moduleInfo.getTrackEventName();
                    TrackDispatcher.trackClick(new TrackClickBean(page, trackEventName, newPosition, position, jsonObject));
                    DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), page.getPageName(), position, jsonObject);
                }
            }
        });
    }
}
