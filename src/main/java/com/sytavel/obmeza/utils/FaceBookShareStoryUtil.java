/*
 * Starts a share to Facebook Stories from an activity. It records a story click for the page,
 * makes sure the Facebook SDK is initialised, and then either downloads a video to a temp file or
 * loads an image. The result goes to StoryVideoCallback or StoryImageListener, which build the
 * share intent. Click tracking is tied to two activity types, so other activities share without
 * any event being recorded.
 */
package com.sytavel.obmeza.utils;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.facebook.FacebookSdk;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.patlife.PatLifeDetailActivity;
import com.sytavel.obmeza.ui.patlife.PatLifeHotActivity;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.io.File;

import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import vp.aspectjlibrary.annotation.NeedPermissions;

@Keep
public class FaceBookShareStoryUtil {
    /**
     * Package-visible so the share callbacks log under the same tag.
     */
    static String TAG = FaceBookShareStoryUtil.class.getSimpleName();

    // channel 0: exposure of the share entries, 1: story click, 2: feed click
    private static void exposeShareEvent(EventTracker tracker, Activity activity, int channel) {
        // Only these two activity types have event names; for any other activity, or for a channel
        // outside 0 to 2, nothing is tracked.
        if (activity instanceof PatLifeDetailActivity) {
            switch (channel) {
                case 0:
                    tracker.trackExposure("patlife_share_fb_feed", "patlife_share_fb_story");
                    break;
                case 1:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeDetailActivity) activity).getPageUrl(), ((PatLifeDetailActivity) activity).getPageSource(), "patlife_share_fb_story", new JSONObject()));
                    break;
                case 2:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeDetailActivity) activity).getPageUrl(), ((PatLifeDetailActivity) activity).getPageSource(), "patlife_share_fb_feed", new JSONObject()));
                    break;
            }
        } else if (activity instanceof PatLifeHotActivity) {
            switch (channel) {
                case 0:
                    tracker.trackExposure("celeb_share_fb_feed", "celeb_share_fb_story");
                    break;
                case 1:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeHotActivity) activity).getPageUrl(), ((PatLifeHotActivity) activity).getPageSource(), "celeb_share_fb_story", new JSONObject()));
                    break;
                case 2:
                    TrackDispatcher.trackClick(new TrackClickBean(((PatLifeHotActivity) activity).getPageUrl(), ((PatLifeHotActivity) activity).getPageSource(), "celeb_share_fb_feed", new JSONObject()));
                    break;
            }
        }
    }

    //facebook 仅支持分享一个视频或一张图片
    @NeedPermissions({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public static void faceBookShare(Activity context, String videoUrl, String imageUrl) {
        // The tracker may be null here because channel 1 only goes through TrackDispatcher.
        exposeShareEvent(null, context, 1);
        if (!FacebookSdk.isInitialized()) {
            // The client token is set before sdkInitialize; once the SDK reports that it is
            // initialised, later shares skip both steps.
            FacebookSdk.setClientToken(ObmezaApplication.getInstance().getResources().getString(R.string.fb_app_client_token));
            FacebookSdk.sdkInitialize(context.getApplicationContext());
        }
        // A non-empty video URL wins over the image URL; if both are empty, only the click is
        // recorded.
        if (!TextUtils.isEmpty(videoUrl)) {
            ((BaseAct) context).showLoadingDialog();
            File file = new File(UrlUtils.getTmpDir(), "share_story.mp4");
            // Because the file name is fixed, each video share replaces the previous temporary
            // download.
            if (file.exists()) {
                file.delete();
            }
            // The loading dialog stays up until StoryVideoCallback dismisses it.
            DownloadUtils.downloadFile(file, videoUrl, new StoryVideoCallback(context));

        } else if (!TextUtils.isEmpty(imageUrl)) {
            File file = new File(UrlUtils.getTmpDir(), "share_facebook_story.jpg");
            if (!(file.getParentFile().exists())) {
                file.getParentFile().mkdirs();
            }
            // No loading dialog is shown on the image path; StoryImageListener takes over once the
            // image has loaded.
            ImageRequestFactory.requestWithContext(context, imageUrl)
                    .listener(new StoryImageListener(context))
                    .submit();
        }
    }

}
