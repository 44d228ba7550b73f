/*
 * Binds one cart item into a checkout product row that uses the MyBaseViewHolder and ButterKnife
 * scheme. The constructor inflates the row layout from parent itself, and
 * ProductListViewHolder3_ViewBinding fills the annotated fields. onBindViewHolder then writes the
 * images, name, quantity, price and options, an optional struck-through store price and a gift
 * marker. The last row of the holder's data list gets a larger bottom padding than the others.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Cart_records;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import imagerequest.ImageRequest;

import java.util.List;

@Keep
public class ProductListViewHolder3 extends MyBaseViewHolder<Cart_records> {

    @BindView(R.id.ln_container)
    LinearLayout lnContainer;

    @BindView(R.id.riv_icon)
    ImageView riv;

    @BindView(R.id.riv_logo)
    ImageView rivLogo;

    @BindView(R.id.tv_product_name)
    TextView tv_product_name;

    @BindView(R.id.tv_quantity)
    TextView tv_quantity;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_msrp)
    TextView tv_msrp;

    @BindView(R.id.tv_options)
    TextView tv_options;

    /**
     * Kept as a plain View because only its visibility is changed.
     */
    @BindView(R.id.benefit_point)
    View benefit_point;

    public ProductListViewHolder3(ListAdapter<Cart_records> adapter, ViewGroup parent, List<Cart_records> dataList, View itemView,
                                  OnItemClickListener2 itemClickListener){

        // The itemView argument is not passed on; the row is always inflated from the productlist3
        // layout into parent without attaching it.
        super(adapter, parent, dataList,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_recycle_item_productlist3, parent, false), itemClickListener);
    }

    @Override
    public void onBindViewHolder(int position, Cart_records item) {

        // The icon goes through the factory at tiny size. The logo is built with a transparent
        // placeholder and error image, so an empty or failed logo shows nothing.
        ImageRequestFactory.requestSized(riv, item.icon, ImageSizeHelper.getTinySize()).load();

        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(rivLogo).url(item.logo).fitCenter().size(ImageSizeHelper.getTinySize()).placeholder(R.drawable.transparent_placeholder).error(R.drawable.transparent_placeholder).build();
        final ImageLoaderManager instance = ImageLoaderManager.getInstance();
        instance.loadImage(rivLogo.getContext(), request);

        tv_product_name.setText(item.product_name);
        // For quantity 2 the text is the localized qty string followed by ":2".
        tv_quantity.setText(context.getString(R.string.qty) + ":" + item.quantity);
        tv_price.setText(Util.formatPriceNoSetting(item.single_price));
        tv_options.setText(Option.getOptionStringWithOutName(item.option));
        // The store price shows only when it is non-empty and the parsed single price is lower.
        // For example, single "9.5" and store "12" gives 9.5 < 12, so it is shown; equal or lower
        // store prices hide it. A string that is not a number makes Float.parseFloat throw.
        if (!TextUtils.isEmpty(item.store_price) && item.single_price != null
                && item.store_price != null && Float.parseFloat(item.single_price) < Float.parseFloat(item.store_price)) {
            tv_msrp.setVisibility(View.VISIBLE);
            tv_msrp.setText(Util.formatPriceNoSetting(item.store_price.trim()));
            // The strike flag is OR'd into the existing paint flags. The else branch only hides
            // the view, so on reuse the flag stays set while the view is gone.
            tv_msrp.getPaint().setFlags(tv_msrp.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_msrp.setVisibility(View.GONE);
        }
        // Both branches set the bottom padding because holders are reused. Without the else, a
        // holder that once showed the last row would keep the 60dp padding.
        if(position==(mDataList.size()-1)){
            lnContainer.setPadding(lnContainer.getPaddingStart(),lnContainer.getPaddingTop(),lnContainer.getPaddingEnd(),ViewUtils.designDpToPx(60.0f));
        }else{
            lnContainer.setPadding(lnContainer.getPaddingStart(),lnContainer.getPaddingTop(),lnContainer.getPaddingEnd(),ViewUtils.designDpToPx(18.0f));
        }

        // 判断是否是赠品
        if ("gift".equalsIgnoreCase(item.sku_tag))
            benefit_point.setVisibility(View.VISIBLE);
        else
            benefit_point.setVisibility(View.GONE);
    }
}
