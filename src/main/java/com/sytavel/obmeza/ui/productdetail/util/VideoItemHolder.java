/*
 * Binds one video banner item into a ProductJzVideoView: it tags the view, sizes it from the
 * item's aspect ratio, loads a poster, may start playback, and subscribes to progress events on
 * the RxBus. bind can run many times on one holder, and each run replaces the earlier
 * subscription. release drops that subscription.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.databinding.ProductVideoBinding;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.VideoAutoPlayHelper;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.sytavel.obmeza.widget.ProductJzVideoView;

import event.VideoProgressEvent;

import io.reactivex.disposables.Disposable;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.rxbus.RxBus;
import ui.placeholder.PlaceholderDrawable;

public class VideoItemHolder  {
     private final ProductJzVideoView videoView;
     private final Context context;
     /**
      * The active RxBus subscription. It stays null until a bind call gets past the null checks.
      */
     private Disposable subscription;
     private final boolean autoPlay;

     private BannerItem<ProductDetailResponse.Video> currentItem;


     public VideoItemHolder(ProductVideoBinding binding, boolean autoPlay) {
          this.videoView = binding.videoView;
          this.autoPlay = autoPlay;
          context = binding.getRoot().getContext();
     }

     /**
      * Any VideoProgressEvent on the bus hides this view's progress bar, whichever video posted
      * it.
      */
     private void onProgressEvent(VideoProgressEvent event) throws Exception {
          videoView.hideProgressBar();
     }

     public void release() {
          if (subscription != null && !subscription.isDisposed()) {
               subscription.dispose();
          }
          videoView.clearProgress();
     }

     public void bind(int parentPosition, int subPosition, BannerItem<ProductDetailResponse.Video> item, String iconUrl) {
          currentItem = item;
          // A null item or null data still replaces currentItem, but returns before the view is
          // set up.
          if (item == null) {
               return;
          }
          ProductDetailResponse.Video data = item.data;
          if (data == null) {
               return;
          }
          // Items with is_auto_play == 0 get a muted tag.
          boolean mute = data.is_auto_play == 0;
          videoView.setTag(UrlUtils.videoPrepareOrListTag(parentPosition, subPosition, mute));
          String aspectRatio = data.frontendAspectRatioText;
          if (!TextUtils.isEmpty(aspectRatio)) {
               ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                       videoView.getLayoutParams();
               params.dimensionRatio = aspectRatio;
          }
          // A zero ratio falls back to 1, so the height equals the width. With a ratio of 1.5 and
          // a measured width of 300, the height becomes 200.
          float aspectRatioFloat = data.frontendAspectRatio == 0 ? 1 : data.frontendAspectRatio;
          videoView.setUp(data.getUrl(context), "", 0, JZMediaExo.class);
          float width = (float)videoView.getMeasuredWidth() / (aspectRatioFloat * 1.0f);
          videoView.getLayoutParams().height = Math.round(width);
          videoView.setLayoutParams(videoView.getLayoutParams());
          // A supplied icon URL takes priority over the video's first frame as the poster.
          String coverUrl = TextUtils.isEmpty(iconUrl) ? data.first_frame_url: iconUrl;
          ImageRequestFactory.request(videoView.posterImageView, coverUrl)
                  .placeholder(PlaceholderDrawable.obtain(true))
                  .load();

          // Only sub-position 0 autoplays, and only after stopAllVideos has been asked to stop the
          // others.
          if (subPosition == 0 && autoPlay) {
               VideoAutoPlayHelper.stopAllVideos();
               videoView.startVideo();
          }
          // Disposing first keeps at most one subscription per holder across repeated binds.
          release();
          subscription = RxBus.getInstance().toObservable(VideoProgressEvent.class)
                  .subscribe(this::onProgressEvent);
     }
}
