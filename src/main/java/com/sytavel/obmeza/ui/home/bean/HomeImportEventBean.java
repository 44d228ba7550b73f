/*
 * Maps one event image into a single-image Img module. It also holds static helpers that report
 * exposure and click tracking for a check-in wheel. convert builds one ImageX with the event's
 * action, id, title and image, adds the check-in background to the Img, serializes it and returns
 * a ModuleInfo. That ModuleInfo's type depends on style, and its exposureByVh follows the exposure
 * flag. ExposureImpl works independently of convert and sends its records through TrackDispatcher.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.track.TrackDispatcher;

import org.json.JSONObject;

public class HomeImportEventBean extends HomeInfoBean {
    public long event_id;

    /**
     * Gson fills image from either an image key or a banner key in the JSON.
     */
    @SerializedName(alternate = "banner", value = "image")
    public String image;
    public boolean exposure;
    public String image_title;
    public String image_desc;
    public String action;
    public String title;
    public String check_in_bg;

    @NonNull
    public static ModuleInfo<Img> convert(@NonNull HomeImportEventBean homeImportEventBean,
                                          @Nullable HomeSpaceBean homeSpaceBean) {
        final ArrayList<ImageX> ImageXList = new ArrayList<>();
        final ImageX imageX = new ImageX(new Action(homeImportEventBean.action),
                new ImgX(homeImportEventBean.image, homeImportEventBean.image_width, homeImportEventBean.image_height, homeImportEventBean.image_desc, homeImportEventBean.image_title));
        imageX.setId(homeImportEventBean.event_id);
        imageX.setTitle(homeImportEventBean.title);
        ImageXList.add(imageX);
        final Img img = new Img(ImageXList, new Margin(0, homeSpaceBean != null ? homeSpaceBean.height : 0));
        img.setCheck_in_bg(homeImportEventBean.check_in_bg);
        JsonElement jsonElement = GsonUtils.GSON.toJsonTree(img);
        // Style 19 selects the newcomer module type; every other style gives singleimg.
        final String moduleType = homeImportEventBean.style == 19 ? "newcomer" : "singleimg";
        ModuleInfo<Img> objectModuleInfo = new ModuleInfo<>(homeImportEventBean.getPositonPre(), homeImportEventBean.getPositionModuleID(), moduleType, "",
                jsonElement, homeImportEventBean.position_content,0);
        objectModuleInfo.exposureByVh = homeImportEventBean.exposure;
        return objectModuleInfo;
    }

    public static class ExposureImpl {
        @NonNull
        private static final Map<String, Object> nowExposureMap = new HashMap<>();
        @NonNull
        private static final Map<String, Object> allExposureMap = new HashMap<>();

        /**
         * 曝光事件
         */
        public static void exposure(String positionId, String pageName) {
            Map<String, Object> now = nowExposureMap;
            // The clear must come first, so that the show_checkin_wheel entry is the only current
            // key before the merge with allExposureMap.
            now.clear();
            now.put("show_checkin_wheel", new JSONObject());
            final JSONObject jsonObject = EventParams.buildEventPayloadWithUtil(
                    EventParams.mergeAndCollectRefs(allExposureMap, now), ""
            );
            TrackDispatcher.trackExposure(new TrackExposureBean(pageName, positionId, jsonObject));
        }

        /**
         * 点击事件
         */
        public static void clickEventRecord(Context ctx, String positionId, String pageName) {
            // Sends one click record named click_checkin_wheel with an empty JSON object; ctx is
            // not read.
            TrackDispatcher.trackClick(new TrackClickBean(pageName, positionId, "click_checkin_wheel", new JSONObject()));
        }
    }
}
