/*
 * Gson model of one outfit or outfit theme, used by the list, detail and theme responses. Its id
 * is read from either theme_id or id, and its aspect ratio comes from the image data.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.bean.ImageData;

import java.util.List;

@Keep
public class OutfitPo {
    // 穿搭主题对应id写成theme_id, 而其他地方对应的id为id,这里兼容这两种id
    @SerializedName(value = "theme_id", alternate = {"id"})
    public long id;

    public String image;
    /**
     * When this list is not empty, its first image decides the proportion instead of image_width
     * and image_height.
     */
    private List<ImageData> images;
    public int image_width;
    public int image_height;
    public String title;
    public String description;
    public String count_desc;
    public String tips;
    public String action;
    public List<String> tags;
    private int product_count;
    public String products_title;
    private String share_action;

    public List<ImageData> getImages() {
        return images;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public void setProductsTitle(String products_title) {
        this.products_title = products_title;
    }

    /**
     * Returns height divided by width, taken from the first entry of images when there is one and
     * from the top-level width and height otherwise, and 0 when that width is 0; a 400 wide, 600
     * high image gives 1.5.
     */
    public float getProportion() {
        float proportion = 0.0f;
        if (images == null || images.isEmpty()) {
            if (image_width != 0) {
                proportion = image_height * 1.0f / image_width;
            }
        } else {
            if (images.get(0).getImage_width() != 0) {
                proportion = images.get(0).getImage_height() * 1.0f / images.get(0).getImage_width();
            }
        }
        return proportion;
    }

    public String getShare_action() {
        return share_action;
    }

    public void setImages(List<ImageData> images) {
        this.images = images;
    }

    public void setShare_action(String share_action) {
        this.share_action = share_action;
    }

    /**
     * Lists every field, private ones included, with string fields in single quotes.
     */
    @Override
    public String toString() {
        return "OutfitPo{" +
                "id=" + id +
                ", image='" + image + '\'' +
                ", images=" + images +
                ", image_width=" + image_width +
                ", image_height=" + image_height +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", count_desc='" + count_desc + '\'' +
                ", tips='" + tips + '\'' +
                ", tags=" + tags +
                ", action='" + action + '\'' +
                ", product_count=" + product_count +
                ", products_title='" + products_title + '\'' +
                ", share_action='" + share_action + '\'' +
                '}';
    }
}
