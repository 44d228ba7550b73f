/*
 * Binds a single-video home module. It sizes the player to the video's aspect ratio, sets it up
 * with the JZMediaExo media class, and either prepares the video or makes it loop, depending on
 * isAltoPlay. It then sizes and loads the cover image and wires a mute toggle. The holder is
 * marked non-recyclable, and exposureHolder reports a single exposure keyed by the item's position
 * name.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FirstScreenBean;
import com.sytavel.obmeza.databinding.VideoBinding;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.video.JZMediaExo;
import com.obmeza.lib_patui.utils.ViewUtils;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LunaSingleVideoHolder extends BaseLunaHomeHolder<FirstScreenBean, VideoBinding> {

    public LunaSingleVideoHolder(Context context, EventTracker exposureMgr) {
        super(context, R.layout.luna_home_recycle_item_single_video, exposureMgr);
        // This stops RecyclerView from reusing the holder for another position, so the player set
        // up here is not rebound to different content.
        setIsRecyclable(false);
    }

    @Override
    public void exposureHolder(int from, int to) {
        if(item != null){
            extras.clear();
            JSONObject param = new JSONObject();
            try {
                param = Util.toJsonObject(item.getPositionContent());
                param.put(TrackingKeys.eventName, item.getTrackEventName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String key = item.getNewPositionName();
            extras.put(key, param);
            extras.put(key+TrackingKeys.newTrackTag+key,param);
            exposureMgr.reportExposure(extras);
        }
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        // When there is no video, none of the setup below runs.
        if(content.getVideo() == null){
            return;
        }
        if(content.getMargin() != null){
            content.getMargin().setPaddingVerticalRelative(itemView, density);
        }
        ConstraintLayout.LayoutParams videoParams = (ConstraintLayout.LayoutParams) binding.videoView.getLayoutParams();
        // The ratio is built as "width:height", for example 1080 and 1920 give "1080:1920", and
        // ConstraintLayout derives the player's free dimension from it.
        videoParams.dimensionRatio = (content.getVideo().getWidth() + ":" + content.getVideo().getHeight());
        binding.videoView.setLayoutParams(videoParams);
        binding.videoView.setUp(content.getVideo().getUrl(), "", 0, JZMediaExo.class);
        // The tag combines the adapter position with the negated autoplay flag.
        binding.videoView.setTag(UrlUtils.prepareOrListTag(position,!content.getVideo().isAltoPlay()));
        // Videos whose isAltoPlay is false are prepared with inPrepareVideo, and those with true
        // are set to loop.
        if(!content.getVideo().isAltoPlay()){
            binding.videoView.inPrepareVideo();
        }else{
            binding.videoView.setLooper(true);
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.imageView.getLayoutParams();
        // The volume icon's bottom margin is 26 design dp when the progress bar shows and 18
        // otherwise, and setShowBottom switches the player's bottom bar to match.
        if(content.isShow_progress_bar()){
            params.bottomMargin = ViewUtils.designDpToPx(26.0F);
            binding.videoView.setShowBottom(true);
        }else{
            params.bottomMargin = ViewUtils.designDpToPx(18.0F);
            binding.videoView.setShowBottom(false);
        }
        ViewGroup.LayoutParams imgParams = binding.videoView.posterImageView.getLayoutParams();
        imgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The poster height scales the screen width by height over width: a 1080-wide screen and a
        // 720x1280 video give 1080*1280/720 = 1920, computed in float before the int cast
        // truncates it.
        imgParams.height = (int) ((float)ViewUtils.getScreenWidth()* content.getVideo().getHeight()/ content.getVideo().getWidth());
        binding.videoView.posterImageView.setLayoutParams(imgParams);
        loadImage(binding.videoView.posterImageView, content.getVideo().getCover(), ViewUtils.getScreenWidth());
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeVolume runs first, so isSilence already reflects the new state; the icon
                // is selected when sound is on, and its drawable switches between voice_close_35
                // and voice_open_35.
                binding.videoView.changeVolume();
                Context context = binding.imageView.getContext();
                binding.imageView.setSelected(!binding.videoView.isSilence());
                binding.imageView.setImageDrawable(AppCompatResources.getDrawable(context,binding.videoView.isSilence()? R.drawable.voice_close_35:R.drawable.voice_open_35));
            }
        });
    }
}
