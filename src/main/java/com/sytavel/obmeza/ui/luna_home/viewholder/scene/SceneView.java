/*
 * Draws one scene: a background image at the detail's proportion, with a hidden product card and a
 * tappable ripple point for each product, placed by relative coordinates during layout. Each
 * ripple point holds its card. Tapping a point shows that card, hides the other cards, deselects
 * the other points and sends a click event. Tapping the same point again hides its card. A tap
 * that reaches this view itself hides every card. Both views of a product carry it under the
 * R.id.luna_home_scene_product tag, which onLayout uses to find and position them.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder.scene;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaHomeSceneData;
import com.sytavel.obmeza.databinding.ProportionImageBinding6;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.RipplePoint;
import com.obmeza.lib_patui.widget.imageview.PatProportionImageView;

import java.util.List;

import app.track.EventTracker;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import ui.placeholder.PlaceholderDrawable;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneView extends FrameLayout {
    private final ProportionImageBinding6 binding;
    private final EventTracker trackInfo;

    public SceneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.luna_home_scene, this, true);
        setOnClickListener(this::hideAllProducts);
        if (context instanceof BaseActivity) {
            trackInfo = ((BaseActivity) context).getEventTracker();
        } else {
            trackInfo = null;
        }
    }

    /**
     * The point receives its card so toggleProduct can reach the card from the clicked view; it is
     * added after the card, so it draws above it.
     */
    private void addRipplePoint(LunaHomeSceneData.Product product, SceneProduct productView) {
        RipplePoint point = new RipplePoint(getContext(), productView);
        point.setTag(R.id.luna_home_scene_product, product);
        point.setOnClickListener(v -> onRipplePointClick(product, v));
        addView(point);
    }

    /**
     * The card is tagged for onLayout, added, bound, and then hidden until its point is tapped.
     */
    private SceneProduct addProductView(LunaHomeSceneData.Product product) {
        SceneProduct productView = (SceneProduct) LayoutInflater.from(getContext())
                .inflate(R.layout.luan_scene_item_product, this, false);
        productView.setTag(R.id.luna_home_scene_product, product);
        addView(productView);
        productView.bind(product);
        productView.setVisibility(View.GONE);
        return productView;
    }

    private void addProducts(LunaHomeSceneData.Detail detail) {
        if (detail == null) {
            return;
        }
        List<LunaHomeSceneData.Product> products = detail.getProductList();
        if (products == null || products.isEmpty()) {
            return;
        }
        // Null entries are skipped, so they get neither a card nor a point.
        for (LunaHomeSceneData.Product product : products) {
            if (product == null) {
                continue;
            }
            SceneProduct productView = addProductView(product);
            addRipplePoint(product, productView);
        }
    }

    /**
     * Uses the activity's tracker directly; does nothing when the context was not a BaseActivity.
     */
    private void trackClick(String module, String page, String name, JSONObject json) {
        if (trackInfo == null) {
            return;
        }
        trackInfo.trackEventWithObject(module, page, name, json);
    }

    private void onRipplePointClick(LunaHomeSceneData.Product product, View view) {
        toggleProduct(product, view);
    }

    /**
     * Views that are not RipplePoints, and points without a card, are ignored. Opening a card
     * hides every other card in the same pass, so at most one card is visible at a time. Only
     * opening sends an event; closing does not.
     */
    private void toggleProduct(LunaHomeSceneData.Product product, View view) {
        if (!(view instanceof RipplePoint)) {
            return;
        }
        View pv = ((RipplePoint) view).mProductView;
        if (pv == null) {
            return;
        }
        if (pv.getVisibility() == View.VISIBLE) {
            view.setSelected(false);
            pv.setVisibility(GONE);
        } else {
            view.setSelected(true);
            pv.setVisibility(VISIBLE);
            int len = getChildCount();
            for (int i = 0; i < len; ++i) {
                View tg = getChildAt(i);
                if (tg instanceof RipplePoint && tg != view) {
                    tg.setSelected(false);
                }
                if (tg instanceof SceneProduct && tg != pv) {
                    tg.setVisibility(GONE);
                }
            }
            JSONObject jo = new JSONObject();
            if (product != null) {
                try {
                    jo.put("tab_name", product.frontendTabTitle);
                    jo.put("type", "product");
                    jo.put("ref_id", product.product_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // With a null product the page and name are empty strings and the JSON has no fields.
            String n = product == null ? "" : String.format("go_glow-scenemodule1-tab%s_product-%s", product.frontendTabIndex + 1, EventParams.formatThreeDigits(product.frontendProductIndex + 1));
            trackClick(String.format("%s_scene_module", "go_glow"), n, n, jo);
        }
    }

    /**
     * Deselects every point and hides every card; the clicked view argument is not read.
     */
    private void hideAllProducts(View v) {
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View tg = getChildAt(i);
            if (tg instanceof RipplePoint) {
                tg.setSelected(false);
            }
            if (tg instanceof SceneProduct) {
                tg.setVisibility(GONE);
            }
        }
    }

    /**
     * A null detail leaves the current image and products unchanged.
     */
    public void bind(LunaHomeSceneData.Detail detail) {
        if (detail == null) {
            return;
        }

        binding.image.setProportion(detail.getProportion());
        ImageRequestFactory.requestSized(binding.image, detail.getBgUrl(), ImageSizeHelper.getLargeSize())
                .placeholder(PlaceholderDrawable.obtain(true))
                .load();

        // Removes every child except PatProportionImageView instances such as the background
        // image. It walks backwards so each removal does not shift the indexes still to be
        // visited. Fresh card and point pairs are then added for the new detail.
        for (int i = getChildCount() - 1; i >= 0; --i) {
            View tg = getChildAt(i);
            if (tg == null || tg instanceof PatProportionImageView) {
                continue;
            }
            removeView(tg);
        }

        addProducts(detail);
    }

    /**
     * After the normal frame layout, each tagged child is moved to the pixel position its product
     * computes from this view's measured size and the child's measured size. The boolean tells the
     * product whether the child is a point or a card, so the two can be placed differently.
     * Untagged children, such as the background, keep their frame position, and coordinates are
     * truncated to int.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 位置，使用相对尺寸。
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View tg = getChildAt(i);
            if (tg == null) {
                continue;
            }

            Object obj = tg.getTag(R.id.luna_home_scene_product);
            if (!(obj instanceof LunaHomeSceneData.Product)) {
                continue;
            }
            LunaHomeSceneData.Product product = (LunaHomeSceneData.Product) obj;
            float left2 = product.getXPx(getMeasuredWidth(), tg.getMeasuredWidth(), tg instanceof RipplePoint);
            float top2 = product.getYPx(getMeasuredHeight(), tg.getMeasuredHeight(), tg instanceof RipplePoint);
            tg.layout((int) left2, (int) top2, (int) left2 + tg.getMeasuredWidth(), (int) top2 + tg.getMeasuredHeight());
        }
    }
}
