/*
 * Builds a horizontal row of images from a Carousel's image list, one inflated item per usable
 * image, with spacer views between items except in the "crowd_category" layout. onBindView clears
 * the container, derives the crowd flag from the content identifier, and calls createImageItem and
 * createSpacerView for each entry. Each image's click runs through trackImageClick, which sends a
 * click event and then opens the action's deep link. exposureHolder clears the shared extras map,
 * fills it with one key pair per non-null image, and hands it to the exposure manager in a single
 * call.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.LinearContainerBinding2;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

import java.util.List;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds Carousel content into a LinearContainerBinding2 layout; item, content, pageUri, position,
 * extras, exposureMgr and binding are inherited, not declared here.
 */
public class LunaHomeCuteImageHolder extends BaseLunaHomeHolder<Carousel, LinearContainerBinding2> {



    public LunaHomeCuteImageHolder(Context context, EventTracker tracker) {
        super(context, R.layout.home_recycle_item_cute_image, tracker);
    }

    /**
     * 创建空白占位View
     */
    private View createSpacerView(List<ImageX> carousel) {
        View spacerView = new View(context);
        // A null list yields a bare spacer with no layout params.
        if(carousel==null){
            return spacerView;
        }
        // The width depends on the image count: two images get a 14 design-dp gap, and three or
        // more get 7. A single-image list would keep WRAP_CONTENT, but onBindView never asks for a
        // spacer when there is only one image.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(carousel.size()==2){
            params.width = ViewUtils.designDpToPx(14.0F);
        }else if( carousel.size()>2){
            params.width = ViewUtils.designDpToPx(7.0F);
        }
        spacerView.setLayoutParams(params);
        return spacerView;
    }


    /**
     * 创建图片view
     */

    private View createImageItem(final ImageX imageX,int index,boolean isCrowdCategory,int dataLength) {
        // Returns null when the entry or its img is missing; onBindView then skips the entry and
        // adds no spacer after it.
        if (imageX == null || imageX.getImg() == null) {
            return null;
        }
        final ImgX imgX = imageX.getImg();
        final String title=imageX.getTitle();
        // Inflated against a throwaway FrameLayout without attaching. Its params are then replaced
        // by weight-1 LinearLayoutCompat params, so items share the row width equally.
        LinearLayout  view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.luna_home_item_cute_image, new FrameLayout(context), false);
        LinearLayoutCompat.LayoutParams itemParams = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        view.setLayoutParams(itemParams);
        final PatProportionImageView image = view.findViewById(R.id.image);
        final String url = imgX.getUrl();
        if (isCrowdCategory) {
            // 特殊的适配
            if (index == 0) {
                view.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (index == dataLength - 1) {
                view.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                view.setGravity(Gravity.CENTER);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            if (params != null) {
                // In the crowd layout the image gets a fixed 105 design-dp width, overriding the
                // width from the layout.
                params.width = ViewUtils.designDpToPx(105.0F);
            }
            image.setLayoutParams(params);

        }

        image.setProportion(imgX.getProportion());
        // The load width is an equal share of the screen width, e.g. three images on a 1080 px
        // screen request 360 px each.
        loadImage(image, url, Util.getScreenWidth()/dataLength);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that fall inside the short debounce window are dropped.
                if(Util.isDebouncedShort()){
                    return;
                }
                trackImageClick(imageX,index);
            }
        });
        // Without alt text the label is "image" plus the holder's position plus one, e.g. position
        // 2 gives "image3", the same for every image in the row.
        if(!TextUtils.isEmpty(imgX.getAlt())){
            image.setContentDescription(imgX.getAlt());
        }else{
            String layout_name="image"+(position+1);
            image.setContentDescription(layout_name);
        }
        return (view);
    }

    private void trackImageClick(ImageX imageX,int index) {
        // A click does nothing unless an item is bound and the image has both an action and an
        // img.
        if (item == null || imageX == null ||imageX.getAction()==null|| imageX.getImg() == null) {
            return;
        }
        Action action = imageX.getAction();
        final String trackKey = item.getPositionName(index);
        final String newPositionName=item.getNewPositionName(index);
        final JSONObject jsonObject=item.handleImageXPositionContent(imageX);
        // Without a page URI neither the click event nor the navigation happens. The click event
        // is sent before the deep link is handled, and both use the same position-content JSON.
        if(pageUri!=null){
            final String pageSource = pageUri.getPageName();
            String trackEventName=item.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, trackEventName, newPositionName, trackKey, jsonObject));
            if (action != null) {
                DeepLinkUtils.handleActionWithJson(context,action.getUri(), pageSource, trackKey,jsonObject);
            }
        }
    }


    @Override
    public void exposureHolder(int startPoint, int endPoint) {
        if(item==null||content==null||content.getImages()==null){
            return;
        }
        //清除上一次的数据
        extras.clear();
        // content is dereferenced without a guard; the check above has already ensured it and its
        // image list are non-null.
        List<ImageX> carousel=content.getImages();
        //曝光点是内部的每一个区块view的都要曝光
        for (int i = 0; i < carousel.size(); i++) {
            ImageX imageX = carousel.get(i);
            if (imageX != null) {
                final JSONObject jsonObject=item.handleImageXPositionContent(imageX);
                try {
                    // The event name is added to the JSON built by handleImageXPositionContent; a
                    // JSONException is only printed.
                    jsonObject.put(TrackingKeys.eventName, item.getTrackEventName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String newPositionName=item.getNewPositionName(i);
                extras.put(newPositionName, jsonObject);
                // Each image is stored twice: under its position name N, and under N + newTrackTag
                // + N, both mapping to the same JSON object.
                String applyKey=newPositionName+TrackingKeys.newTrackTag+newPositionName;
                extras.put(applyKey, jsonObject);
            }
        }
        // The whole map is sent once after the loop, so one trackMap3 call covers every image.
        exposureMgr.trackMap3(extras);
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // content is assumed to be non-null here; only its image list is checked.
        List<ImageX> carousel=content.getImages();
        // An empty or null list clears the container's existing children and returns.
        if (carousel == null || carousel.size() == 0) { // 如果没有
            binding.container.removeAllViews();
            return;
        }
        // The margin is applied only once the list is known to be non-empty.
        if (content.getMargin() != null) {
            content.getMargin().setPaddingVerticalRelative(itemView, density);
        }

        boolean isCrowdCategory = false;
        // The crowd layout is chosen by an exact identifier match, and a null identifier keeps the
        // default layout. In the crowd layout, spacers are omitted and each item is aligned by its
        // index.
        if (content.getIdentifier() != null && content.getIdentifier().equals("crowd_category")) {
            isCrowdCategory = true;
        }

        // 删除所有子view
        binding.container.removeAllViews();
        //生成图片
        for (int i = 0; i < carousel.size(); i++) {
            ImageX imageX=carousel.get(i);
            if(imageX==null){
                continue;
            }
            View view = createImageItem(imageX,  i, isCrowdCategory,carousel.size());
            if (view == null) {
                continue;
            }
            binding.container.addView(view);
            // 添加空view用于分割
            if (carousel.size() > 1 && i != carousel.size() - 1 && !isCrowdCategory) {
                View spacerView = createSpacerView(carousel);
                binding.container.addView(spacerView);
            }
        }
    }
}
