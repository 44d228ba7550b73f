/*
 * Binds one outfit card in a list: a rounded card with an image banner, a page counter, a title,
 * tips and a product label. Construction inflates item_outfit and clips it to a rounded outline.
 * Each bind reconfigures the banner and sets two listeners: a slide-change listener that rewrites
 * the counter, and a slide-click listener that sends a tracking event and then opens the outfit's
 * action. It then sets the texts and accessibility descriptions, and shows or hides the counter
 * and product label for each outfit.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.vh;

import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.view.banner.CustomBanner;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ImageData;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import org.json.JSONObject;

import banner.BannerItemClickListener;
import app.track.TrackDispatcher;

public class OutfitListItemVH extends BasicViewHolder<OutfitPo> {
    @BindView(R.id.banner_outfit)
    CustomBanner<ImageData> bannerOutfit;
    @BindView(R.id.tv_outfit_title)
    TextView mTvOutfitTitle;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.show_page)
    TextView showPage;
    @BindView(R.id.show_product)
    TextView showProduct;
    @BindView(R.id.all_back)
    CardView allBack;

    /**
     * Writes a one-based counter; for example, slide index 2 of a 5-image outfit shows "3/5".
     */
    private void updatePageIndicator(OutfitPo data, int position, ImageData slide) {
        showPage.setText(String.format("%s/%s", position + 1, data.getImages().size()));
    }

    @Keep
    public OutfitListItemVH(int viewType, @NonNull ViewGroup root) {
        super(LayoutInflater.from(root.getContext()).inflate(R.layout.item_outfit, root, false));
        // Clipping to the outline lets the rounded rectangle from the provider below cut the
        // corners of the item and its children.
        itemView.setClipToOutline(true);
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is read from R.dimen.px_8 on each outline request, and the rect spans
                // the view's current width and height, so it follows size changes.
                int radius = view.getContext().getResources().getDimensionPixelSize(R.dimen.px_8);
                outline.setRoundRect(0,0,view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    @Override
    public void onBindViewHolder(final int position, final OutfitPo data) {
        bannerOutfit.setHeightRatio(data.getProportion());
        bannerOutfit.setStartLoop(false);
        // No indicator view is set on this banner; the slide position is shown through the
        // showPage text instead.
        bannerOutfit.setIndicateView(null);
        // The counter appears only for two or more images and starts at "1/n"; for a null or
        // one-image list it is hidden.
        if (data.getImages() != null && data.getImages().size() >= 2) {
            showPage.setText(String.format("1/%s", data.getImages().size()));
            showPage.setVisibility(View.VISIBLE);
        } else {
            showPage.setVisibility(View.GONE);
        }
        // The lambda captures this bind's data, so each bind replaces the listener and the counter
        // always divides by the current outfit's image count.
        bannerOutfit.setmSelectedListener((index, slide) -> updatePageIndicator(data, index, slide));
        bannerOutfit.setAdapter(new CommonAdapter2<ImageData>(bannerOutfit.getContext(), data.getImages(), R.layout.ir_pat_life_slide) {
            @Override
            public void convert(CommonViewHolder holder, ImageData slide, int position) {
                ImageRequestFactory.display(holder.getImageView(R.id.life_img), slide.getImage());
            }
        });
        bannerOutfit.setOnItemClickListener(new BannerItemClickListener<ImageData>() {
            @Override
            public void onItemClick(int position, ImageData slide) {
                // Page name and source come from BaseAct; in any other context a slide click does
                // nothing.
                if (getContext() instanceof BaseAct) {
                    // The event name joins a fixed prefix with the outfit id; for example, id 42
                    // gives click_patlife_outfits_42, sent with an empty JSON object.
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) getContext()).getPageName(), ((BaseAct) getContext()).getPageSource(),
                            "click_patlife_outfits_" + data.id, new JSONObject()));
                    // The click is tracked first, then the outfit's action is handed to
                    // DeepLinkUtils with the page name and an empty last argument.
                    DeepLinkUtils.handleActionWithParams(getContext(), data.action, ((BaseAct) getContext()).getPageName(), "");
                }
            }
        });
        // A product count of zero or less hides the product label, and a positive count shows it
        // again on a recycled row.
        if (data.getProduct_count() > 0) {
            showProduct.setVisibility(View.VISIBLE);
        } else {
            showProduct.setVisibility(View.GONE);
        }
        mTvOutfitTitle.setText(data.title);
        mTvTips.setText(data.tips);
        mTvTips.setContentDescription("view more about " + data.title);
        // The description uses the adapter position, so the first card is announced as index 0.
        bannerOutfit.setContentDescription("post image of index " + position);
    }

    @Nullable
    @Override
    public View[] pullClickEventViews() {
        // Banner, title, tips and product label are offered for click events; the page counter and
        // the card itself are not.
        return new View[]{bannerOutfit,mTvOutfitTitle,mTvTips,showProduct};
    }
}
