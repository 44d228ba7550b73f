/*
 * Shows a hot-zone banner whose HotArea comes straight from the module mapping. onBindViewHolder
 * applies the margins, the image proportion and the areas, loads the image with rounded corners,
 * and adds one accessibility placeholder for each titled area. Taps on an area go through the
 * frame layout's listener to onAreaClicked, which builds a tracking payload, reports the click and
 * opens the area's action URI.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHotZoneHolder extends BasicViewHolder<ModuleInfo<HotArea>> {

    @BindView(R.id.fl_hotzone)
    HotZoneFrameLayout hotZoneFrameLayout;
    @BindView(R.id.im_hotzone)
    ProportionImageView hotZone;

    @BindView(R.id.ll_accessibility)
    LinearLayout ll_accessibility;

    private HotArea hotArea;
    private ModuleInfo<HotArea> moduleInfo;
    private Map<String, Object> trackParams = new HashMap<>();
    private Map<String, Object> clickParams = new HashMap<>();

    public HomeHotZoneHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_hotzone, parent, false));
    }


    // Invisible, focusable placeholder so screen readers can announce an area's title
    private View createView(String title) {
        View view = new View(itemView.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(params);
        view.setContentDescription(title);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setFocusable(true);
        return view;
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<HotArea> dataBean) {
        this.moduleInfo = dataBean;
        // No null checks here: dataBean, its mapping and the mapping's data must be present, or
        // this throws.
        HotArea data = dataBean.mapping.data;
        // When the same HotArea instance is bound again, the whole view setup is skipped.
        if (hotArea == data) return;
        this.hotArea = data;
        // Padding comes from the HotArea's margin, scaled by DENSITY.
        hotArea.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        hotZone.setProportion(hotArea.getImg().getProportion());
        hotZoneFrameLayout.setHotAreas(hotArea, 1);
        hotZoneFrameLayout.setActionListener((integer) -> onAreaClicked(dataBean, integer));
        ImageRequestFactory.request(hotZone, hotArea.getImg().getUrl())
                .transform(new RoundedCornersTransformation(Math.round(6 * DENSITY), 0))
                .show();
        ll_accessibility.removeAllViews();

        List<Area> areaList = this.hotArea.getArea_list();
        if (areaList != null) {
            for (Area item : areaList) {
                if (item.getTitle() != null) {
                    View view = createView(item.getTitle());
                    ll_accessibility.addView(view);
                }
            }
        }
    }


    private void onAreaClicked(ModuleInfo<HotArea> moduleInfo, int position) {
        // Unlike the cell holder, this does not check whether hotArea is null, so a tap must come
        // after a bind.
        if (position == -1 || Util.isDebouncedShort(500)) return;
        List<Area> areaList = hotArea.getArea_list();
        if (areaList == null || areaList.size() <= position) return;
        Action action = areaList.get(position).getAction();
        if (action == null) return;
        // Position names come from getPositionName and getNewPositionName, which take no
        // sub-position, unlike the inner variants used in the cell holder.
        String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String preModuleName = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());


        // The payload starts from this module's own position content; keys are added only for
        // values that are present.
        JSONObject positionContent = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
            if (action.getValue() != null) {
                positionContent.put("ref_id", action.getValue().getId());
            }
            String cms_data_tag = areaList.get(position).getRemark();
            if (cms_data_tag != null) {
                positionContent.put("cms_data_tag", cms_data_tag);
            }
            if (hotArea != null) {
                if (hotArea.getImg() != null) {
                    positionContent.put("image_id", hotArea.getImg().getId());
                }
            }
            positionContent.put("type", EventParams.pageTypeName("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String page = moduleInfo.exu.page.getPageName();
        String url = moduleInfo.exu.page.getPageUrl();
        String moduleName = moduleInfo.getTrackEventName();
        // Both tracking and navigation read exu.page, so exu must be set for clicks to work.
        TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, moduleName, preModuleName, positionName, positionContent));
        DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), moduleInfo.exu.page.getPageName(), positionName, positionContent);
    }
}
