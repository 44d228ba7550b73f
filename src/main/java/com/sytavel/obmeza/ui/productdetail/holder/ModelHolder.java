/*
 * Shows a model photo and up to six label and value row pairs on a product detail page. onBindView
 * loads the photo, using a default avatar as both placeholder and error image. It then fills row i
 * from the i-th list entry as "name: " plus the value, and shows only as many rows as the list has
 * entries. The fourth to sixth pairs are null-checked everywhere, so the holder also works with
 * layouts that lack them. The first row's top margin is shrunk for short lists and restored from
 * the inflated value for longer ones.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductDetailModel;
import com.sytavel.obmeza.bean.ProductDetailModelInfoBean;

import java.text.MessageFormat;
import java.util.List;

import app.ui.ScreenUtils2;

public class ModelHolder extends RecyclerView.ViewHolder {
    RoundImageView iv_model;

    TextView tv_size;
    TextView size;
    TextView tv_height;
    TextView height;
    TextView tv_bust;
    TextView bust;
    TextView tv_waist;
    TextView waist;
    TextView tv_hips;
    TextView hips;
    TextView tv_weight;
    TextView weight;
    /**
     * Top margin of tv_size as inflated, kept so that a reused holder can return to it after a
     * short list set 6dp; it stays 0 when the params are not margin params.
     */
    private int sizeTopMargin;


    public ModelHolder(@NonNull View itemView) {
        super(itemView);
        iv_model = itemView.findViewById(R.id.iv_model);
        tv_size = itemView.findViewById(R.id.tv_size);
        size = itemView.findViewById(R.id.size);
        tv_height = itemView.findViewById(R.id.tv_height);
        height = itemView.findViewById(R.id.height);
        tv_bust = itemView.findViewById(R.id.tv_bust);
        bust = itemView.findViewById(R.id.bust);
        tv_waist = itemView.findViewById(R.id.tv_waist);
        waist = itemView.findViewById(R.id.waist);
        tv_hips = itemView.findViewById(R.id.tv_hips);
        hips = itemView.findViewById(R.id.hips);
        tv_weight = itemView.findViewById(R.id.tv_weight);
        weight = itemView.findViewById(R.id.weight);
        ViewGroup.LayoutParams sizeLp = tv_size.getLayoutParams();
        if (sizeLp instanceof ViewGroup.MarginLayoutParams) {
            sizeTopMargin = ((ViewGroup.MarginLayoutParams) sizeLp).topMargin;
        }

    }


    /**
     * type is a row count, and pair k (counted from 1) is visible when type >= k. For example, 4
     * shows the first four pairs and hides the last two, and any count above 6 shows all six.
     */
    private void setVisibility(int type) {
        tv_size.setVisibility(type >= 1 ? View.VISIBLE : View.GONE);
        size.setVisibility(type >= 1 ? View.VISIBLE : View.GONE);
        tv_height.setVisibility(type >= 2 ? View.VISIBLE : View.GONE);
        height.setVisibility(type >= 2 ? View.VISIBLE : View.GONE);
        tv_bust.setVisibility(type >= 3 ? View.VISIBLE : View.GONE);
        bust.setVisibility(type >= 3 ? View.VISIBLE : View.GONE);

        if(tv_waist != null && waist != null) {
            tv_waist.setVisibility(type >= 4 ? View.VISIBLE : View.GONE);
            waist.setVisibility(type >= 4 ? View.VISIBLE : View.GONE);
        }
        if(tv_hips != null && hips != null) {
            tv_hips.setVisibility(type >= 5 ? View.VISIBLE : View.GONE);
            hips.setVisibility(type >= 5 ? View.VISIBLE : View.GONE);
        }
        if(tv_weight != null && weight != null) {
            tv_weight.setVisibility(type >= 6 ? View.VISIBLE : View.GONE);
            weight.setVisibility(type >= 6 ? View.VISIBLE : View.GONE);
        }
    }

    public void onBindView(ProductDetailModel dataBean){
        if(dataBean == null) return;

        ImageRequestFactory.request(iv_model, dataBean.icon )
                .placeholder(R.drawable.default_avatar_big)
                .error(R.drawable.default_avatar_big)
                .load();

        List<ProductDetailModelInfoBean> list = dataBean.list;
        // A missing or empty list returns after the image load, leaving the text and visibility
        // from a previous bind untouched.
        if(list == null || list.isEmpty()) return;
        int length = list.size();

        {
            ViewGroup.LayoutParams lp = tv_size.getLayoutParams();
            if (lp instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) lp).topMargin =
                        length <= 3 ? ScreenUtils2.dpToPx(6.0F) : sizeTopMargin;
                tv_size.setLayoutParams(lp);
            }
        }


        // Entries past index 5 are ignored; a null entry leaves that row's old text in place.
        for (int i = 0; i < length; i++) {
            ProductDetailModelInfoBean bean = list.get(i);
            if(bean != null) {
                if (i == 0) {
                    tv_size.setText(MessageFormat.format("{0}: ",bean.name));
                    size.setText(bean.value);
                }else if (i == 1) {
                    tv_height.setText(MessageFormat.format("{0}: ", bean.name));
                    height.setText(bean.value);
                }else if (i == 2) {
                    tv_bust.setText(MessageFormat.format("{0}: ", bean.name));
                    bust.setText(bean.value);
                }else if (i == 3) {
                    if(tv_waist != null && waist != null) {
                        tv_waist.setText(MessageFormat.format("{0}: ", bean.name));
                        waist.setText(bean.value);
                    }
                }else if (i == 4) {
                    if(tv_hips != null && hips != null)  {
                        tv_hips.setText(MessageFormat.format("{0}: ", bean.name));
                        hips.setText(bean.value);
                    }
                }else if (i == 5) {
                    if(tv_weight != null && weight != null)  {
                        tv_weight.setText(MessageFormat.format("{0}: ", bean.name));
                        weight.setText(bean.value);
                    }
                }
            }

        }

        // list.size() counts null entries too, so visibility follows the entry count, not the
        // number of rows that were filled.
        setVisibility(list.size());
    }
}
