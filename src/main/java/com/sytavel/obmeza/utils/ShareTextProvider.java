/*
 * Builds a post's share URL for a given share type. It keeps the post's base URL and ids and
 * passes them to the chosen ShareTarget.
 */
package com.sytavel.obmeza.utils;

import com.sytavel.obmeza.bean.PostInfo;

public class ShareTextProvider implements ShareUrlProvider {
    final String shareType;

    private final String baseShareUrl;
    private final long postId;
    private final long userId;

    public ShareTextProvider(PostInfo postInfo, String shareType) {
        this.shareType = shareType;
        // A null post gives an empty base URL and ids of 0 rather than failing.
        if (postInfo == null) {
            baseShareUrl = "";
            postId = 0;
            userId = 0;
        } else {
            baseShareUrl = postInfo.base_share_url;
            postId = postInfo.id;
            userId = postInfo.user_id;
        }
    }

    public ShareTextProvider(String shareType, String baseShareUrl, long postId, long userId) {
        this.shareType = shareType;
        this.baseShareUrl = baseShareUrl;
        this.postId = postId;
        this.userId = userId;
    }

    @Override
    public String buildShareUrl(CustomShareUtil.ShareTarget shareTarget) {
        // With no target there is nothing to build, so the result is null and no URL is produced.
        if (shareTarget == null) {
            return null;
        }

        return shareTarget.buildShareUrl(shareType, baseShareUrl, postId, userId);
    }
}
