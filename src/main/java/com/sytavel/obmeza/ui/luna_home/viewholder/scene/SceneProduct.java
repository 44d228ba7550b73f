/*
 * Card for one product placed over a scene image. bind loads its picture and price, and a tap
 * opens the product page and sends a click event. The tracker comes from the hosting activity when
 * the context is a BaseActivity; otherwise taps still open the product but send no event. The card
 * keeps the product from its last bind and ignores taps when that product is null.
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
import com.sytavel.obmeza.databinding.FilterImageTextBinding;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import com.selvenor.image.ImageRequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneProduct extends FrameLayout {
    private final FilterImageTextBinding binding;
    private LunaHomeSceneData.Product product;
    private final EventTracker trackInfo;

    public SceneProduct(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The listener is set before inflation; it reads product only when tapped.
        setOnClickListener(this::onProductClick);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.luna_home_scene_product, this, true);
        if (context instanceof BaseActivity) {
            trackInfo = ((BaseActivity) context).getEventTracker();
        } else {
            trackInfo = null;
        }
    }

    private void onProductClick(View v) {
        if (product == null) {
            return;
        }
        // The entry page is the context's page URI when the context implements PageUri, and an
        // empty string otherwise.
        String frm = getContext() instanceof PageUri ? ((PageUri) getContext()).getPageUri() : "";
        new ProductLauncherBuilder()
                .setContext(getContext())
                .setProductId(product.product_id)
                .setEntryPage(frm)
                .setLuna(true)
                .start(getContext());

        JSONObject jo = new JSONObject();
        try {
            jo.put("tab_name", product.frontendTabTitle);
            jo.put("type", "product");
            jo.put("ref_id", product.product_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both indexes are zero-based and shifted by one. Tab index 0 and product index 1 give
        // "go_glow-scenemodule1-tab1_product-" followed by EventParams.formatThreeDigits(2).
        String n = String.format("go_glow-scenemodule1-tab%s_product-%s", product.frontendTabIndex + 1, EventParams.formatThreeDigits(product.frontendProductIndex + 1));
        trackClick(String.format("%s_scene_module", "go_glow"), n, n, jo);
    }

    private void trackClick(String module, String page, String name, JSONObject json) {
        if (trackInfo == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(trackInfo.getTracker(), module, page, name, json));
    }

    public void bind(LunaHomeSceneData.Product product) {
        // The product is stored before the null check, so a null bind stops taps from doing
        // anything but leaves the old image and price on screen.
        this.product = product;
        if (product == null) {
            return;
        }
        ImageRequestFactory.request(binding.imageView, product.img_url)
                .load();
        // "$" is prefixed to the raw price before Util.formatCurrencyDefault formats it.
        binding.textView.setText(Util.formatCurrencyDefault("$" + product.price));
    }
}
