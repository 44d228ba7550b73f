/*
 * Loads a banner picture into an image view and, on click, opens the full-screen photo viewer over
 * the picture pages. bind records the item and its index among pictures, then requests the image
 * with a placeholder. The click handler, set once in the constructor, filters the shared items
 * with ImageVideoFilter and builds ImageInfo entries from their urls. It hands these to
 * PatPhotoViewAct and starts it at the recorded index.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.ImageOnlyBinding;
import com.sytavel.obmeza.ui.PatPhotoViewAct;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ui.placeholder.PlaceholderDrawable;

import app.track.TrackDispatcher;

public class ProductDetailImageBinder {
    private final ImageView imageView;
    /**
     * Index among pictures as computed by the adapter (adapter position minus video count); it
     * becomes the viewer's start page.
     */
    private int position;
    private BannerItem<?> currentItem;

    public ProductDetailImageBinder(ImageOnlyBinding b, List<BannerItem<?>> items) {
        this.imageView = b.imageView;
        b.getRoot().setOnClickListener(v -> openPhotoViewer(b, items, v));
    }

    private void openPhotoViewer(ImageOnlyBinding b, List items, View v) {
        // Only a BaseAct host can start the viewer; other contexts and null or empty lists make
        // the click a no-op.
        boolean typeValid = b.getRoot().getContext() instanceof BaseAct;

        if (!typeValid) return;

        BaseAct context = (BaseAct) b.getRoot().getContext();
        if (null == items || items.isEmpty()) {
            return;
        }
        // 点击 track
        TrackClickBean track = new TrackClickBean(context, "product_detail_banner_pic", "product_detail-banner-pic-001", "click_detail_pic");
        // The click is tracked before filtering, so it is recorded even when no page qualifies.
        TrackDispatcher.trackClick(track);


        // Keeps only picture pages with Video payloads, so instruction pages drop out and the list
        // lines up with the picture index.
        List<BannerItem> list = (List<BannerItem>) items.stream().filter(new ImageVideoFilter(this)).collect(Collectors.toList());

        List<ImageInfo> imageInfos = new ArrayList<>();

        if (null == list || list.isEmpty()) {
            return;
        }
        for (BannerItem image : list) {
            if (null != image) {
                Object obj = image.data;
                if (!(obj instanceof ProductDetailResponse.Video)) {
                    continue;
                }
                ProductDetailResponse.Video detailImage = (ProductDetailResponse.Video) obj;
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.addr = detailImage.url;
                imageInfo.type = "image";
                imageInfos.add(imageInfo);
            }
        }

        // The images go through a static setter before the activity starts, not through intent
        // extras.
        PatPhotoViewAct.setPendingImages(imageInfos);
        Intent intent = new Intent(context, PatPhotoViewAct.class);
        intent.putExtra("position", position);
        intent.putExtra("main_image_logo", "");
        intent.putExtra("BUNDLE_KEY_FROM_PAGE", ProductDetailActivity2.class.getSimpleName());
        context.startActivity(intent);
    }

    /**
     * The item and index are recorded even for null or non-Video items, so a later click uses the
     * current page; the image is loaded only for Video payloads.
     */
    public void bind(BannerItem<?> item, int position) {
        this.currentItem = item;
        this.position = position;
        if (null == item) return;
        Object obj = item.data;
        if (!(obj instanceof ProductDetailResponse.Video)) {
            return;
        }
        ProductDetailResponse.Video detailImage = (ProductDetailResponse.Video) obj;
        ImageRequestFactory.request(imageView, detailImage.url).placeholder(PlaceholderDrawable.obtain(true)).into();
    }
}
