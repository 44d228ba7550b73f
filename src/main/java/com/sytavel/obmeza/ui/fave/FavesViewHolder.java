/*
 * Binds one saved product to a list row: image, name, struck-through original price, current
 * price, a stock badge, an option line and an add-to-cart button. The row hands its option text,
 * add button and whole item view to the list as click views. Every visibility is set again on each
 * bind, so a reused row never keeps state from an earlier product.
 */
package com.sytavel.obmeza.ui.fave;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.common.core.image.ImageLoader;
import common.lib.base.core.image.ImageOptions;

import java.util.List;

public class FavesViewHolder extends BasicViewHolder<SaveProductsResponse> {

    @BindView(R.id.riv_icon)
    ImageView riv;
    @BindView(R.id.tv_product_name)
    TextView tv_product_name;

    @BindView(R.id.tv_msrp)
    TextView tv_msrp;
    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_options)
    TextView tvOption;
    @BindView(R.id.add_to_cart)
    ImageButton addToCart;

    @Keep
    public FavesViewHolder(int itemType, @NonNull ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ir_fave, viewGroup, false));
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        // These three views are the ones the list wires to the activity's item click listener.
        return new View[]{tvOption, addToCart, itemView};
    }

    @Override
    public void onBindViewHolder(int position, SaveProductsResponse fav) {
        // 图片
        ImageLoader.load(riv, fav.getImageUrl(), ImageOptions.THUMBNAIL, CommonUtils.dpToPx(120));

        // 商品名
        tv_product_name.setText(fav.name.trim());

        // 市场价
        if (fav.origin_save_price > 0) {
            // Only a positive original price is shown; zero or less hides it.
            tv_msrp.setText(CommonUtils.formatPrice("" + fav.origin_save_price));
            tv_msrp.setVisibility(View.VISIBLE);
        } else {
            tv_msrp.setVisibility(View.GONE);
        }
        // 中滑线
        tv_msrp.setPaintFlags(tv_msrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price.setText(CommonUtils.formatPrice("" + fav.price));


        // The button and the stock label are made visible before the stock check, because the
        // sold-out branch may hide them again for this bind.
        addToCart.setBackgroundResource(AppConfig.getInstance().isBlackStyle() ? R.drawable.icon_add_bag_black : R.drawable.icon_add_bag);
        addToCart.setVisibility(View.VISIBLE);
        tvState.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(fav.option_name)) {
            tvOption.setVisibility(View.GONE);
        } else {
            tvOption.setVisibility(View.VISIBLE);
        }

        tv_price.setTextColor(0xFFF1435A);

        // 还剩几件
        if (fav.stock > 5) {
            tvState.setVisibility(View.GONE);
        } else if (fav.stock > 0) {
            tvState.setText(itemView.getContext().getString(R.string.few_left, fav.stock));
            tvState.setBackgroundResource(R.drawable.sp_bg_red_5round);
        } else {
            tvState.setText(R.string.out_of_stock);
            tvState.setBackgroundResource(R.drawable.sp_btn_bg_gray_down);
            addToCart.setVisibility(View.GONE);
            tvOption.setVisibility(View.GONE);
            //置灰
            tv_price.setTextColor(0xFFCDD2D5);
        }

        // Text precedence is changeName first, then option values when a SKU is set, then "Select"
        // plus the option name. The text is still set when the sold-out branch has hidden the
        // view.
        if (!TextUtils.isEmpty(fav.changeName)) {
            tvOption.setText(fav.changeName);
        } else if(fav.sku_id != 0l && fav.option != null){
            String value = "";
            // Values are joined with commas, so "Red" then "M" gives "Red,M".
            for (final Option option : fav.option ) {
                if(TextUtils.isEmpty(value)){
                    value += option.getOption_value();
                }else {
                    value = value + "," + option.getOption_value();
                }
            }
            tvOption.setText(value);
        } else{
            tvOption.setText(itemView.getContext().getString(R.string.select) + " " + fav.option_name);
        }

        // Example: "Coat,new price X,old price Y"; the old-price part is added only while the
        // original price is visible.
        itemView.setContentDescription(tv_product_name.getText() + ",new price " + tv_price.getText() + (tv_msrp.getVisibility() == View.VISIBLE ? ",old price " + tv_msrp.getText() : ""));
    }


}
