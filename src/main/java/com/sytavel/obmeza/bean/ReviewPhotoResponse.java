/*
 * Holds a total review image count and a list of review photos. The private field names match the
 * keys in the sample above, and each field has a plain getter and setter.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ReviewPhotoResponse {

    /**
     * img_count : 3573
     * review_imgs : [{"review_id":18,"image_url":"image url","comment_title":"review title","star_level":1}]
     */

    private int img_count;
    private List<ReviewPhotoBean> review_imgs;

    public int getImg_count() {
        return img_count;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }

    public List<ReviewPhotoBean> getReview_imgs() {
        return review_imgs;
    }

    public void setReview_imgs(List<ReviewPhotoBean> review_imgs) {
        this.review_imgs = review_imgs;
    }

}
