/*
 * Builds one home-feed row of images from a Carousel. onBindView clears the container and adds one
 * inflated card per image. Ordinary rows get fixed-width spacers between cards, plus 18dp end
 * padding views when they hold four or more images. Rows whose identifier is "crowd_category"
 * instead get 105dp images aligned to the start, centre or end, with no spacers. A tap goes to
 * onImageClick, which records a click and opens the image's action link, and exposureHolder
 * registers tracking data for every image.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.LinearContainerBinding2;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tracking2.TrackingKeys;

public class HomeCuteImageHolder extends BaseHomeHolder<Carousel, LinearContainerBinding2> {
    public HomeCuteImageHolder(Context context, EventTracker exposureManager) {
        super(context, R.layout.home_recycle_item_cute_image, exposureManager);
    }


    /**
     * Returns an empty view whose width is the gap between two cards: 14dp when the list holds
     * exactly two images, 7dp when it holds more, and WRAP_CONTENT otherwise. The count includes
     * null entries.
     */
    private View createSpacerView(List<ImageX> dataList) {

        View spacerView = new View(context);

        if (dataList == null) return spacerView;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int imagesSize = dataList.size();
        if (imagesSize == 2) {
            lp.width = ViewUtils.designDpToPx(14);
        } else if (imagesSize > 2) {
            lp.width = ViewUtils.designDpToPx(7);
        }

        spacerView.setLayoutParams(lp);

        return spacerView;
    }

    /**
     * Returns null when the entry or its img is missing, so the caller adds nothing for it. size
     * is the full list length and drives both the crowd alignment and the image load size.
     */
    private View createImageItem(ImageX imageX, int index, boolean crowdCategory, int size) {
        if (imageX == null || imageX.getImg() == null) return null;

        ImgX img = imageX.getImg();
        String main_title = imageX.getMain_title();
        String sub_title = imageX.getSub_title();

        // Inflating against a throwaway FrameLayout with attachToRoot false reads the root's
        // layout attributes without attaching it anywhere. The params are replaced right after.
        LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_item_cute_image, new FrameLayout(context), false);
        // Every card gets the same weight 1, so the cards share the row's width equally.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT, 1f);
        item.setLayoutParams(layoutParams);
        PatProportionImageView imageView = item.findViewById(R.id.image);
        TextView titleView = item.findViewById(R.id.title);
        TextView contentView = item.findViewById(R.id.content);

        String imageUrl = img.getUrl();
        // position is the holder's adapter position, not index. Only a row at the very top of the
        // list gets square corners; every other row rounds all its images by 6dp.
        if (position == 0) {
            imageView.setRadius(0);
        } else {
            imageView.setRadius(ViewUtils.designDpToPx(6));
        }
        // The first card goes to the start, the last to the end and any middle one to the centre.
        // With a single image, index 0 is checked first, so that image sits at the start.
        if (crowdCategory) {
            if (index == 0) {
                item.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else {
                if (index == size - 1) {
                    item.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    item.setGravity(Gravity.CENTER);
                }
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (params != null) {
                params.width = ViewUtils.designDpToPx(105);
            }
            imageView.setLayoutParams(params);
        }
        imageView.setProportion(img.getProportion());
        // A row of one image loads the large size; any longer row loads the medium size.
        int size1 = size == 1 ? ImageSizeHelper.getLargeSize() : ImageSizeHelper.getMediumSize();
        ImageLoaderManager.getInstance().loadWithPlaceholder(context, imageView, imageUrl, size1);
        if (!TextUtils.isEmpty(main_title)) {
            titleView.setText(main_title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(sub_title)) {
            contentView.setText(sub_title);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // When Util.isDebouncedShort() returns true the tap is dropped, so rapid repeat taps do
        // not reach onImageClick again.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) return;
                onImageClick(imageX, index);
            }
        });
        if (!TextUtils.isEmpty(img.getAlt())) {
            imageView.setContentDescription(img.getAlt());
        } else {
            // Without alt text the label comes from the row's adapter position, so every image in
            // a row at position 2 reads "image3".
            imageView.setContentDescription("image" + (position + 1));
        }
        return item;
    }

    /**
     * Records the click and then opens the action uri, both only when pageUri is set. Nothing
     * happens without a bound item, an action or an img. index selects the old and new position
     * names.
     */
    private void onImageClick(ImageX imageX, int index) {
        if (item == null || imageX == null || imageX.getAction() == null) return;

        ImgX img = imageX.getImg();
        if (img == null) return;
        Action action = imageX.getAction();

        String positionName = item.getPositionName(index);
        String newPositionName = item.getNewPositionName(index);

        JSONObject extra = item.handleImageXPositionContent(imageX);
        if (pageUri != null) {
            String pageUriString = pageUri.getPageUri();
            pageUri.getReferrerUri();
            String modulePositionName = item.getTrackEventName();

            TrackDispatcher.trackClick(new TrackClickBean(pageUri, modulePositionName, newPositionName, positionName, extra));

            if (action != null) {
                DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageUriString, positionName, extra);
            }
        }
    }

    /**
     * Ignores the visible range and registers every non-null image at once. The shared extras map
     * is rebuilt from scratch so that entries from an earlier Carousel are dropped.
     */
    @Override
    public void exposureHolder(int firstVisible, int lastVisible) {
        if (item == null || data == null || data.getImages() == null) return;
        extras.clear();

        List<ImageX> images = data.getImages();

        for (int l = 0; l < images.size(); l++) {
            ImageX imageX = images.get(l);
            if (imageX == null) continue;
            JSONObject extra = item.handleImageXPositionContent(imageX);
            try {
                extra.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Names use the list index l, so a null entry still uses up its index and later images
            // keep their positions.
            String positionName = item.getPositionName(l);
            String newPositionName = item.getNewPositionName(l);
            extras.put(positionName, extra);
            // The same JSON is stored twice: under the old position name, and under the new name
            // joined to it by TrackingKeys.newTrackTag.
            extras.put(newPositionName + TrackingKeys.newTrackTag + positionName, extra);
        }
        exposureMgr.setExposureData(extras);
    }

    @Override
    protected Class<Carousel> getDataClass() {
        return Carousel.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        if (data == null) return;

        List<ImageX> images = data.getImages();
        if (images == null || images.size() == 0) return;

        if (this.data.getMargin() != null) {
            if (position == 0) {
                this.data.getMargin().setPaddingVerticalRelative(itemView, density);
            } else {
                this.data.getMargin().setPaddingRelativeNewStyle(itemView, density);
            }
        }

        // Only an exact "crowd_category" identifier switches to the crowd layout; a null
        // identifier keeps the ordinary one.
        boolean crowdCategory = data.getIdentifier() != null && data.getIdentifier().equals("crowd_category");
        // A recycled holder would otherwise stack new cards onto those from its last bind.
        binding.container.removeAllViews();

        // 左侧预留位
        if (!crowdCategory && images.size() > 3) {
            // This zero-height 18dp view pads the start of ordinary rows with more than three
            // images, and a matching one follows the loop.
            View itemView = new View(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewUtils.designDpToPx(18), 0);
            binding.container.addView(itemView, layoutParams);
        }

        for (int k = 0; k < images.size(); k++) {
            ImageX imageX = images.get(k);
            if (imageX == null) continue;

            // The full list size is passed, not the count of non-null entries, so end alignment
            // and spacer width count null slots too.
            View imgItem = createImageItem(imageX, k, crowdCategory, images.size());
            if (imgItem != null) {
                binding.container.addView(imgItem);
            }

            // For example, three images give image, 7dp, image, 7dp, image.
            if (images.size() > 1 && k != images.size() - 1 && !crowdCategory) {
                View spacer = createSpacerView(images);
                binding.container.addView(spacer);
            }
        }

        // 右侧预留位
        if (!crowdCategory && images.size() > 3) {
            View itemView = new View(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewUtils.designDpToPx(18), 0);
            binding.container.addView(itemView, layoutParams);
        }
    }
}
