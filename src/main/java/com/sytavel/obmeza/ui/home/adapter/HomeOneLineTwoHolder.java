/*
 * Shows a module row with an optional title and up to two side-by-side images from a
 * ModuleInfo<Img>, and turns a tap on an image into a tracked deep-link action. onBindViewHolder
 * stores the module and its Img, lays out padding, the centre gap and the title, then binds each
 * image slot through bindImage, which installs the click listener. A tap goes through onImageClick
 * to openAction. openAction builds one JSON params object, sends it in a click event and then
 * passes the same object to DeepLinkUtils. openAction reads currentImg and moduleInfo from the
 * latest bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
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
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeOneLineTwoHolder extends BasicViewHolder<ModuleInfo<Img>> {

    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Slots in left-then-right order; slot index matches the index into data.getImages(). It is
     * filled after super(...) returns, so it holds whatever the two image fields refer to at that
     * point.
     */
    List<RoundCornerImageView> imageViews;

    @BindView(R.id.home_adimage_left)
    RoundCornerImageView homeAdimageLeft;
    @BindView(R.id.home_adimage_right)
    RoundCornerImageView homeAdimageRight;
    @BindView(R.id.center_space)
    View centerSpace;

    private final Context context;
    /**
     * The Img last bound, compared by reference to skip rebinding; openAction also uses it to look
     * up the tapped image's ImgX by index.
     */
    private Img currentImg;
    /**
     * Stays null until the first onBindViewHolder; click listeners only exist after that bind has
     * set it.
     */
    @Nullable
    private ModuleInfo<Img> moduleInfo;


    public HomeOneLineTwoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_ad, parent, false));
        context = parent.getContext();

        imageViews = new ArrayList<>();
        imageViews.add(homeAdimageLeft);
        imageViews.add(homeAdimageRight);
    }


    /**
     * Reports the click for the tapped image, then opens its action
     *
     * @param targetImg image item that was tapped
     * @param position  index of the image in the module
     * @param view      clicked view
     */
    private void onImageClick(ImageX targetImg, int position, View view) {
        // position is the image's index in data.getImages() and is passed on unchanged as
        // viewPosition.
        openAction(targetImg.getAction(), position);
    }

    /**
     * Sends the click event, then hands the action to DeepLinkUtils with the same params. A
     * null action does neither.
     */
    private void openAction(Action action, int viewPosition){    
        if (action == null) {
            return;
        }    
        
        // The image lookup is bounds-checked, so img stays null when the list is null or the index
        // is out of range; cms_data_tag and image_id are then left out.
        ImgX img = null;
        if (currentImg.getImages() != null) {
            if (viewPosition >= 0 && viewPosition < currentImg.getImages().size()) {
                img = currentImg.getImages().get(viewPosition).getImg();
            }
        }
    
        // The raw zero-based index is passed here (left image 0, right image 1), unlike
        // HomePatLifeListHolder, which adds one.
        String moduleName = moduleInfo.getPositionName(viewPosition, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        String newModuleName = moduleInfo.getNewPositionName(viewPosition, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
        
        // Params start from the module's position content, and the same object reaches both the
        // tracker and the deep link, so both see the keys added below.
        JSONObject params = Util.toJsonObject(moduleInfo.getPosition_content());
        try {
            if (action.getValue() != null) {
                params.put("ref_id", action.getValue().getId());
            }
            params.put("type", EventParams.pageTypeFor("1", action));
            if (img != null && img.getRemark() != null) {
                params.put("cms_data_tag", img.getRemark());
            }
            if (img != null) {
                params.put("image_id", img.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String moduleType = moduleInfo.getTrackEventName();
    
        // The click is tracked before navigation starts.
        TrackClickBean trackClickBeanEvent = new TrackClickBean(moduleInfo.exu.page, moduleType, newModuleName, moduleName, params);
        TrackDispatcher.trackClick(trackClickBeanEvent);
        
        DeepLinkUtils.handleActionWithJson(context, action.getUri(), moduleInfo.exu.page.getEntryPage(), moduleName,
                params);
    }

    private void bindImage(RoundCornerImageView imageView, ImageX targetImg, int position, float imageProportion) {

        imageView.setProportion(imageProportion);

        // The lambda captures this bind's targetImg and position; binding new data replaces the
        // listener.
        imageView.setOnClickListener(v -> onImageClick(targetImg, position, v));

        ImageRequestFactory.displaySized(imageView, targetImg.getImg().getUrl(), ImageSizeHelper.getMediumSize());
        //content description
        if (!TextUtils.isEmpty(targetImg.getImg().getAlt())) {
            imageView.setContentDescription(targetImg.getImg().getAlt());
        } else {
            // The fallback label is one-based: the image at index 0 gets "image1".
            imageView.setContentDescription("image" + (position + 1));
        }
    }


    @Override
    public void onBindViewHolder(int position, ModuleInfo<Img> moduleInfo) {
        Img data = moduleInfo.mapping.data;
        // This is a reference check. If the same Img object arrives again, nothing is redone, and
        // moduleInfo is not updated even when the wrapping ModuleInfo is new.
        if (currentImg == data) {
            return;
        }
        currentImg = data;
        this.moduleInfo = moduleInfo;
        //Layout related
        if (position == 0) {
            data.getMargin().setPaddingVerticalRelative(itemView, DENSITY);
        } else {
            data.getMargin().setPaddingRelativeNewStyle(itemView, DENSITY);
        }
        ViewGroup.LayoutParams layoutParams = centerSpace.getLayoutParams();
        // The gap between the two images is 14 design dp.
        layoutParams.width = ViewUtils.designDpToPx(14.0F);
        centerSpace.setLayoutParams(layoutParams);
        //Title related
        if (!TextUtils.isEmpty(data.getTitle())) {
            tv_title.setText(data.getTitle());
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.GONE);
        }
        //Image related
        for (int index = 0, size = data.getImages().size(); index < imageViews.size(); index++) {
            if (index >= size) {
                // Clearing the listener stops an empty slot from opening an action left over from
                // an earlier bind.
                imageViews.get(index).setOnClickListener(null);
                imageViews.get(index).setImageDrawable(null);
                continue;
            }
            ImageX targetImg = data.getImages().get(index);
            bindImage(imageViews.get(index), targetImg, index, targetImg.getImg().getProportion());
        }
    }
}
