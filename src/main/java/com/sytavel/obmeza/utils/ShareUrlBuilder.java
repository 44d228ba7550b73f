/*
 * Builds per-platform share URLs from the links in a ShareBeans object. The constructor maps each
 * link type to its URL. buildShareUrl looks up the platform key, may append the current user id,
 * then sets or appends each extra parameter added through addExtraParam.
 */
package com.sytavel.obmeza.utils;

import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.patlife.ShareLink;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Build the share URL
 */

public class ShareUrlBuilder implements ShareUrlProvider {

    private final boolean appendUserId;
    private final Map<String, String> shareLinks = new HashMap<>();
    private final Map<String, String> extraParams = new HashMap<>();

    public ShareUrlBuilder(ShareBeans item) {
        this(false, item);
    }

    @Override
    public String buildShareUrl(CustomShareUtil.ShareTarget platform) {

        if (platform == null) {
            return "";
        }
        // A platform with no link, or with an empty one, gets an empty string rather than null.
        if (!shareLinks.containsKey(platform.key) || StringUtils.isEmpty(shareLinks.get(platform.key))) {
            return "";
        }
        StringBuilder sb = new StringBuilder(shareLinks.get(platform.key));
        // Skipped when the link already has an "&user_id" parameter, so the id is not added twice.
        if (appendUserId && !sb.toString().contains("&user_id")) {
            sb.append("&user_id=").append(ObmezaApplication.getUid());
        }

        String url = sb.toString();
        if (extraParams.size() > 0) {
            for (String key : extraParams.keySet()) {
                // For a key already in the URL, its text up to the next '&' (or the end) is
                // replaced; for example, "?a=1&ref=x&b=2" with ref set to y gives
                // "?a=1&ref=y&b=2". A missing key is appended as "&key=value".
                if (url.contains(key)) {
                    int index = url.indexOf(key);
                    int and = url.indexOf("&", index);
                    if (and < 0) {
                        and = url.length();
                    }
                    String param = url.substring(index, and);
                    url = url.replace(param, key + "=" + extraParams.get(key));
                } else {
                    url += "&" + key + "=" + extraParams.get(key);
                }
            }
        }
        return url;
    }

    /**
     * Values take effect on the next buildShareUrl call; setting a key again replaces its value.
     */
    public void addExtraParam(String key, String value) {
        extraParams.put(key, value);
    }

    public ShareUrlBuilder(boolean appendUserId, ShareBeans item) {
        this.appendUserId = appendUserId;
        shareLinks.clear();
        if (item == null) {
            return;
        }
        List<ShareLink> share_links = item.share_links;
        if (share_links == null) {
            return;
        }

        if (share_links.isEmpty()) {
            return;
        }

        // Links sharing a type overwrite each other, so the last one wins.
        for (ShareLink link : item.share_links) {
            shareLinks.put(link.type, link.link);
        }
    }
}
