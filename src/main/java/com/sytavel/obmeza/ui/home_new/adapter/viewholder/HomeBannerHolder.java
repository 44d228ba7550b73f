/*
 * Shows a home carousel module as an image banner and reports clicks and exposure for each slide.
 * onBindView relies on the base class to parse the item content into a Carousel. It then sets up
 * the banner's indicator, looping and height, and supplies an adapter that loads each slide image
 * with a spoken description. Slide clicks go to onImageClick, which records a click event and
 * follows the slide's deep link. exposureHolder reports every slide's position data through the
 * shared extras map and the exposure manager.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.view.banner.listener.SimpleLunaBannerIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.BannerOnlyBinding;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.utils.AccessibilityUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.TrackingKeys;
import banner.BannerItemClickListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerHolder extends BaseHomeHolder<Carousel, BannerOnlyBinding> {
    public HomeBannerHolder(Context context, EventTracker eventTracker) {
        super(context, R.layout.luna_home_recycle_item_banner, eventTracker);
    }

    @Override
    protected Class<Carousel> getDataClass() {
        return Carousel.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // A failed parse or absent content leaves the banner unconfigured.
        if (data == null) {
            return;
        }
        List<ImageX> images = data.getImages();
        // An empty image list also stops here, which guarantees images.get(0) below has an
        // element.
        if (images == null || images.size() == 0) {
            return;
        }
        if (data.getMargin() != null) {
            data.getMargin().setPaddingRelativeNewStyle(itemView, density);
        }
        SimpleLunaBannerIndicateView indicateView = new SimpleLunaBannerIndicateView(context);
        indicateView.setColorIds(R.color.white, R.color.pat_40_white);
        binding.banner.setIndicateView(indicateView);
        binding.banner.setIndicateViewGravity(Gravity.CENTER);

        // Auto-looping starts only when accessibility is not enabled.
        binding.banner.setStartLoop(!AccessibilityUtil.isAccessibilityEnabled(context));
        // The whole banner takes its height ratio from the first slide's image; proportions of
        // later slides are not consulted.
        ImgX imgPro = images.get(0).getImg();
        if (imgPro != null) {
            binding.banner.setHeightRatio(imgPro.getProportion());
        }

        CommonAdapter2<ImageX> adapter = new CommonAdapter2<ImageX>(context, images,
                R.layout.luna_ir_home_slide) {
            @Override
            public void convert(CommonViewHolder holder, ImageX t, int position) {
                ImageView image = holder.getImageView(R.id.riv_product);

                ImgX img = t.getImg();
                if (img == null) {
                    return;
                }
                String url = img.getUrl();
                ImageLoaderManager.getInstance().loadWithPlaceholder(context, image, url, ImageSizeHelper.getLargeSize());


                // Descriptions announce the slide's place. With three slides, the first slide with
                // alt "Sale" reads "Sale, page,1 of 3"; without alt it reads "banner image1,
                // page,1 of 3".
                if (!TextUtils.isEmpty(img.getAlt())) {
                    image.setContentDescription(img.getAlt() + ", page," + (position + 1) + " of " + images.size());
                } else {
                    int pos = position + 1;
                    image.setContentDescription("banner image" + pos + ", page," + pos + " of " + images.size());
                }
            }
        };
        binding.banner.setAdapter(adapter);
        // The cast fixes the lambda to the ImageX listener type, so the clicked slide arrives
        // already typed.
        binding.banner.setOnItemClickListener(
                (BannerItemClickListener<ImageX>) (position, item) -> onImageClick(position, item));
    }

    private void onImageClick(int position, ImageX imageX) {
        Action action = imageX.getAction();
        // A slide without an action is not treated as a target: nothing is tracked or opened.
        if (item == null || action == null) {
            return;
        }
        // Position names are derived from the slide index, the same way exposureHolder derives
        // them, so click and exposure keys agree for a slide.
        String module = item.getPositionName(position);
        String newModule = item.getNewPositionName(position);
        JSONObject position_contents = item.handleImageXPositionContent(imageX);

        // Both click tracking and deep-link navigation sit inside this check, so without pageUri a
        // click has no effect.
        if (pageUri != null) {
            String currentPageName = pageUri.getCurrentPageName();
            String prePageLabelUli = pageUri.getPrePageLabelUri();
            String eventCode = item.getTrackEventName();

            TrackClickBean mTrackClickBean = new TrackClickBean(pageUri, eventCode, newModule, module,
                    position_contents);
            TrackDispatcher.trackClick(mTrackClickBean);
            //广告位点击action跳转
            DeepLinkUtils.handleActionWithJson(context, action.getUri(), currentPageName, module,
                    position_contents);
        }
    }

    @Override
    public void exposureHolder(int i, int top) {
        if (item == null || data == null || data.getImages() == null) {
            return;
        }
        // extras persists between calls, so it is emptied first to keep slides from an earlier
        // binding out of this report.
        extras.clear();

        for (int index = 0, size = data.getImages().size(); index < size; index++) {
            ImageX imageX = data.getImages().get(index);
            if (imageX != null) {
                JSONObject positionContent = item.handleImageXPositionContent(imageX);
                try {
                    // The event name is added to each slide's payload. A JSON failure is only
                    // logged, and the payload is still reported.
                    positionContent.put(TrackingKeys.eventName, item.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String module = item.getPositionName(index);
                //New filed content
                String newModule = item.getNewPositionName(index);
                extras.put(module, positionContent);
                // Each slide is stored twice: once under the old position name, and once under the
                // new name joined to the old one by the tracking tag.
                extras.put(newModule + TrackingKeys.newTrackTag + module, positionContent);
            }
        }

        exposureMgr.putExposureData(extras);
    }
}
