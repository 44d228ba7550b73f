/*
 * Builds a set of tappable images from a Carousel inside ln_container, with spacers between them
 * unless the carousel's identifier is crowd_category. bind stores the source module and rebuilds
 * the children, and createImageItem inflates and loads each image. A tap passes a short debounce
 * and reaches reportImageClick, which sends a click event and follows the action's URI through
 * DeepLinkUtils. onAction reports an exposure map for the module to the EventTracker.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Carousel;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

import page.PageUri;

import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;

import tracking2.TrackingKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaProductCuteImageHolder extends RecyclerView.ViewHolder implements ProductDetailListener {
    private final LinearLayout container;
    /**
     * Screen density, used to scale the carousel's margin padding.
     */
    protected final float density;
    private final Context context;
    /**
     * Holder position from bind, null before the first bind; it feeds the fallback content
     * description.
     */
    protected Integer position;
    /**
     * Page used for click tracking and the deep link's channel name; without it taps do nothing.
     */
    private PageUri host;
    /**
     * moduleBean and sourceModule both get the carousel's source module in bind; clicks read
     * moduleBean and exposure reads sourceModule.
     */
    private LunaHomeModuleBean moduleBean;
    private Carousel carousel;
    private LunaHomeModuleBean sourceModule;
    private final EventTracker exposureTracker;

    public LunaProductCuteImageHolder(View itemView, EventTracker tracker, PageUri host) {
        super(itemView);
        context = itemView.getContext();
        density = itemView.getResources().getDisplayMetrics().density;
        container = itemView.findViewById(R.id.ln_container);
        exposureTracker = tracker;
        this.host = host;
    }

    /**
     * A null list gives a view with no layout params. Two images get a 14 design-dp gap and more
     * than two a 7 design-dp gap; a single image keeps wrap_content width.
     */
    private View createSpacer(List<ImageX> imgModuleList) {
        View spacer = new View(context);
        if (imgModuleList == null) {
            return spacer;
        }

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (imgModuleList.size() == 2) {
            lp.width = ViewUtils.designDpToPx(14);
        } else if (imgModuleList.size() > 2) {
            lp.width = ViewUtils.designDpToPx(7);
        }
        spacer.setLayoutParams(lp);
        return spacer;
    }

    /**
     * Returns null when the item or its img is missing, and bind skips such items.
     */
    private View createImageItem(ImageX image, int position, boolean crowdImage,
                                 int moduleSize) {
        if (image == null || image.getImg() == null) {
            return null;
        }
        ImgX img = image.getImg();
        String imageTitle = image.getTitle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a throwaway FrameLayout parent and attachToRoot false reads the root's
        // layout attributes without attaching it; the params are replaced on the next lines.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.luna_home_item_cute_image, new FrameLayout(context), false);
        // Weight 1 gives each item an equal share of the container.
        LinearLayoutCompat.LayoutParams lp = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layout.setLayoutParams(lp);
        PatProportionImageView imageView = layout.findViewById(R.id.image);
        String url = img.getUrl();
        // Crowd items are pinned: the first to the start, the last to the end and the rest
        // centered, with the image fixed at 105 design dp wide. With three items, index 0 starts,
        // 1 centers and 2 ends; a single item counts as the first.
        if (crowdImage) {
            if (position == 0) {
                layout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (position == moduleSize - 1) {
                layout.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                layout.setGravity(Gravity.CENTER);
            }
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (imgLayoutParams != null) {
                imgLayoutParams.width = ViewUtils.designDpToPx(105);
            }
            imageView.setLayoutParams(imgLayoutParams);
        }

        imageView.setProportion(img.getProportion());
        // The placeholder width is the screen width divided by the number of images, e.g. a
        // 1080-wide screen with 3 images gives 360.
        ImageDefaults placeHolder = ImageDefaults.forWidth(Util.getScreenWidth() / moduleSize);

        ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                .url(url)
                .into(imageView)
                .placeholder(placeHolder)
                .fitView(true)
                .build();
        ImageLoaderManager.getInstance().loadImage(context, imageRequest);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat taps inside the short debounce window are dropped.
                if (Util.isDebouncedShort()) {
                    return;
                }
                reportImageClick(image, position);
            }
        });

        if (!TextUtils.isEmpty(img.getAlt())) {
            imageView.setContentDescription(img.getAlt());
        } else {
            // The fallback label uses the holder's bound position, not the image index, so every
            // image in a holder bound at position 2 is labelled image3.
            imageView.setContentDescription("image" + ((this.position + 1)));
        }
        return layout;
    }

    private void reportImageClick(ImageX rc, int position) {
        // Does nothing without a bound module, the tapped item, its action or its image.
        if (moduleBean == null || rc == null || rc.getAction() == null || rc.getImg() == null) {
            return;
        }

        Action action = rc.getAction();
        String positionName = moduleBean.getPositionName(position);
        String newPositionName = moduleBean.getNewPositionName(position);
        JSONObject jsonObject = moduleBean.handleImageXPositionContent(rc);

        PageUri host = this.host;
        // Without a host page, neither the click event nor the deep link is sent.
        if (host != null) {
            String channelName = host.getChannelName();
            String channelId = this.host.getChannelId();

            String trackEventName = moduleBean.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(host, trackEventName, newPositionName, positionName, jsonObject));
            if (action != null) {
                String uri = action.getUri();
                DeepLinkUtils.handleActionWithJson(context, uri, channelName, positionName, jsonObject);
            }
        }
    }

    @Override
    public void onAction() {
        // Exposure needs both a bound module and a tracker.
        if (sourceModule == null || exposureTracker == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        JSONObject positionContent = Util.toJsonObject(sourceModule.getPositionContent());
        // A failed put is only printed, and the map is still sent without the event name.
        try {
            positionContent.put(TrackingKeys.eventName, sourceModule.getTrackEventName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String moduleNewName = sourceModule.getNewPositionName();
        // The same JSON is stored under the new position name and under that name joined to itself
        // by newTrackTag.
        map.put(moduleNewName, positionContent);
        map.put(moduleNewName + TrackingKeys.newTrackTag + moduleNewName, positionContent);
        exposureTracker.trackMap3(map);
    }

    /**
     * A null carousel clears the module references and returns without removing old children, as
     * an empty image list also does.
     */
    protected void bind(@Nullable Carousel data, int position) {
        if (data == null) {
            sourceModule = null;
        } else {
            sourceModule = data.getFrontendSourceData();
        }
        moduleBean = sourceModule;
        this.carousel = data;
        this.position = position;
        if (data == null) {
            return;
        }

        List<ImageX> imgModuleList = data.getImages();
        if (imgModuleList == null || imgModuleList.size() == 0) {
            return;
        }

        // The margin sets the item's vertical padding, scaled by density.
        if (data.getMargin() != null) {
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }

        boolean crowdImage = false;
        if (data.getIdentifier() != null && data.getIdentifier().equals("crowd_category")) {
            crowdImage = true;
        }

        // Old children are removed first so a recycled holder does not stack images.
        container.removeAllViews();

        for (int i = 0; i < imgModuleList.size(); i++) {
            ImageX item = imgModuleList.get(i);
            if (item == null) {
                continue;
            }

            View imageItem = createImageItem(item, i, crowdImage, imgModuleList.size());
            if (imageItem == null) {
                continue;
            }
            container.addView(imageItem);
            // Spacers go only between items, never after the last, and never in crowd mode: three
            // images give image, spacer, image, spacer, image.
            if (imgModuleList.size() > 1 && i != (imgModuleList.size() - 1) && !crowdImage) {
                View spacerItem = createSpacer(imgModuleList);
                container.addView(spacerItem);
            }

        }

    }
}
