/*
 * Holds an image URL and a post id. The two-argument constructor stores its postImageId argument
 * in postId.
 */
package com.sytavel.obmeza.bean;

public class RecommendInfo {
    public String imageUrl;
    public int postId;

    public RecommendInfo(String imageUrl, int postImageId) {
        this.imageUrl = imageUrl;
        postId = postImageId;
    }

    public RecommendInfo() {
    }
}
