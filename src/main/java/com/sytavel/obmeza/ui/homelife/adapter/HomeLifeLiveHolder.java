/*
 * Binds a live-stream post. The first image, sized by its height-to-width ratio, fills the cover,
 * and the title goes to the name view. The post type then picks the tag and the time line: an
 * upcoming stream shows a text tag and its start time through DateFormatter, while a stream that
 * is live now shows an animated tag and a viewer count.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.github.penfeizhou.animation.FrameAnimationDrawable;
import com.github.penfeizhou.animation.apng.decode.APNGDecoder;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ImageItem;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import app.ui.DateFormatter;
import app.ui.NumberFormatter;

public class HomeLifeLiveHolder extends BaseHolder<PostInfoBean> {

    @BindView(R.id.live_img)
    ProportionImageView liveImg;
    @BindView(R.id.tag_img)
    ImageView tagImg;
    @BindView(R.id.tag_text)
    TextView tagText;
    @BindView(R.id.live_name)
    TextView liveName;
    @BindView(R.id.live_time)
    TextView liveTime;

    public HomeLifeLiveHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Same rule as the banner holder: null gives 1, zero width gives 0, and otherwise the result
     * is height over width.
     */
    private float getImageRatio(ImageItem image) {
        if (image == null) return 1.0f;
        if (image.image_width == 0) return 0f;
        return image.image_height / image.image_width;
    }

    @Override
    protected void onBindView() {

        if (mData.image_info != null && !mData.image_info.isEmpty()) {
            liveImg.setProportion(getImageRatio(mData.image_info.get(0)));
            ImageRequestFactory.display(liveImg, mData.image_info.get(0).image_url);
        }
        liveName.setText(mData.post_title);

        // Types other than these two cases leave the tag text, tag image and time views as they
        // are.
        switch (mData.type) {
            case "upcoming_live":
                tagText.setText(mContext.getString(R.string.upcoming));
                // Each branch sets the tag image's visibility, hidden here and shown in the live
                // case, because the view may be reused from either case.
                tagImg.setVisibility(View.GONE);
                liveTime.setText(DateFormatter.formatUnixSeconds(mData.live_time));
                break;
            case "live_now":
                // The animated tag is decoded from an app asset and started before the image view
                // receives it.
                APNGDrawable apngLoader = new APNGDrawable(new AssetStreamLoader(
                        mContext, "pat_live_list_living_white_animate.png"));
                FrameAnimationDrawable<APNGDecoder> drawable = apngLoader;
                apngLoader.start();
                tagImg.setImageDrawable(drawable);
                tagImg.setVisibility(View.VISIBLE);
                tagText.setText(mContext.getString(R.string.live_now));
                // The count is formatted with NumberFormatter and followed by a fixed English
                // suffix.
                liveTime.setText(NumberFormatter.formatPlain(mData.viewer_count) + " Watching");
                break;
        }
    }

}
