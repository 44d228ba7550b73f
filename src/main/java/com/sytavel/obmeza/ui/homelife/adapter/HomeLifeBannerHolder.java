/*
 * Binds a post whose images feed a swipeable banner. The first image's height-to-width ratio sets
 * the banner's height, and each image is loaded into a slide layout. A tap on a slide records a
 * click event and then opens that slide's action. Nothing is set up when the post is null or its
 * image list is null or empty.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.adapterhelper.CommonAdapter2;
import com.selvenor.adapterhelper.CommonViewHolder;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.view.banner.CustomBanner;
import com.selvenor.view.banner.listener.WhiteLineIndicateView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import banner.BannerItemClickListener;
import app.track.TrackDispatcher;

import org.json.JSONObject;

public class HomeLifeBannerHolder extends BaseHolder<PostInfoBean> {

    @BindView(R.id.banner_show)
    CustomBanner<ImageItem> banner;

    public HomeLifeBannerHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null image gives 1 and a zero width gives 0 instead of a division by zero. Otherwise the
     * result is height over width, so an image 600 high and 300 wide gives 2.
     */
    private float getImageRatio(ImageItem image) {
        if (image == null) return 1.0f;
        if (image.image_width == 0) return 0f;
        return image.image_height / image.image_width;
    }

    @Override
    protected void onBindView() {

        if (mData == null) return;

        if (mData.image_info != null && !mData.image_info.isEmpty()) {
            // Only the first image decides the ratio; later images of other shapes do not change
            // it.
            banner.setHeightRatio(getImageRatio(mData.image_info.get(0)));

            banner.setIndicateView(new WhiteLineIndicateView(mContext));
            banner.setIndicateViewGravity(Gravity.CENTER);

            // The adapter reads the post's own image list, one slide per entry, and loads each
            // entry's URL into the slide's image view.
            final CommonAdapter2<ImageItem> adapter = new CommonAdapter2<ImageItem>(
                    mContext, mData.image_info, R.layout.ir_pat_life_slide) {

                @Override
                public void convert(CommonViewHolder holder, ImageItem item, int position) {
                    ImageRequestFactory.display(holder.getImageView(R.id.life_img), item.image_url);
                }
            };
            banner.setAdapter(adapter);

            banner.setOnItemClickListener(new BannerItemClickListener<ImageItem>() {
                @Override
                public void onItemClick(int position, final ImageItem item) {
                    if (item == null) return;
                    // The click is tracked only when the holder's adapter is a
                    // HomeLifePostAdapter, since page info comes from it; the deep link below runs
                    // either way.
                    if (mAdapter instanceof HomeLifePostAdapter) {
                        TrackDispatcher.trackClick(new TrackClickBean(((HomeLifePostAdapter) mAdapter).getPageInfo(),
                                "patlife_post_ads", "patlife-post-ads-001", "patlife-post-ads-001", new JSONObject()));
                    }

                    DeepLinkUtils.handleActionWithParams(mContext, item.action, "obmeza://life/featured", "");
                }
            });
        }
    }

}
