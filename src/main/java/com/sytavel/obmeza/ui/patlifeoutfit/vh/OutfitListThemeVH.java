/*
 * Binds an outfit theme row from one OutfitPo: a proportional image, title, description, count
 * text and a row of tags. The constructor inflates ir_outfit_list_theme. onBindViewHolder sets the
 * proportion, loads the image and fills the texts and tags, and the whole row is offered for click
 * events.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.widget.PatAutoLayoutFeedViewGroup;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class OutfitListThemeVH extends BasicViewHolder<OutfitPo> {
    @BindView(R.id.iv_outfit)
    com.selvenor.imageHelp.customImageViews.ProportionImageView mIvOutfit;
    @BindView(R.id.tv_outfit_title)
    TextView mTvOutfitTitle;
    @BindView(R.id.tv_outfit_desc)
    TextView mTvOutfitDesc;
    @BindView(R.id.tv_outfit_count)
    TextView mTvOutfitCount;
    @BindView(R.id.tags)
    PatAutoLayoutFeedViewGroup tags;

    @Keep
    public OutfitListThemeVH(int viewType, @NonNull ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.ir_outfit_list_theme, root, false));
    }

    @Override
    public void onBindViewHolder(int position, OutfitPo data) {
        // Proportion and image are both set again on every bind, so a recycled row takes its shape
        // and picture from the current outfit.
        mIvOutfit.setProportion(data.getProportion());
        ImageRequestFactory.display(mIvOutfit, data.image);
        mTvOutfitTitle.setText(data.title);
        mTvOutfitDesc.setText(data.description);
        mTvOutfitCount.setText(data.count_desc);
        // The tag row is set up from data.tags as text views on each bind.
        tags.setupTextAsTextView(data.tags);
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        return new View[]{itemView};
    }
}
