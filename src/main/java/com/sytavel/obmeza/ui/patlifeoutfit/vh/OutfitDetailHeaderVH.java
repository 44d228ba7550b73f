/*
 * Shows the header of an outfit detail list: an image banner sized by the outfit's proportion,
 * plus text for the title, description, count and product section title. The constructor inflates
 * the row layout. onBindViewHolder fills the banner with one slide per ImageData and sets the four
 * texts from the same OutfitPo.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.banner.listener.WhiteLineIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ImageData;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class OutfitDetailHeaderVH extends BasicViewHolder<OutfitPo> {
    @BindView(R.id.iv_outfit)
    CustomBanner<ImageData> mIvOutfit;
    @BindView(R.id.tv_outfit_title)
    TextView mTvOutfitTitle;
    @BindView(R.id.tv_outfit_desc)
    TextView mTvOutfitDesc;
    @BindView(R.id.tv_outfit_count)
    TextView mTvOutfitCount;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Keep
    public OutfitDetailHeaderVH(int viewType, @NonNull ViewGroup root) {
        // Passing root supplies layout params, while attachToRoot false leaves adding the row to
        // its parent to the caller.
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.ir_outfit_detail, root, false));
    }

    @Override
    public void onBindViewHolder(int position, OutfitPo data) {
        // Ratio, loop flag, indicator and adapter are set again on every bind, so a recycled
        // holder takes all banner settings from the outfit now bound.
        mIvOutfit.setHeightRatio(data.getProportion());
        mIvOutfit.setStartLoop(false);
        mIvOutfit.setIndicateView(new WhiteLineIndicateView(getContext()));
        mIvOutfit.setIndicateViewGravity(Gravity.CENTER);
        // Each bind builds a fresh adapter over data.getImages(). Every slide inflates
        // ir_pat_life_slide and loads its ImageData image into life_img.
        mIvOutfit.setAdapter(new CommonAdapter2<ImageData>(mIvOutfit.getContext(), data.getImages(), R.layout.ir_pat_life_slide) {
            @Override
            public void convert(CommonViewHolder holder, ImageData slide, int position) {
                ImageRequestFactory.display(holder.getImageView(R.id.life_img), slide.getImage());
            }
        });
        mTvOutfitTitle.setText(data.title);
        mTvOutfitDesc.setText(data.description);
        mTvOutfitCount.setText(data.count_desc);
        mTvTitle.setText(data.products_title);
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        // Only the banner is offered for click events; the four text views are not.
        return new View[]{mIvOutfit};
    }
}
