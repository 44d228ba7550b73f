/*
 * Builds exposure tracking entries for one product card in a tab of the home staggered feed and
 * writes them into a map the caller owns; nothing is sent from here. If the data's ad type is
 * "hot_area" and its ad content string exists, the content is parsed with Gson into a HotArea and
 * one entry is added per non-null area. Otherwise a single entry describes the stored product.
 * Each entry starts from the position content of the last element of the tab's link-content list
 * and is stored under two keys. The adapter's release method passes in the pending map for the
 * module's tag and later merges and dispatches it.
 */
package com.sytavel.obmeza.ui.home.adapter;

import com.selvenor.gson.GsonUtils;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hot-area check and parsing read the data argument, while the plain entry reads the product
 * stored at construction.
 */
class ExposureHandler implements ModuleMapping.ClickListener<ProductPojo> {
    final ModuleViewPagerHomeStaggerAdapter adapter;
    /**
     * Raw list; only its last element is read and cast to ModuleInfo, so that element must be a
     * ModuleInfo or the cast throws.
     */
    final List positions;
    final ProductPojo product;

    ExposureHandler(ModuleViewPagerHomeStaggerAdapter adapter, List linkContent, ProductPojo product) {
        this.adapter = adapter;
        this.positions = linkContent;
        this.product = product;
    }

    @Override
    public void onClick(Map<String, Object> eventMap, int position, final ProductPojo data, final ModuleInfo<ProductPojo> moduleInfo) {
        // A hot-area card with null ad content or null content string skips this branch and gets
        // the plain product entry below.
        if ("hot_area".equals(data.ad_type)) {
            if (data.ad_content != null && data.ad_content.getContent() != null) {
                try {
                    // Any exception here, such as a parse error or a null area list, is caught
                    // below and only printed.
                    HotArea bean = GsonUtils.getGson().fromJson(data.ad_content.getContent(), new HotAreaTypeToken(this).getType());
                    if (bean != null && !bean.getArea_list().isEmpty()) {
                        // The loop index feeds the inner position name, so the area at index n
                        // becomes inner position n; null areas are skipped but still use up their
                        // index.
                        for (int i = 0; i < bean.getArea_list().size(); i++) {
                            Area area = bean.getArea_list().get(i);
                            if (area != null) {
                                JSONObject jsonObject = new JSONObject();
                                // The base object comes from the last link content's position
                                // content when present, otherwise it is an empty object.
                                if (positions != null && positions.size() > 0
                                        && ((ModuleInfo) positions.get(positions.size() - 1)).getPosition_content() != null) {
                                    jsonObject = Util.toJsonObject(
                                            ((ModuleInfo) positions.get(positions.size() - 1)).getPosition_content());
                                }
                                if (area.getAction() != null && area.getAction().getValue() != null) {
                                    jsonObject.put("ref_id", area.getAction().getValue().getId());
                                }
                                if (area.getRemark() != null) {
                                    jsonObject.put("cms_data_tag", area.getRemark());
                                }
                                if (bean.getImg() != null) {
                                    jsonObject.put("image_id", bean.getImg().getId());
                                }
                                // Hot-area entries use page type name "3", while the plain product
                                // entry below uses "1".
                                jsonObject.put("type", EventParams.pageTypeName("3"));
                                // 热区的 event_name 由页面名生成
                                String eventName = "";
                                if (moduleInfo.exu != null) {
                                    eventName = ModuleKeys.hotAreaModule(moduleInfo.exu.page.getPageName());
                                }
                                jsonObject.put(TrackingKeys.eventName, eventName);
                                // Both key names include the area index, so each area gets its own
                                // pair of keys; the second key is the new name, the new-track tag
                                // and the old key joined together, and both keys map to the same
                                // JSON object.
                                String key = moduleInfo.getInnerPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex(), i);
                                String newKey = moduleInfo.getNewInnerPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex(), i);
                                eventMap.put(key, jsonObject);
                                eventMap.put(newKey + TrackingKeys.newTrackTag + key, jsonObject);
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Errors are only printed; the return below still runs, so a hot-area payload
                    // that fails to parse adds no entries at all.
                    exception.printStackTrace();
                }
                return;
            }
        }
        // Plain product entry: it uses the same base-object choice as the hot-area path, then adds
        // the type and the stored product's id.
        JSONObject jsonObject = new JSONObject();
        if (positions != null && positions.size() > 0
                && ((ModuleInfo) positions.get(positions.size() - 1)).getPosition_content() != null) {
            jsonObject = Util.toJsonObject(
                    ((ModuleInfo) positions.get(positions.size() - 1)).getPosition_content());
        }
        // A JSONException here is printed, and the image fields below are still attempted.
        try {
            jsonObject.put("type", EventParams.pageTypeName("1"));
            jsonObject.put("ref_id", product.product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 更多业务相关数据
        final ProductPojo.ColorBlockImages cb = product.image_v1;
        // Image ids and the module's track event name are added only when the product has
        // image_v1, so without it the entry has no event name field.
        if (cb != null) {
            try {
                jsonObject.put("product_image_group_id", cb.image_group_id);
                jsonObject.put("product_image_id", cb.image_id);
                jsonObject.put(TrackingKeys.eventName, moduleInfo.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // These keys carry no inner index, so a repeated call for the same module overwrites the
        // same two map entries instead of adding new ones.
        String key = moduleInfo.getPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newKey = moduleInfo.getNewPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        eventMap.put(key, jsonObject);
        eventMap.put(newKey + TrackingKeys.newTrackTag + key, jsonObject);
    }
}
