/*
 * Binds one home-page carousel module into an image banner and reports its exposure and slide
 * taps. The constructor takes the page URI host and event tracker from the view's context; without
 * a host, taps are dropped, and without a tracker, exposure is not reported. bind saves the module
 * and carousel, applies the margin, sizes the banner from the first image and installs an adapter
 * that loads each slide and sets its accessibility text. trackImageExposure reads what the last
 * bind saved, so it reports nothing until bind has received a carousel with images. A slide tap
 * goes to trackImageClick, which records the click and then hands the slide's action to the deep
 * link handler.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.banner.listener.SimpleLunaBannerIndicateView;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BannerOnlyBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.AccessibilityUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;

public class LunaBannerHolder2 {
    private final CustomBanner<ImageX> banner;
    private final Context context;

    private final PageUri pageHost;
    private final EventTracker pageListener;
    private final View rootView;

    /**
     * Set by every bind call, even to null, and read back by trackImageExposure.
     */
    private Carousel carousel = null;
    private LunaHomeModuleBean moduleBean;

    public LunaBannerHolder2(BannerOnlyBinding binding, View rootView) {
        this.context = binding.getRoot().getContext();
        if (context instanceof PageUri) {
            pageHost = (PageUri) context;
        } else {
            pageHost = null;
        }
        if (context instanceof BaseActivity) {
            pageListener = ((BaseActivity) context).getEventTracker();
        } else {
            pageListener = null;
        }
        this.rootView = rootView;
        banner = binding.banner;
    }

    /**
     * Builds one request that loads url into view with default options sized for defWidth and
     * auto-fit on, then passes it to the shared image loader; slides pass the screen width.
     */
    private void loadImage(ImageView view, String url, int defWidth) {
        final ImageRequest effect = new ImageRequest.Builder()
                .into(view)
                .url(url)
                .options(ImageDefaults.forWidth(defWidth))
                .autoFit(true).build();

        ImageLoaderManager.getInstance().loadImage(context, effect);

    }

    private void trackImageClick(LunaHomeModuleBean moduleBean, int position, ImageX model) {
        // Without a page host there is no page id for the deep link, so the tap is ignored
        // entirely, including its click event.
        if (model == null || pageHost == null) return;
        final Action action = model.getAction();
        if (moduleBean == null || action == null) {
            return;
        }

        // The click event carries both the old and the new position name of the tapped index; only
        // the old one is passed on to the deep link handler.
        String positionName = moduleBean.getPositionName(position);
        String newPositionName = moduleBean.getNewPositionName(position);
        JSONObject positionContent = moduleBean.handleImageXPositionContent(model);
        String pageId = pageHost.getPageUri();
        String trackEventName = moduleBean.getTrackEventName();
        TrackDispatcher.trackClick(new TrackClickBean(pageHost, trackEventName, newPositionName, positionName, positionContent));
        // Runs after the click event has been dispatched, with the same position content that was
        // tracked.
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageId, positionName, positionContent);
    }

    public void trackImageExposure() {
        if (moduleBean == null) return;
        if (carousel == null || carousel.getImages() == null) return;
        if (pageListener == null) return;

        Map<String, Object> map = new HashMap<>();
        final List<ImageX> images = carousel.getImages();
        if (images == null || images.isEmpty()) return;

        // Each non-null slide adds two entries holding the same JSON object: one under its new
        // position name and one under that name joined to itself by the tracker tag. A null slide
        // is skipped but still uses up its index, so later slides keep their own position names.
        for (int i = 0; i < images.size(); i++) {
            final ImageX imgX = images.get(i);
            if (imgX == null) continue;

            JSONObject positionContentJson = moduleBean.handleImageXPositionContent(imgX);
            try {
                // Adds the event name to each slide's content; a JSONException is only printed,
                // and the slide is still reported.
                positionContentJson.put(TrackingKeys.eventName, moduleBean.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String newPN = moduleBean.getNewPositionName(i);
            map.put(newPN, positionContentJson);
            map.put(newPN + TrackingKeys.TRACKER_TAG + newPN, positionContentJson);
        }


        // All slides are reported together in a single trackMap3 call.
        pageListener.trackMap3(map);

    }



    public void bind(LunaHomeModuleBean moduleBean, Carousel carousel) {
        // Both fields are stored before the null checks, so a later exposure call after binding a
        // null carousel reports nothing rather than the previous module's slides.
        this.moduleBean = moduleBean;
        this.carousel = carousel;
        if (carousel == null) {
            return;
        }
        final List<ImageX> images = carousel.getImages();
        // With no images, the method returns here and leaves the banner as it was.
        if (images == null || images.size() == 0) return;


        //margin
        if (carousel.getMargin() != null) {
            // Margin values are scaled by the screen density and then applied as relative padding
            // on the root view.
            float density = rootView.getResources().getDisplayMetrics().density;
            carousel.getMargin().setPaddingRelativeNewStyle(rootView, density);
        }


        banner.setIndicateView(new SimpleLunaBannerIndicateView(context));
        banner.setIndicateViewGravity(17);
        // Automatic looping starts only while accessibility is reported as disabled.
        banner.setStartLoop(!AccessibilityUtil.isAccessibilityEnabled(context));

        {
            // The whole banner takes its height ratio from the first image, so later images are
            // shown in that same frame whatever their own proportion.
            ImageX firstImageModel = images.get(0);
            if (firstImageModel != null) {
                ImgX img = firstImageModel.getImg();
                if (img != null) {
                    banner.setHeightRatio(img.getProportion());
                }
            }
        }

        // A new adapter is built on each bind over the carousel's own list, with each slide
        // inflated from luna_ir_home_slide.
        final CommonAdapter2<ImageX> adapter = new CommonAdapter2<ImageX>(context, images, R.layout.luna_ir_home_slide) {
            @Override
            public void convert(CommonViewHolder holder, ImageX model, int position) {
                if (model == null) return;
                final ImgX img = model.getImg();
                if (img == null) return;
                ImageView view = holder.getImageView(R.id.riv_product);
                String url = img.getUrl();
                loadImage(view, url, Util.getScreenWidth());

                if (!TextUtils.isEmpty(img.getAlt())) {
                    // Pages are numbered from 1. For alt "Sale" at position 0 of 3 slides, the
                    // description is "Sale, page,1 of 3". Without alt text it becomes "banner
                    // image1, page,1 of 3".
                    view.setContentDescription(img.getAlt() + ", page," + (position + 1) + " of " + images.size());
                } else {
                    view.setContentDescription("banner image" + (position + 1) + ", page," + (position + 1) + " of " + images.size());
                }

            }
        };
        banner.setAdapter(adapter);
        // The lambda uses the moduleBean passed to this bind call, not the field.
        banner.setOnItemClickListener((position, model) -> trackImageClick(moduleBean, position, model));
    }
}
