/*
 * Serializable share payload of subject, body, link and image; getLink falls back to a fixed
 * default address when link is null or empty, and getImage passes image through ImageUrlUtils.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.selvenor.image.ImageUrlUtils;

import java.io.Serializable;

public class ShareContents implements Serializable {
    public String subject;
    public String body;
    public String link;
    private String image;

    public String getImage() {
        return ImageUrlUtils.getImageUrl(image);
    }

    public String getLink() {
        if (!TextUtils.isEmpty(link)) {
            return link;
        }
        return "https://app.example/auRA/ReferralCode";
    }
}
