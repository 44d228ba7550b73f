/*
 * Holds a screen module's texts, action, margin, an optional video and limited-time flags with a
 * start and end time. Apart from plain getters and setters, convert2VideoList turns the video into
 * the single-item banner list that the product-detail banner types expect. It also derives the
 * aspect ratio in numeric and text form.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.productdetail.util.ProductDetailBannerType;
import com.sytavel.obmeza.ui.productdetail.util.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class FirstScreenBean {

    /**
     * Public and never assigned inside this class; it carries module source data alongside the
     * parsed fields.
     */
    public LunaHomeModuleBean frontendSourceData;
    private Action action;
    private Margin margin;
    private String shop_txt;
    private String title;
    private String sub_title;

    private LunaVideoBean video;
    private String watch_txt;

    /**
     * The three flags default to false when not set.
     */
    private boolean is_limit_default;
    private boolean is_limit_time;
    private boolean show_progress_bar;
    private LimitTimeRang limit_time_rang;

    /**
     * Returns null when there is no video; otherwise it builds a new Video and a new one-element
     * list on every call.
     */
    public List<BannerItem<ProductDetailResponse.Video>> convert2VideoList() {
        if (video == null) return null;

        ProductDetailResponse.Video vi = new ProductDetailResponse.Video();
        vi.url = video.getUrl();
        vi.first_frame_url = video.getCover();
        vi.is_auto_play = video.getIs_auto_play();
        int height = video.getHeight();
        // Width is divided by height in float arithmetic, with 1 as the fallback when height is 0,
        // which avoids an infinite or NaN ratio; e.g. 1080 by 1920 gives 0.5625, and a width of 0
        // gives 0.
        vi.frontendAspectRatio = height != 0 ? (video.getWidth() * 1.0f) / height : 1f;
        // The text keeps the raw numbers without reducing them: 1080 by 1920 gives "1080:1920",
        // while a zero height gives "1:1" to match the numeric fallback.
        vi.frontendAspectRatioText = height == 0 ? "1:1" :
                String.format("%s:%s", video.getWidth(), height);

        // The item is tagged both as a video banner type and as the video banner category.
        BannerItem<ProductDetailResponse.Video> bannerItem = new BannerItem<>(
                ProductDetailBannerType.video, vi, BannerItem.BannerCategory.video);
        List<BannerItem<ProductDetailResponse.Video>> result = new ArrayList<>();
        result.add(bannerItem);

        return result;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public LimitTimeRang getLimit_time_rang() {
        return limit_time_rang;
    }

    public void setLimit_time_rang(LimitTimeRang limit_time_rang) {
        this.limit_time_rang = limit_time_rang;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public String getShop_txt() {
        return shop_txt;
    }

    public void setShop_txt(String shop_txt) {
        this.shop_txt = shop_txt;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LunaVideoBean getVideo() {
        return video;
    }

    public void setVideo(LunaVideoBean video) {
        this.video = video;
    }

    public String getWatch_txt() {
        return watch_txt;
    }

    public void setWatch_txt(String watch_txt) {
        this.watch_txt = watch_txt;
    }

    public boolean isIs_limit_default() {
        return is_limit_default;
    }

    public void setIs_limit_default(boolean is_limit_default) {
        this.is_limit_default = is_limit_default;
    }

    public boolean isIs_limit_time() {
        return is_limit_time;
    }

    public void setIs_limit_time(boolean is_limit_time) {
        this.is_limit_time = is_limit_time;
    }


    public boolean isShow_progress_bar() {
        return show_progress_bar;
    }

    public void setShow_progress_bar(boolean show_progress_bar) {
        this.show_progress_bar = show_progress_bar;
    }

    /**
     * Non-static inner class that stores start and end times as unparsed strings.
     */
    public class LimitTimeRang extends EmptySerializable {

        private String end_time;
        private String start_time;

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }
    }

}
