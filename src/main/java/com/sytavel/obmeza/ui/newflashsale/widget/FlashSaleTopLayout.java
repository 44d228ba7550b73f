/*
 * Header area for the flash-sale screen that inflates its own layout, places the header view below
 * the status bar, and can replace its background with a remotely loaded image. Every constructor
 * funnels into the four-argument one, so inflation and the margin setup run exactly once per
 * instance. setBackgroundUrl hands the URL to the shared image loader, and the listener swaps the
 * background as the load starts, fails or completes.
 */
package com.sytavel.obmeza.ui.newflashsale.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.StringUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_imageloader.progress.ProgressListener;
import com.obmeza.lib_patui.utils.ViewUtils;

import imagerequest.ImageRequest;

import imageconfig.ImageDefaults;

public class FlashSaleTopLayout extends ConstraintLayout {
    private View headerContainer;
    private CommonHeaderView headerView;

    public FlashSaleTopLayout(Context context) {
        this(context, null);
    }

    public FlashSaleTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashSaleTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FlashSaleTopLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attachToRoot is true, so the layout's children become direct children of this
        // ConstraintLayout, and findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_flash_sale_top, this, true);
        headerView = findViewById(R.id.fs_header);
        headerContainer = findViewById(R.id.fs_header_container);
        int h = DensityUtils.getStatusBarHeight(getContext());
        ConstraintLayout.LayoutParams thp = (LayoutParams) headerView.getLayoutParams();
        // A status bar height of 0 or less is treated as unknown, and a fixed 48 design-dp top
        // margin is used in its place.
        if (h > 0) {
            thp.setMargins(0, h, 0, 0);
        } else {
            thp.setMargins(0, ViewUtils.designDpToPx(48.0F), 0, 0);
        }
        headerView.setLayoutParams(thp);
    }

    public CommonHeaderView getHead() {
        return headerView;
    }

    public void setBackgroundUrl(String url) {
        // A null or empty URL returns at once and keeps whatever background is already set.
        if (StringUtils.isEmpty(url)) return;
        ImageRequest ir = new ImageRequest.ImageRequestBuilder()
                .url(url)
                .options(ImageDefaults.defaultOptions())
                .listener(new ProgressListener<Drawable>() {
                    @Override
                    public void onStart() {
                        // The bundled flash-sale drawable shows as a placeholder while the image
                        // downloads.
                        setBackgroundResource(R.drawable.bg_flash_sale);
                    }

                    @Override
                    public void onFailure() {
                        // A failed load leaves no background at all, not the placeholder.
                        setBackground(null);
                    }

                    @Override
                    public void onProgress(boolean isComplete, int percentage, Drawable model) {
                        // Partial progress calls are ignored; only the completed drawable replaces
                        // the placeholder.
                        if (isComplete) setBackground(model);
                    }
                }).build();
        ImageLoaderManager.getInstance().loadImage(getContext(), ir);
    }


}
