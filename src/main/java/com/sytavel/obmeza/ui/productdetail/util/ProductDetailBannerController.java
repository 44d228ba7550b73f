/*
 * Drives the product-detail banner: a ViewPager2 with a ProductDetailBannerAdapter, category tabs
 * and a page indicator. When enabled, the constructor installs the adapter and a page callback.
 * updateBanner copies items into the adapter, rebinds the tabs and applies the first video's
 * aspect ratio. Selecting a page maps its position to a category, selects that tab and updates the
 * indicator with the index inside the category, while tab clicks scroll to the first page of a
 * category. release unregisters the callback, and reportExposure and getMargin serve tracking and
 * layout for the hosting module.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.bean.FirstScreenBean;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.BannerBinding5;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.UrlUtils;

import event.BannerPageScrollEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import app.track.EventTracker;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailBannerController {
    private final View container;
    private final ViewPager2 viewPager;
    private final boolean enabled;
    private final boolean playVideo;
    /**
     * Source data from the last updateFromData; getMargin falls back to a zero margin when this or
     * its margin is null.
     */
    private FirstScreenBean margin;
    /**
     * Null when the banner is disabled; each method that uses it checks first.
     */
    @Nullable
    private final ProductDetailBannerAdapter bannerAdapter;
    @Nullable
    private final ViewPager2.OnPageChangeCallback pageCallback;

    /**
     * Lets setupPager return both the adapter and the callback so the constructor can assign the
     * final fields.
     */
    private static final class BannerHolder {
        private final ProductDetailBannerAdapter adapter;
        private final ViewPager2.OnPageChangeCallback callback;

        private BannerHolder(ProductDetailBannerAdapter adapter, ViewPager2.OnPageChangeCallback callback) {
            this.adapter = adapter;
            this.callback = callback;
        }
    }


    /**
     * setupPager runs before the tab and indicator controllers are assigned; the page callback
     * reads them, and the bannerAdapter field, only when a page is selected. The container is
     * hidden when disabled.
     */
    public ProductDetailBannerController(BannerBinding5 parent, boolean enabled, boolean playVideo, EventTracker exposureReporter) {
        this.container = parent.rootLayout;
        this.viewPager = parent.pager;
        this.enabled = enabled;
        this.playVideo = playVideo;
        BannerHolder bannerHolder = setupPager();
        if (bannerHolder == null) {
            bannerAdapter = null;
            pageCallback = null;
        } else {
            bannerAdapter = bannerHolder.adapter;
            pageCallback = bannerHolder.callback;
        }
        videoController = new VideoPicsInstructionTabs(parent, this);
        videoController.onVideoClick = () -> ProductDetailBannerController.this.resetToFirst();
        videoController.onPicsClick = () -> ProductDetailBannerController.this.scrollToPicture();
        videoController.onInstructionClick = () -> ProductDetailBannerController.this.scrollToInstruction();
        container.setVisibility(enabled ? View.VISIBLE : View.GONE);
        infoController = new BannerIndicatorUpdater(parent.indicator);
        this.exposureReporter = exposureReporter;
    }

    @Nullable
    private BannerHolder setupPager() {
        if (!enabled) return null;
        ProductDetailBannerAdapter bannerAdapter1 = new ProductDetailBannerAdapter(playVideo);
        viewPager.setAdapter(bannerAdapter1);
        // register page scroll change handler
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll-state change stops every video and posts a BannerPageScrollEvent on
                // the bus.
                super.onPageScrollStateChanged(state);
                VideoAutoPlayHelper.stopAllVideos();
                RxBus.getInstance().post(new BannerPageScrollEvent());
            }

            @Override
            public void onPageSelected(int position) {
                if (bannerAdapter == null) return;
                BannerItem.BannerCategory category = BannerItem.getCategory(bannerAdapter.items, position);

                videoController.selectType(category);
                int countOfVideo = BannerItem.countVideo(bannerAdapter.items);
                int countOfPicture = BannerItem.countPicture(bannerAdapter.items);
                int countOfInstruction = BannerItem.countInstruction(bannerAdapter.items);
                boolean canScrollHorizontally = false;
                int categoryCount;
                // position becomes the index inside the selected category
                switch (category) {
                    // Default shares the instruction branch. Example: with 1 video, 3 pictures and
                    // 2 instructions, position 5 is an instruction at index 5 - 1 - 3 = 1 of 2,
                    // and scrolling is allowed because 2 > 1. Video positions stay as they are
                    // because videos come first.
                    default:
                    case instruction:
                        canScrollHorizontally = countOfInstruction > 1;
                        categoryCount = countOfInstruction;
                        position = position - countOfVideo - countOfPicture;
                        break;
                    case video:
                        canScrollHorizontally = countOfVideo > 1;
                        categoryCount = countOfVideo;
                        break;
                    case picture:
                        canScrollHorizontally = countOfPicture > 1;
                        categoryCount = countOfPicture;
                        position = position - countOfVideo;
                        break;
                }
                infoController.update(canScrollHorizontally, categoryCount, position);
            }
        };
        viewPager.registerOnPageChangeCallback(pageCallback);
        return new BannerHolder(bannerAdapter1, pageCallback);
    }

    /**
     * The video tab goes to page 0, relying on videos coming first.
     */
    private void resetToFirst() {
        viewPager.setCurrentItem(0);
    }

    /**
     * Jumps to the first picture; this is a no-op when disabled or when there are no pictures.
     */
    private void scrollToPicture() {
        if (bannerAdapter == null) return;
        int pos = BannerItem.indexOfCategory(bannerAdapter.items, BannerItem.BannerCategory.picture);
        if (pos == -1) return;
        viewPager.setCurrentItem(pos);
    }

    private void scrollToInstruction() {
        if (bannerAdapter == null) return;
        int pos = BannerItem.indexOfCategory(bannerAdapter.items, BannerItem.BannerCategory.instruction);
        if (pos == -1) return;
        viewPager.setCurrentItem(pos);
    }

    private final VideoPicsInstructionTabs videoController;
    private final BannerIndicatorUpdater infoController;
    private final EventTracker exposureReporter;

    /**
     * Stores the source data for getMargin, then updates with a null cover, so coverUrl is
     * cleared.
     */
    public void updateFromData(
            ProductDetailResponse.FrontendVideoAndSourceData data,
            List<BannerItem<ProductDetailResponse.Video>> items,
            int selectedVideoPosition
    ) {
        margin = Optional.ofNullable(data).map(it -> it.sourceData).orElse(null);
        updateBanner(items, selectedVideoPosition, null);
    }

    /**
     * Ignored for null or empty items and when disabled. The selected video position and the pager
     * tag are set and the tabs rebound before the items are replaced and the adapter notified. An
     * offscreen limit equal to the item count keeps every page created rather than rebuilt on
     * scroll.
     */
    public void updateBanner(List<BannerItem<ProductDetailResponse.Video>> items, int selectedVideoPosition, String cover) {
        if (items == null || items.isEmpty()) return;
        if (!enabled) return;
        if (bannerAdapter != null) {
            bannerAdapter.selectedVideoPosition = selectedVideoPosition;
            String containerTag = UrlUtils.videoContainerTag(selectedVideoPosition);
            viewPager.setTag(containerTag);
            videoController.bindTabs(items);
            bannerAdapter.items.clear();
            bannerAdapter.items.addAll(items);
            bannerAdapter.coverUrl = cover;
            bannerAdapter.notifyDataSetChanged();
            viewPager.setOffscreenPageLimit(bannerAdapter.items.size());
            // Only the first item's ratio is applied, and only for a Video payload, as a
            // ConstraintLayout dimension ratio; the cast requires the pager's layout params to be
            // ConstraintLayout params.
            BannerItem bannerItem = items.get(0);
            if (null != bannerItem && null != bannerItem.data) {
                Object bannerObject = bannerItem.data;
                if (bannerObject instanceof ProductDetailResponse.Video) {
                    String videoRatio = ((ProductDetailResponse.Video) bannerObject).frontendAspectRatioText;
                    if (!TextUtils.isEmpty(videoRatio)) {
                        ((ConstraintLayout.LayoutParams) viewPager.getLayoutParams()).dimensionRatio = videoRatio;
                    }
                }
            }
        }
    }

    public void release() {
        if (pageCallback == null) return;
        viewPager.unregisterOnPageChangeCallback(pageCallback);
    }

    /**
     * Stores the module's position content, with its event name added, under two keys: the
     * position name, and that name joined to TrackingKeys.newTrackTag and the name again. For a
     * name "banner" these are "banner" and "banner" + tag + "banner". A failed put is printed and
     * the map is still reported.
     */
    public void reportExposure(LunaHomeModuleBean module) {
        if (module == null || exposureReporter == null) return;
        Map<String, JSONObject> map = new HashMap<>();
        JSONObject positionContent = Util.toJsonObject(module.getPositionContent());
        try {
            positionContent.put(TrackingKeys.eventName, module.getTrackEventName());
        } catch (JSONException exc) {
            exc.printStackTrace();
        }
        String key = module.getNewPositionName();
        map.put(key, positionContent);
        String key2 = key + TrackingKeys.newTrackTag + key;
        map.put(key2, positionContent);
        exposureReporter.trackMap3(map);
    }

    public Margin getMargin() {
        Margin defaultMargin = new Margin(0, 0);
        if (margin == null) {
            return defaultMargin;
        }

        if (null == margin.getMargin()) {
            return defaultMargin;
        }
        return margin.getMargin();
    }
}
