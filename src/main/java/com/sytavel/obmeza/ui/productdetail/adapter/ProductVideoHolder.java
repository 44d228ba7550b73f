/*
 * Recycler view holder that shows one product video from a DetailExpansionContentBean. Binding
 * goes through bindVideo, which takes the bean directly instead of the ModuleInfo wrapper.
 * bindVideo sizes the player to the cover's proportions, loads the video URL, tags the player by
 * position, sets the mute button and tracking names, then loads the cover image as the poster.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.DetailExpansionContentBean;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.ProductJzVideoView;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

public class ProductVideoHolder extends BasicViewHolder<ModuleInfo<DetailExpansionContentBean>> {
    @BindView(R.id.product_video)
    ProductJzVideoView productVideo;

    public ProductVideoHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_video, parent, false));
    }

    /**
     * Scales the cover's length-to-width ratio to the screen width minus 36 design dp; if that
     * margin is 108 px on a 1080 px screen, a 400 by 300 cover gives 972 * 300 / 400 = 729. A
     * cover width of 0 makes the float division produce infinity or NaN.
     */
    private float calcCoverHeight(float coverWidth, float coverLength) {
        return (ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(36.0F)) * coverLength / coverWidth;
    }

    @Override
    public void onBindViewHolder(int index, ModuleInfo<DetailExpansionContentBean> item) {

    }

    public void bindVideo(int index, DetailExpansionContentBean item) {
        if (item == null) return;
        // The cast requires the player's parent in item_product_video to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) productVideo.getLayoutParams();
        params.height = (int) calcCoverHeight(item.getCover_width(), item.getCover_length());
        productVideo.setLayoutParams(params);
        productVideo.setUp(item.getUrl(), "");
        // The tag carries the adapter position, so index 2 gives "prepare_video_2".
        productVideo.setTag("prepare_video_" + index);
        // A sound value of 1 also tags the item view "silence"; any other value only hides the
        // mute button.
        if (item.getSound() == 1) {//1是静音
            itemView.setTag("silence");
            productVideo.showSilenceButton(true);
        } else {
            productVideo.showSilenceButton(false);
        }

        productVideo.setInTrackData("product_detail_video", "product_detail-video-default-001",
                "product_detail_video_voice", "product_detail-video-voice-001",
                "product_detail_video_progress", "product_detail-video-progress-001");

        // The poster is requested at the same width the player height was computed from.
        ImageLoaderManager.getInstance().loadWithPlaceholder(getContext(), productVideo.posterImageView, item.getCover_image(), ViewUtils.getScreenWidth() - ViewUtils.designDpToPx(36.0F));
    }

}
