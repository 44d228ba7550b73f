/*
 * Shows a saved product inside the cart list using the cart item layout, hides the cart-only
 * controls, and opens product detail when the row's container is tapped. The holder is built with
 * no adapter, an empty list and no item listener, so the container listener is its only click
 * path. Both bind methods store the item. The three-argument bind also stores the position used
 * for tracking, then calls the two-argument bind. openProductDetail reads item and itemIndex, so
 * it does nothing until a bind has run.
 */
package com.sytavel.obmeza.ui.holders;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.swipeMenuLayout.SwipeMenuLayout;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class HolderFaveInCart extends MyBaseViewHolder<SaveProductsResponse> {
    @BindView(R.id.riv_icon)
    public ImageView riv;
    @BindView(R.id.tv_product_name)
    public TextView tv_product_name;
    @BindView(R.id.tv_msrp)
    public TextView tv_msrp;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_options)
    public TextView tvOption;
    @BindView(R.id.add_to_cart)
    public StateButton addToCart;
    @BindView(R.id.tv_quantity)
    public TextView tv_quantity;
    @BindView(R.id.swipemenulayout)
    public SwipeMenuLayout swipeMenuLayout;
    @BindView(R.id.container)
    public FrameLayout container;
    @BindView(R.id.ibtn_remove)
    public ImageButton btnRemove;
    @BindView(R.id.tv_extra_off)
    public TextView tv_extra_off;
    @BindView(R.id.countdown)
    public TextView countdown;


    public HolderFaveInCart(ViewGroup parent) {
        // The base holder gets a null adapter, a fresh empty list and a null listener; this
        // holder's data comes only through the bind calls.
        super(null, parent, new ArrayList<SaveProductsResponse>(), LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_shopping_cart2, parent, false), null);
        // The lambda keeps parent so it can use parent's context when the product page is
        // launched.
        container.setOnClickListener(v -> openProductDetail(parent, v));
    }

    /**
     * item stays null until the first bind; itemIndex is set only by the three-argument bind and
     * is 0 before that.
     */
    private SaveProductsResponse item;
    private int itemIndex;

    private void openProductDetail(ViewGroup parent, View v) {
        // Taps that arrive before any bind are ignored.
        if (item == null) return;
        // 事件统计
        EventTracker.track(new TrackEvent("obmeza://cart", "obmeza://cart", "cart-fave-" + item.product_id, new JSONObject()));

        JSONObject json = new JSONObject();
        try {
            // stock and price become the page content; a JSONException is only printed, so json
            // keeps whatever keys were put before the failure.
            json.put("stock", item.stock);
            json.put("price", item.price);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ProductLauncherBuilder()
                .setContext(parent.getContext())
                .setProductId(item.product_id)
                // 商品颜色选项值
                .setColor(item.color)
                // SKU
                .setSkuId(item.sku_id)
                .setEntryPage("obmeza://cart")
                // 列表中的位置
                .setTrackPosition("cart-fave-" + TrackUtils.formatPosition(itemIndex + 1))
                .setImageUrl(item.getImageUrl())
                .setProductImageView((ImageView) v.findViewById(R.id.riv_icon)).setSourcePage("default")
                .setPreviewName(item.name).setPreviewPrice(item.price)
                .setPageContent(json)
                .start(parent.getContext());
    }

    public void onBindViewHolder(int position, SaveProductsResponse item, List<Object> payloads) {
        this.item = item;
        this.itemIndex = position;
        // The image is loaded here only on a full bind, with no payloads; the two-argument bind
        // called next loads it again in every case.
        if (payloads == null || payloads.isEmpty()) {
            ImageLoader.load(riv, item.getImageUrl(), ImageOptions.CART_ITEM, CommonUtils.dp2px(120)).display();
        }
        onBindViewHolder(position, item);
    }

    @Override
    public void onBindViewHolder(int position, SaveProductsResponse data) {
        item = data;
        // These resets run on every bind because holders are reused: swiping is off, and the
        // remove button, extra-off label and countdown are hidden.
        swipeMenuLayout.setSwipeEnable(false);
        swipeMenuLayout.setClickable(true);
        btnRemove.setVisibility(View.GONE);
        tv_extra_off.setVisibility(View.GONE);
        countdown.setVisibility(View.GONE);

        ImageLoader.load(riv, data.getImageUrl(), ImageOptions.CART_ITEM, CommonUtils.dp2px(120)).display();
        tv_product_name.setText(data.name.trim());
        // The list price shows only when origin_save_price is above 0; a value of 0 hides it.
        if (data.origin_save_price > 0) {
            tv_msrp.setText(CommonUtils.formatPrice("" + data.origin_save_price));
            tv_msrp.setVisibility(View.VISIBLE);
        } else {
            tv_msrp.setVisibility(View.GONE);
        }
        // setFlags adds strike-through to the paint's existing flag set.
        tv_msrp.getPaint().setFlags(tv_msrp.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price.setText(CommonUtils.formatPrice("" + data.price));
        // The add-to-cart colors come from ThemeColors for the holder's context on each bind.
        addToCart.setNormalBackgroundColor(ThemeColors.getButtonNormalColor(context));
        addToCart.setPressedBackgroundColor(ThemeColors.getButtonPressedColor(context));
        addToCart.setVisibility(View.VISIBLE);

        // This visibility can be overridden below: changeName wins; otherwise a non-zero sku_id
        // with an option list shows the joined values; any other case hides the text.
        if (TextUtils.isEmpty(data.option_name)) {
            tvOption.setVisibility(View.GONE);
        } else {
            tvOption.setVisibility(View.VISIBLE);
        }
        tv_price.setTextColor(-965798);

        if (!TextUtils.isEmpty(data.changeName)) {
            tvOption.setText(data.changeName);
        } else if (data.sku_id != 0) {
            String optionText = "";
            if (data.option != null) {
                for (Option op : data.option) {
                    // The values are joined with commas and no leading comma: "Red" then "M" gives
                    // "Red,M".
                    optionText = TextUtils.isEmpty(optionText) ? optionText + op.getOption_value() : optionText + "," + op.getOption_value();
                }
                tvOption.setText(optionText);
            } else {
                tvOption.setVisibility(View.GONE);
            }
        } else {
            tvOption.setVisibility(View.GONE);
        }
        tv_quantity.setBackground(null);
        tv_quantity.setPadding(0, 0, 0, 0);
        // The quantity is always shown as 1, as the qty string followed by ": 1", and its
        // background and padding are cleared.
        tv_quantity.setText(context.getString(R.string.qty) + ": " + 1);
    }
}
