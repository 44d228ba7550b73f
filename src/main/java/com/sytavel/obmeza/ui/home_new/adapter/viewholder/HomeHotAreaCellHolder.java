/*
 * Shows one image with tappable hot zones for the home feed. The zone layout is a JSON string in
 * the ProductPojo's ad_content, which parseHotArea decodes with Gson into a HotArea on each bind
 * and each exposure pass. onBindView sizes and loads the image and hands the areas to the hot zone
 * view, whose tapped index goes to onAreaClick. It also adds one accessible placeholder view per
 * titled area to a container. exposureHolder reports the module once, using the first area's
 * tracking data.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.selvenor.gson.GsonUtils;
import com.selvenor.image.ImageSizeHelper;
import com.google.gson.reflect.TypeToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.databinding.HotZoneImageBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

public class HomeHotAreaCellHolder extends BaseHomeHolder<ProductPojo, HotZoneImageBinding> {
    public HomeHotAreaCellHolder(Context context, EventTracker exposureManager) {
        super(context, R.layout.home_recycle_item_hot_area_cell, exposureManager);
    }

    /**
     * Makes an empty, equally weighted view that carries only the area title for screen readers.
     * It is focusable and marked important for accessibility but has no click handling.
     */
    private View createView(String title) {
        View view = new View(itemView.getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        view.setLayoutParams(layoutParams);
        view.setContentDescription(title);
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        view.setFocusable(true);
        return view;
    }

    /**
     * Returns null when there is no data or content. The JSON is decoded again on every call;
     * nothing is cached.
     */
    private HotArea parseHotArea() {
        if (data == null) return null;
        ModuleInfo ad_content = data.ad_content;
        if (ad_content == null || ad_content.getContent() == null) return null;
        return GsonUtils.getGson().fromJson(ad_content.getContent(), new TypeToken<HotArea>() {
        }.getType());
    }

    /**
     * Starts from the item's position content for the area's action, then adds the remark as
     * cms_data_tag, the image id and the page type name for "3". Without item or area an empty
     * object is returned.
     */
    private JSONObject buildAreaTrackObject(HotArea hotArea, Area area) {
        JSONObject object = new JSONObject();
        if (item == null || area == null) return object;

        Action action = area.getAction();
        object = item.handlePositionContentWithAction(action);
        try {

            String remark = area.getRemark();
            if (remark != null) {
                object.put("cms_data_tag", remark);
            }
            if (hotArea != null && hotArea.getImg() != null) {
                object.put("image_id", hotArea.getImg().getId());

            }
            object.put("type", EventParams.pageTypeName("3"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void onAreaClick(HotArea hotArea, int position) {
        // Index -1 from the hot zone view is ignored, as are taps rejected by
        // Util.isDebouncedShort(500) and indexes past the end of area_list.
        if (item == null || position == -1 || Util.isDebouncedShort(500)) return;
        List<Area> list = hotArea.getArea_list();
        if (list == null || list.size() <= position) return;
        Area area = list.get(position);
        Action action = area.getAction();
        // Areas without an action are neither tracked nor opened.
        if (action == null) return;
        String newPositionName = item.getNewPositionName(position);
        String positionName = item.getPositionName(position);
        JSONObject extra = buildAreaTrackObject(hotArea, list.get(position));

        // Both the click record, tagged with the hot area module name for the page, and the deep
        // link need pageUri; without it the tap does nothing.
        if (pageUri != null) {
            String tag = ModuleKeys.hotAreaModule(pageUri.getPageName());
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, tag, newPositionName, positionName, extra));
            DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageUri.getPageUri(), positionName, extra);
        }
    }

    @Override
    public void exposureHolder(int firstVisible, int lastVisible) {
        // The shared map is cleared first. When no HotArea or no areas come back, the method
        // returns with the map empty and setExposureData is not called.
        extras.clear();
        HotArea hotArea = parseHotArea();
        if (hotArea == null) return;
        List<Area> list = hotArea.getArea_list();
        if (list == null || list.size() == 0) return;
        String positionName = item.getPositionName();
        String newPositionName = item.getNewPositionName();
        // Exposure is one entry for the whole module, built from the first area only, under the
        // module's own position names without an index.
        JSONObject object = buildAreaTrackObject(hotArea, hotArea.getArea_list().get(0));
        try {
            if (pageUri != null) {
                object.put(TrackingKeys.eventName, ModuleKeys.adHotAreaModule(pageUri.getPageName()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        extras.put(positionName, object);
        extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, object);
        exposureMgr.setExposureData(extras);
    }

    @Override
    protected Class<ProductPojo> getDataClass() {
        return ProductPojo.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (item == null || data == null || data.ad_content == null || data.ad_content.getContent() == null)
            return;

        HotArea hotArea = parseHotArea();
        if (hotArea == null || hotArea.getImg() == null) return;

        binding.proportionImage.setProportion(hotArea.getImg().getProportion());

        binding.hotZone.setHotAreas(hotArea, 1);
        binding.hotZone.setActionListener(index -> onAreaClick(hotArea, index));

        String imgUrl = hotArea.getImg().getUrl();
        ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.proportionImage, imgUrl, ImageSizeHelper.getMediumSize());


        // Placeholders from a previous bind are removed before one is added per area with a
        // non-null title. Untitled areas get none, so placeholder order need not match area
        // indexes.
        binding.container.removeAllViews();

        List<Area> areaList = hotArea.getArea_list();
        if (areaList != null) {
            for (Area area : areaList) {
                if (area.getTitle() != null) {
                    View view = createView(area.getTitle());
                    binding.container.addView(view);
                }
            }
        }
    }
}
