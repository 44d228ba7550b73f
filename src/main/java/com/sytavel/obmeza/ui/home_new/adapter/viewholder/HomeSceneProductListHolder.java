/*
 * Shows a home-feed scene made of a title, an optional full-width background image and a list of
 * front products. The constructor gives the holder's exposure manager to the title view and the
 * product list, so this holder's own exposureHolder reports nothing. onBindView applies vertical
 * padding, binds the title, sizes and loads the background from its original aspect ratio, and
 * binds the products. Tapping the background runs onMoreClicked, which records a click and opens
 * the action's URI through the deep-link helper.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.image.ImageSizeHelper;
import com.selvenor.utils.ScreenUtils2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.HomeTitleBinding3;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.ui.home.module.SceneProductList;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

public class HomeSceneProductListHolder extends BaseHomeHolder<SceneProductList, HomeTitleBinding3> {

    public HomeSceneProductListHolder(Context context, EventTracker mTracker) {
        super(context, R.layout.home_recycle_item_scene_product_list, mTracker);
        binding.titleView.setExposureMgr(exposureMgr);
        ((ConstraintLayout) binding.titleView.getChildAt(0)).setPadding(0, 0, 0, ViewUtils.designDpToPx(16.0F));
        binding.productList.setExposureMgr(exposureMgr);
    }

    @Override
    protected Class<SceneProductList> getDataClass() {
        return SceneProductList.class;
    }

    @Override
    protected void onBindView() {
        super.onBindView();

        if (data == null) {
            return;
        }

        if (data.getMargin() != null) {
            data.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        binding.titleView.bindHomeTitle(data, item);
        ImgX mImgX = data.getBackground_img();
        if (mImgX != null) {
            binding.avatarImage.setVisibility(View.VISIBLE);
            applyBackgroundSize(binding.avatarImage, mImgX.getWidth(), mImgX.getHeight());
            ImageLoaderManager.getInstance().loadWithPlaceholder(context, binding.avatarImage, mImgX.getUrl(), ImageSizeHelper.getLargeSize());
            binding.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMoreClicked();
                }
            });
        } else {
            // Without an image the listener is removed as well as the view hidden, so a recycled
            // row keeps no handler from an earlier bind.
            binding.avatarImage.setOnClickListener(null);
            binding.avatarImage.setVisibility(View.GONE);
        }

        if (data.getFront_products() != null) {
            // Shows numbers only when the product, its flag and the flag's value are all present
            // and true; otherwise false.
            boolean isDisplayNumber = data.getProduct() != null && data.getProduct().getDisplay_number() != null ? data.getProduct().getDisplay_number() : false;
            binding.productList.bindData(data.getFront_products(), item, isDisplayNumber);
        }
    }

    private void applyBackgroundSize(View bk, int originWidth, int originHeight) {
        //修改背景区域大小
        ViewGroup.LayoutParams lp = bk.getLayoutParams();
        // The image spans the screen minus the horizontal home margin on both sides; it stays
        // square when either original dimension is 0, which also keeps scaleHeight from dividing
        // by zero.
        int width = ScreenUtils2.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.home_margin_horizontal) * 2;
        int height = width;
        if (originHeight != 0 && originWidth != 0) {
            //高度按比例换算
            height = scaleHeight(originWidth, originHeight, width);
        }
        lp.width = width;
        lp.height = height;
        bk.setLayoutParams(lp);
    }

    /**
     * Computes newWidth * height / width to two decimals, rounding half up, then drops the
     * decimals: a 750 x 400 image at a new width of 1000 gives 533.33, so 533. Any exception
     * returns newWidth, which makes the area square.
     */
    private int scaleHeight(int width, int height, int newWidth) {
        try {
            BigDecimal bgWidth = new BigDecimal(String.valueOf(newWidth));
            BigDecimal bgHeight = new BigDecimal(String.valueOf(height));
            BigDecimal bgBaseWidth = new BigDecimal(String.valueOf(width));
            BigDecimal div = bgWidth.multiply(bgHeight).divide(bgBaseWidth, 2, RoundingMode.HALF_UP);
            return div.intValue();
        } catch (Exception e) {
            return newWidth;
        }
    }

    private void onMoreClicked() {
        if (item == null || data == null || data.getAction() == null) {
            return;
        }
        Action action = data.getAction();
        // Every "001" in the position name becomes "view_more", while the new-style name always
        // uses the "headerviewmore-001" suffix.
        String position = item.getPositionName().replaceAll("001", "view_more");
        String newPosition = item.getNewPositionName("headerviewmore-001");
        JSONObject content = item.handlePositionContentWithAction(action);
        // Both the click tracking and the deep link need pageUri; without it the tap does nothing.
        if (pageUri != null) {
            String pageUrl = pageUri.getPageUrl();
            pageUri.getPreUrl();
            String event = item.getTrackEventName();
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, event, newPosition, position, content));
            DeepLinkUtils.handleActionWithJson(context, action.getUri(), pageUrl, position, content);
        }
    }

    @Override
    public void exposureHolder(int itemPosition, int fragmentPage) {

    }
}
