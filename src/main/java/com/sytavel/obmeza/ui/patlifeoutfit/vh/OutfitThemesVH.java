/*
 * Binds a theme card: an image loaded with a placeholder, a title, optional count text, a
 * description and a tag row limited to one line. The constructor inflates ir_outfit_theme and sets
 * the tag line limit once, since the limit does not depend on the data. Each bind loads the image
 * and fills the texts and tags, and the whole row is offered for clicks.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.widget.PatAutoLayoutFeedViewGroup;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

public class OutfitThemesVH extends BasicViewHolder<OutfitPo> {
    @BindView(R.id.image)
    ImageFilterView image;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count_desc)
    TextView tvCountDesc;
    @BindView(R.id.tags)
    PatAutoLayoutFeedViewGroup tags;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    @Keep
    public OutfitThemesVH(int viewType, @NonNull ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.ir_outfit_theme, root, false));
        tags.setMaxLineSum(1);
    }

    @Override
    public void onBindViewHolder(int position, OutfitPo data) {
        // The last argument is 144 design dp converted to pixels by ViewUtils.designDpToPx.
        ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), image, data.image, ViewUtils.designDpToPx(144.0F));
        tvTitle.setText(data.title);
        // An empty count_desc hides the count view. A non-empty one makes it visible again, which
        // matters when a recycled row was hidden for an earlier theme.
        if (StringUtils.isEmpty(data.count_desc)) {
            tvCountDesc.setVisibility(View.GONE);
        } else {
            tvCountDesc.setVisibility(View.VISIBLE);
            tvCountDesc.setText(data.count_desc);
        }
        tvDescription.setText(data.description);
        tags.setupTextAsTextView(data.tags);
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        return new View[]{itemView};
    }
}
