/*
 * Shows a hot-zone image cell whose image and tappable areas come from JSON in the module's ad
 * content, and turns taps on those areas into click tracking and deep-link navigation.
 * onBindViewHolder parses the JSON into a HotArea. It gives that HotArea to the frame layout,
 * which reports the index of the tapped area back to onAreaClicked. It also builds one hidden
 * accessibility view for each titled area. The parsed HotArea and the ad module info are kept in
 * fields so the click handler can read the area list, the image id and the position content later.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import app.track.TrackDispatcher;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.ModuleKeys;

public class HomeHotZoneCellHolder extends BasicViewHolder<ModuleInfo<ProductPojo>> {

    @BindView(R.id.fl_hotzone)
    HotZoneFrameLayout hotZoneFrameLayout;
    @BindView(R.id.im_hotzone)
    RoundCornerImageView hotZone;
    @BindView(R.id.ll_accessibility)
    LinearLayout ll_accessibility;


    /**
     * The last HotArea that bound successfully; null after a failed bind, and click handling then
     * does nothing.
     */
    private HotArea hotArea;
    /**
     * Source of the position content used in click tracking; it is the ad content, not the outer
     * module.
     */
    private ModuleInfo<HotArea> adModuleInfo;
    private ModuleInfo<ProductPojo> moduleInfo;

    public HomeHotZoneCellHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_cell_hotzone, parent, false));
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
    public void onBindViewHolder(int section, ModuleInfo<ProductPojo> dataBean) {
        this.moduleInfo = dataBean;
        // Any missing link in the chain down to the content string skips the bind and leaves the
        // views as they are. moduleInfo is still replaced.
        if (dataBean == null || dataBean.mapping == null || dataBean.mapping.data == null || dataBean.mapping.data.ad_content == null || dataBean.mapping.data.ad_content.getContent() == null) {
            return;
        }
        try {
            adModuleInfo = dataBean.mapping.data.ad_content;
            // The ad content string is parsed with Gson; malformed JSON lands in the catch below.
            HotArea area = GsonUtils.getGson().fromJson(dataBean.mapping.data.ad_content.getContent(),
                    new TypeToken<HotArea>() {
                    }.getType());
            // Stops here when parsing gives null, so the views keep their earlier state.
            if (hotArea == area || area == null || adModuleInfo == null) {
                return;
            }
            this.hotArea = area;
            hotZone.setProportion(hotArea.getImg().getProportion());
            // The second argument passed to setHotAreas is 1 here, the same as in
            // HomeHotZoneHolder.
            hotZoneFrameLayout.setHotAreas(hotArea, 1);
            // The listener captures this bind's dataBean and section; the frame layout supplies
            // the tapped area index as subPosition.
            hotZoneFrameLayout.setActionListener((areaIndex) -> onAreaClicked(dataBean, section, areaIndex));
            ImageRequestFactory.request(hotZone, hotArea.getImg().getUrl())
                    .resize(ImageSizeHelper.getMediumSize(), ImageSizeHelper.getMediumSize())
                    .show();
            // Old accessibility views are removed first so a rebind does not add duplicates.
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
        } catch (Exception e) {
            // Any failure while binding is logged, and the previous module's image, areas and
            // accessibility items are dropped.
            Log.e("HomeHotZoneCellHolder", "onBindViewHolder: " + e.getMessage());
            this.hotArea = null;
            hotZone.setImageDrawable(null);
            ll_accessibility.removeAllViews();
        }
    }


    private void onAreaClicked(ModuleInfo<ProductPojo> moduleInfo, int position, int subPosition) {
        // An index of -1 is ignored, as is a tap when no area is bound or when
        // Util.isDebouncedShort(500) reports true.
        if (subPosition == -1 || hotArea == null || Util.isDebouncedShort(500)) {
            return;
        }
        List<Area> areaList = hotArea.getArea_list();
        // An index past the end of the list is dropped; for example, with 3 areas, index 3 returns
        // here.
        if (areaList == null || areaList.size() <= subPosition) return;
        Action action = areaList.get(subPosition).getAction();
        if (action == null) return;
        // Without exu the module key is an empty string, and tracking is skipped further down.
        String preModule = moduleInfo.exu != null ? ModuleKeys.hotAreaModule(moduleInfo.exu.page.getPageKey()) : "";
        String positionName = moduleInfo.getInnerPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex(), subPosition);
        String preModuleName = moduleInfo.getNewInnerPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex(), subPosition);
        // Builds the event payload from the ad content's position content, then adds ref_id,
        // cms_data_tag, image_id and type when they are present.
        JSONObject positionContent = Util.toJsonObject(adModuleInfo.getPosition_content());
        try {
            if (action.getValue() != null) {
                positionContent.put("ref_id", action.getValue().getId());
            }
            String cms_data_tag = areaList.get(subPosition).getRemark();
            if (cms_data_tag != null) {
                positionContent.put("cms_data_tag", cms_data_tag);
            }
            if (hotArea != null && hotArea.getImg() != null) {
                positionContent.put("image_id", hotArea.getImg().getId());
            }
            positionContent.put("type", EventParams.pageTypeName("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (moduleInfo.exu != null) {
            TrackDispatcher.trackClick(new TrackClickBean(moduleInfo.exu.page, preModule, preModuleName, positionName, positionContent));
        }
        // Navigation runs even when exu is null; the page name is then an empty string.
        DeepLinkUtils.handleActionWithJson(getContext(), action.getUri(), moduleInfo.exu != null ? moduleInfo.exu.page.getPageName() : "", positionName, positionContent);
    }
}
