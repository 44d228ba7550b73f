/*
 * Shows a home-page row of up to three image banners separated by two spacer views, and handles
 * taps on them. onBindViewHolder stores the module's Img and ModuleInfo, applies the row padding
 * and sets both spacers to a fixed width. It then fills each slot through bindBanner and hides
 * slots that have no image. A tap goes through onBannerClick to trackBannerClick, which builds a
 * JSON payload from the stored fields, sends a click event through TrackDispatcher and then opens
 * the action's uri. Taps depend on a bind having run first.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeOneLineThreeHolder extends BasicViewHolder<ModuleInfo<Img>> {
    @Nullable
    private ModuleInfo<Img> moduleInfo;

    @BindView(R.id.one_space)
    View oneSpace;
    @BindView(R.id.two_space)
    View twoSpace;

    /**
     * Slot ids in display order. The index is shared with the image list, the tracking position
     * and the content-description number.
     */
    private final int[] bannerIds = {
            R.id.banner_one,
            R.id.banner_two,
            R.id.banner_three,
    };
    private final Context context;

    public HomeOneLineThreeHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_three_banner, parent, false));
        context = parent.getContext();
    }

    /**
     * Holds the last bound Img. It is compared by reference to skip rebinding, and
     * trackBannerClick reads it to find the tapped image's ImgX.
     */
    private Img currentImg;

    private void onBannerClick(ImageX image, int i, View view) {
        trackBannerClick(image.getAction(), i);
    }

    /**
     * With no action, nothing happens. Otherwise ref_id and type are added to the module's
     * position content, plus cms_data_tag and image_id when an image exists at position. A
     * JSONException stops further keys, but the event and the navigation still run.
     */
    private void trackBannerClick(Action action, int position) {
        if (action == null)
            return;

        ImgX img = null;

        // This bounds check keeps img null when the list is missing or too short.
        if (currentImg.getImages() != null && position >= 0 && position < currentImg.getImages().size()) {
            img = currentImg.getImages().get(position).getImg();
        }

        String positionName = moduleInfo.getPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newPositionName = moduleInfo.getNewPositionName(position, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        JSONObject json = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
            if (action.getValue() != null) {
                json.put("ref_id", action.getValue().getId());
            }
            json.put("type", EventParams.pageTypeFor("3", action));
            if (img != null && img.getRemark() != null) {
                json.put("cms_data_tag", img.getRemark());
            }
            if (img != null) {
                json.put("image_id", img.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String trackEventName = moduleInfo.getTrackEventName();
        TrackClickBean bean = new TrackClickBean(moduleInfo.exu.page, trackEventName, newPositionName, positionName, json);
        TrackDispatcher.trackClick(bean);

        // Navigation follows the click event and uses the same payload.
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), moduleInfo.exu.page.getPageName(), positionName, json);
    }

    private void bindBanner(int i, LinearLayout bannerView, ImageX image, float proportion) {

        RoundCornerImageView bannerImage = bannerView.findViewById(R.id.image);
        bannerImage.setProportion(proportion);
        ImageRequestFactory.display(bannerImage, image.getImg().getUrl());
        if (!TextUtils.isEmpty(image.getImg().getAlt())) {
            bannerImage.setContentDescription(image.getImg().getAlt());
        } else {
            // The fallback content description uses the slot number counted from 1, so index 0
            // becomes "image1".
            bannerImage.setContentDescription("image" + (i + 1));
        }
        bannerImage.setOnClickListener(view -> onBannerClick(image, i, view));

        TextView title_text = bannerView.findViewById(R.id.title_text);
        TextView sub_title_text = bannerView.findViewById(R.id.sub_title_text);
        if (!TextUtils.isEmpty(image.getMain_title())) {
            title_text.setText(image.getMain_title());
            title_text.setVisibility(View.VISIBLE);
        } else {
            title_text.setVisibility(View.GONE);
        }
        // With a subtitle, the title uses style 14 and an 8 top margin. Without one, it uses style
        // 12 and a 4 top margin.
        if (!TextUtils.isEmpty(image.getSub_title())) {
            sub_title_text.setText(image.getSub_title());
            sub_title_text.setVisibility(View.VISIBLE);
            TextStyleUtils.setDefaultStyle14(title_text);
            ViewUtils.setTopMargin(title_text, 8);
        } else {
            sub_title_text.setVisibility(View.GONE);
            TextStyleUtils.setDefaultStyle12(title_text);
            ViewUtils.setTopMargin(title_text, 4);
        }
    }

    /**
     * This edits the spacer's existing layout params, so the spacer must already have them from
     * the inflated layout. The width is a raw pixel value.
     */
    private void setSpaceWidth(int w, View spaceView) {
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        layoutParams.width = w;
        spaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<Img> info) {
        Img margin = info.mapping.data;
        // Binding the same Img instance again returns early and keeps the previous views and
        // listeners.
        if (currentImg == margin) {
            return;
        }
        this.currentImg = margin;
        this.moduleInfo = info;
        if (position == 0) {
            margin.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
        }else {
            margin.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }
        // Both spacers get 39 px, which is not scaled by DENSITY.
        setSpaceWidth(39, oneSpace);
        setSpaceWidth(39, twoSpace);
        int length = bannerIds.length;
        for (int i = 0; i < length; i++) {
            LinearLayout bannerView = itemView.findViewById(bannerIds[i]);
            if (margin.getImages() != null && margin.getImages().size() > i) {
                ImageX image = margin.getImages().get(i);
                bindBanner(i, bannerView, image, image.getImg().getProportion());
                bannerView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the slot's space, so the filled banners and spacers stay in
                // place.
                bannerView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
