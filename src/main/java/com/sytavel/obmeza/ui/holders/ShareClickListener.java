/*
 * Opens the share dialog for a post from its share button and logs a share event; a chosen target
 * is logged separately by shareToChannel. The tap does nothing unless the holder's context is a
 * BaseAct and its callbackManager and requestCode are both set.
 */
package com.sytavel.obmeza.ui.holders;

import android.app.Activity;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ShareTextProvider;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

class ShareClickListener implements View.OnClickListener {
    final LifeViewHolder holder;
    final PostInfo info;

    ShareClickListener(LifeViewHolder holder,PostInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @CheckIfLoginAndLoginAndBackToContinue(from = "obmeza://life/featured")
    @Override
    public void onClick(View v) {
        // The share builder needs a BaseAct, so a context that is not a BaseAct ends here.
        if (!(holder.context instanceof BaseAct)) return;
        if (holder.callbackManager == null || holder.requestCode == -1) return;
        // The image URL falls back to an empty string when there are no images or the first image
        // has no URL.
        String imageUrl = (info.image_info == null || info.image_info.isEmpty()
                || info.image_info.get(0).image_url == null) ?
                "" : info.image_info.get(0).image_url;

        // Passed as the target listener so the chosen channel is tracked once the user picks one.
        CustomShareUtil.ShareTargetListener shareCallback = this::shareToChannel;
        CustomShareUtil.ShareDialogBuilder builder = new CustomShareUtil.ShareDialogBuilder((BaseAct) holder.context);
        builder.setTitle(holder.context.getString(R.string.share_title_post));
        builder.setImageUrl(imageUrl);
        builder.setSubject(holder.context.getString(R.string.post_share_text));
        builder.setBody(info.post_title);
        builder.setLinkProvider(new ShareTextProvider(info, "postlist"));
        // The request code and callback manager are the holder values checked at the top of this
        // method.
        builder.setShareCode(holder.requestCode);
        builder.setCallbackManager(holder.callbackManager);
        builder.setTargetListener(shareCallback);
        builder.show();
        // This event is logged as soon as the dialog opens, whether or not anything is shared. Its
        // page id is the holder's from-URL and its properties object is empty.
        String navId = holder.getFormUrl(holder.adapter.getExtraCount());
        JSONObject jSONObject = new JSONObject();
        TrackEvent event = new TrackEvent(navId, "", "post_detail_share", jSONObject);
        EventTracker.track(event);
    }

    private void shareToChannel(CustomShareUtil.ShareTarget media) {

        // Only sent when holder.context is a DialogHost. The event name joins "patlife" and the
        // target's stat key with no separator, e.g. "patlife_share_facebook".
        if (holder.context instanceof DialogHost) {
            String pageUrl = ((DialogHost) holder.context).getPageUrl();
            String refUrl = ((DialogHost) holder.context).getRefUrl();
            JSONObject jSONObject = new JSONObject();
            TrackEvent event = new TrackEvent(pageUrl, refUrl, "patlife" + media.statKey, jSONObject);
            EventTracker.track(event);
        }
    }
}
