/*
 * Item pairing a product id, url name and product name with an ImgX image; its private fields are
 * read and written only through plain getters and setters, and the class extends
 * EmptySerializable.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.ImgX;

public class UgcBean extends EmptySerializable {
    /**
     * A primitive long, so it reads 0 until it is set.
     */
    private long product_id;
    private ImgX img;
    private String product_url_name;
    private String product_name;
    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public ImgX getImg() {
        return img;
    }

    public void setImg(ImgX img) {
        this.img = img;
    }

    public String getProduct_url_name() {
        return product_url_name;
    }

    public void setProduct_url_name(String product_url_name) {
        this.product_url_name = product_url_name;
    }


    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }


}
