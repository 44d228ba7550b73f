/*
 * Shows a single-image home module row and handles taps on it. onBindViewHolder takes the first
 * image, stores the ModuleInfo and applies an optional background colour. It sets padding and
 * corner radius based on isFullBleed and the row position, then sets the title, image, content
 * description and a tap ripple. A tap goes to onImageClick, which records an exposure-style click
 * when exposureByVh is set, opens the action's deep link and sends a click event. refresh, called
 * through ModuleRefreshListener, reports exposure using the moduleInfo stored by the last
 * successful bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean;
import com.sytavel.obmeza.ui.home.logger.ModuleExposureLogger;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.Img;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleRefreshListener;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import page.PageUri;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.NumberFormatter;

public class HomeOneLineOneHolder extends BasicViewHolder<ModuleInfo<Img>> implements ModuleRefreshListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.home_import_image)
    RoundCornerImageView homeImage;

    @Nullable
    private ModuleInfo<Img> moduleInfo;

    private ImageX currentImage;

    public HomeOneLineOneHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_import_event, parent, false));
    }

    /**
     * A short debounce drops rapid repeat taps. page is null when exu or its page is null. In that
     * case the deep link gets this class's simple name as the page name, and the click event gets
     * a null page.
     */
    private void onImageClick(ModuleInfo moduleInfo, Img margin, View view) {
        if (Util.isDebouncedShort()) {
            return;
        }
        ModuleExposureLogger exposureUnit = moduleInfo.exu;
        PageUri page = exposureUnit == null ? null : exposureUnit.page;
        if (page != null) {
            if (moduleInfo.exposureByVh) {
                HomeImportEventBean.ExposureImpl.clickEventRecord(itemView.getContext(), page.getPageKey(), page.getPageName());
            }
        }

        // Position is always 0 because this row has exactly one image.
        String positionName = moduleInfo.getPositionName(0, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newPositionName = moduleInfo.getNewPositionName(0, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());

        // onBindViewHolder attaches this listener only after it has checked that the image list is
        // non-empty.
        Action action = margin.getImages().get(0).getAction();

        ImgX img = margin.getImages().get(0).getImg();

        JSONObject json = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
            if (action != null) {

                if (action.getValue() != null) {
                    json.put("ref_id", action.getValue().getId());
                }
                json.put("type", EventParams.pageTypeFor("3", action));
                // Navigation starts inside the try, before cms_data_tag and image_id are put. This
                // is the reverse of the banner holders, which track first and navigate second.
                DeepLinkUtils.handleActionWithJson(itemView.getContext(), action.getUri(), page == null ? HomeOneLineOneHolder.class.getSimpleName() : page.getPageName(), positionName, json);
            }
            if (img!=null&&img.getRemark() != null) {
                json.put("cms_data_tag", img.getRemark());
            }
            if(img!=null){
                json.put("image_id",img.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String trackEventName = moduleInfo.getTrackEventName();
        TrackClickBean bean = new TrackClickBean(page, trackEventName, newPositionName, positionName, json);
        // The click event is sent even when the action is null, whereas the banner holders return
        // early in that case.
        TrackDispatcher.trackClick(bean);

    }

    @Override
    public void refresh() {
        // moduleInfo stays null until a bind gets past the empty-list check.
        if (moduleInfo.exposureByVh) {
            HomeImportEventBean.ExposureImpl.exposure(moduleInfo.exu.page.getPageKey(), moduleInfo.exu.page.getPageName());
        }
    }

    /**
     * Subclasses override this hook. false keeps padding taken from the margin; true removes all
     * padding and uses a fixed corner radius.
     */
    protected boolean isFullBleed() {
        return false;
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<Img> info) {
        Img margin = info.mapping.data;
        // An early return leaves moduleInfo, the views and the listener from the previous bind
        // unchanged.
        if (margin == null || margin.getImages() == null || margin.getImages().isEmpty()) {
            return;
        }

        ImageX image = margin.getImages().get(0);
        this.currentImage = image;
        this.moduleInfo = info;

        // The background is set only when parseHexColor gives a non-empty result. If parseColor
        // rejects it, the exception is logged and the background is left unchanged.
        if (!TextUtils.isEmpty(Util.parseHexColor(margin.getCheck_in_bg()))) {
            try {
                itemView.setBackgroundColor(Color.parseColor(Util.parseHexColor(margin.getCheck_in_bg())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (isFullBleed()) {
            itemView.setPaddingRelative(0, 0, 0, 0);
            // The radius is 8 dp converted to whole pixels. For example, a density of 2.75 gives
            // Math.round(22.0), which is 22.
            homeImage.setBorderRadius(Math.round(DENSITY * 8));
        } else {
            // The first row gets vertical padding and square corners. Later rows are rounded only
            // when the margin's left value is not 0.
            if (position == 0) {
                margin.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
                homeImage.setBorderRadius(0);
            } else {
                margin.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
                homeImage.setBorderRadius(margin.getMargin().getLeft() == 0 ? 0 : Math.round(DENSITY * 8));
            }
        }

        if (!TextUtils.isEmpty(image.getTitle())) {
            tv_title.setText(image.getTitle());
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        homeImage.setProportion(image.getImg().getProportion());
        ImageRequestFactory.display(homeImage, image.getImg().getUrl());
        if (!TextUtils.isEmpty(image.getImg().getAlt())) {
            homeImage.setContentDescription(image.getImg().getAlt());
        } else {
            homeImage.setContentDescription("image");
        }

        // The foreground is cleared first so that a reused holder does not keep the ripple from an
        // earlier bind when the new action has no value.
        homeImage.setForeground(null);
        if (NumberFormatter.isValidIndex(margin.getImages(), 0)) {
            Action action = margin.getImages().get(0).getAction();
            if (action != null && action.getValue() != null) {
                // 点击效果
                int[] attr = {android.R.attr.selectableItemBackground};
                TypedValue value = new TypedValue();
                // This resolves the theme's selectableItemBackground to a resource id, reads the
                // drawable from it, and recycles the TypedArray once the drawable has been taken.
                getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(value.resourceId, attr);
                Drawable background = typedArray.getDrawable(0);
                typedArray.recycle();
                homeImage.setForeground(background);
            }
        }
        // The listener is attached whether or not the ripple was applied.
        homeImage.setOnClickListener(view -> onImageClick(info, margin, view));
    }
}
