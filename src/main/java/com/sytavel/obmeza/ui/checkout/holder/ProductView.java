/*
 * Looks up the views of a checkout product row once by id and fills them from a cart item on each
 * bind, without ButterKnife. Binding matches ProductListViewHolder3 for the images, name,
 * quantity, price, options, struck store price and gift marker. It adds a brand icon, hidden for
 * gifts and for items without brand_icon, and it never changes the row padding.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.ProductBrandTagImageView;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import imagerequest.ImageRequest;

public class ProductView {
    private final ImageView riv;
    private final TextView tv_product_name;
    private final TextView tv_quantity;
    private final TextView tv_price;
    private final TextView tv_msrp;
    private final TextView tv_options;
    private final View benefit_point;
    private final ImageView rivLogo;
    private final LinearLayout lnContainer;
    private final ProductBrandTagImageView ivBrandLogo;

    /**
     * Lookups run once here; the fields are final and are reused for every item bound into this
     * row.
     */
    public ProductView(View itemView) {
        lnContainer = itemView.findViewById(R.id.ln_container);
        riv = itemView.findViewById(R.id.riv_icon);
        rivLogo = itemView.findViewById(R.id.riv_logo);
        tv_product_name = itemView.findViewById(R.id.tv_product_name);
        tv_quantity = itemView.findViewById(R.id.tv_quantity);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_msrp = itemView.findViewById(R.id.tv_msrp);
        tv_options = itemView.findViewById(R.id.tv_options);
        benefit_point = itemView.findViewById(R.id.benefit_point);

        ivBrandLogo = itemView.findViewById(R.id.goods_brand);
    }

    /**
     * The context is used only to read the qty string; the image loads take their context from the
     * views.
     */
    public void onBindViewHolder(Context context, int position, Cart_records item) {

        ImageRequestFactory.requestSized(riv, item.icon, ImageSizeHelper.getTinySize()).load();

        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(rivLogo).url(item.logo).fitCenter().size(ImageSizeHelper.getTinySize()).placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
        final ImageLoaderManager instance = ImageLoaderManager.getInstance();
        // The logo request uses a transparent placeholder and error image, so a missing logo
        // leaves the space blank.
        instance.loadImage(rivLogo.getContext(), request);

        tv_product_name.setText(item.product_name);
        tv_quantity.setText(context.getString(R.string.qty) + ":" + item.quantity);
        tv_price.setText(Util.formatPriceNoSetting(item.single_price));
        tv_options.setText(Option.getOptionStringWithOutName(item.option));
        // For example, single "9.5" and store "12" shows the struck store price; "12" against
        // "9.5" hides it. A value that is not a number makes Float.parseFloat throw.
        if (!TextUtils.isEmpty(item.store_price) && item.single_price != null
                && item.store_price != null && Float.parseFloat(item.single_price) < Float.parseFloat(item.store_price)) {
            tv_msrp.setVisibility(View.VISIBLE);
            tv_msrp.setText(Util.formatPriceNoSetting(item.store_price.trim()));
            // The strike flag is only ever added, never removed; it is harmless when tv_msrp is
            // hidden.
            tv_msrp.getPaint().setFlags(tv_msrp.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_msrp.setVisibility(View.GONE);
        }

        // 判断是否是赠品
        if ("gift".equalsIgnoreCase(item.sku_tag)) {
            // A gift shows the marker and never the brand icon, even when brand_icon is set.
            benefit_point.setVisibility(View.VISIBLE);
            ivBrandLogo.setVisibility(View.GONE);
        } else {
            // Each branch sets the visibility of both benefit_point and ivBrandLogo, so a reused
            // row never keeps the state of its previous item.
            benefit_point.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.brand_icon)) {
                ivBrandLogo.setVisibility(View.GONE);
            } else {
                ivBrandLogo.setVisibility(View.VISIBLE);
                ivBrandLogo.updateBrandIcon(item.brand_icon);
            }
        }
    }

}
