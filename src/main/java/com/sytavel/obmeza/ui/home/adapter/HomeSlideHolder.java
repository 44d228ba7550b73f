/*
 * Shows a carousel module as a looping image banner with a white line indicator, and gives each
 * image a spoken description with its page number. The constructor sets up the banner once. Each
 * bind applies padding, takes the height ratio from the first image, and replaces the adapter and
 * the click listener. A click goes through handleClick, which builds a JSON payload, sends one of
 * two click events and then passes the action URI to deep-link handling.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.banner.listener.WhiteLineIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.AccessibilityUtil;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import app.track.TrackDispatcher;
import banner.BannerItemClickListener;

import page.PageUri;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSlideHolder extends BasicViewHolder<ModuleInfo<Carousel>> {

    /**
     * Parent's context, used for the indicator, the adapter and deep-link handling.
     */
    private final Context context;
    @BindView(R.id.banner)
    CustomBanner banner;
    CommonAdapter2<ImageX> adapter;

    public HomeSlideHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_homefeature_banner, parent, false));
        context = parent.getContext();
        // Indicator, gravity and looping are set once per holder, not on every bind.
        banner.setIndicateView(new WhiteLineIndicateView(context));
        banner.setIndicateViewGravity(Gravity.CENTER);
        banner.setStartLoop(!AccessibilityUtil.isAccessibilityEnabled(parent.getContext()));
    }

    /**
     * which is the item position exactly as the banner reports it, passed unchanged to the
     * position-name methods.
     */
    private void handleClick(ModuleInfo info, int which, ImageX clickedData) {
        Action action = clickedData.getAction();
        if (action == null)
            return;

        PageUri page;
        // The page comes from info.exu, or else from info.oldexu, so at least one of them must be
        // set.
        if (info.exu != null)
            page = info.exu.page;
        else page = info.oldexu.page;

        // On a product detail page both position names are empty strings, and the deep link also
        // gets the empty position.
        String gridPostion = page.isProductDetailPage() ? "" : info.getPositionName(which, info.getModuleName(), info.getMenuIndex());
        String newGridPostion = page.isProductDetailPage() ? "" : info.getNewPositionName(which, info.getModuleName(), info.getMenuIndex());
        JSONObject jsonObject = Util.toJsonObject(info.getPosition_content());
        try {
            // Each field is added only when its source exists; a JSONException skips the remaining
            // puts, but the click still goes on with what was added.
            if (action.getValue() != null) {
                jsonObject.put("ref_id", action.getValue().getId());
            }

            if (clickedData.getImg() != null && clickedData.getImg().getRemark() != null) {
                jsonObject.put("cms_data_tag", clickedData.getImg().getRemark());
            }
            jsonObject.put("type", EventParams.pageTypeFor("3", action));
            if (clickedData.getImg() != null) {
                jsonObject.put("image_id", clickedData.getImg().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The product detail page sends a fixed event name with an empty JSONObject; the built
        // payload is used only for the deep link there.
        if (page.isProductDetailPage()) {
            TrackDispatcher.trackClick(new TrackClickBean(page.getPageName(), page.getPageId(), "click_product_detail_banner", new JSONObject()));
        } else {
            String trackEventName = info.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(page, trackEventName, newGridPostion, gridPostion, jsonObject));
        }
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), page.getPageName(), gridPostion, jsonObject);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<Carousel> info) {
        Carousel carousel;
        // Only info and mapping are checked; carousel, its margin and its first image are used
        // directly, so the list must contain at least one image.
        if (info == null || info.mapping == null)
            return;

        carousel = info.mapping.data;
        carousel.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        // Every slide shares the height ratio taken from the first image's proportion.
        banner.setHeightRatio(carousel.getImages().get(0).getImg().getProportion());

        // A new adapter is created on each bind, with no check against the previous data.
        adapter = new CommonAdapter2<ImageX>(context, carousel.getImages(), R.layout.ir_home_slide) {
            @Override
            public void convert(CommonViewHolder holder, ImageX imageX, int positionX) {
                ImageView featureImage = holder.getImageView(R.id.riv_product);
                ImgX img = imageX.getImg();
                ImageRequestFactory.display(featureImage, img.getUrl());
                if (!TextUtils.isEmpty(img.getAlt())) {
                    if (carousel.getImages() != null) {
                        // Example: alt "Sale" at positionX 0 with 3 images gives "Sale, page,1 of
                        // 3".
                        String string = img.getAlt() + ", page," + (positionX + 1) + " of " + carousel.getImages().size();
                        featureImage.setContentDescription(string);
                    }
                } else {
                    if (carousel.getImages() != null) {
                        // With no alt, the first of 3 images reads "banner image1, page,1 of 3".
                        featureImage.setContentDescription("banner image" + (positionX + 1) + ", page," + (positionX + 1) + " of " + carousel.getImages().size());
                    }
                }
            }
        };
        banner.setAdapter(adapter);
        // The listener captures this bind's info, so clicks always report the module bound most
        // recently.
        banner.setOnItemClickListener((BannerItemClickListener<ImageX>) (position1, data) -> {
            handleClick(info, position1, data);
        });
    }
}
