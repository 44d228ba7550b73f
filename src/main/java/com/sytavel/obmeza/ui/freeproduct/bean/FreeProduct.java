/*
 * Holds a free-product page's data: a banner, rule text, share status and a list of products. Each
 * product carries display strings, two price strings and an id. All three classes are
 * Serializable, and each ProductItem and ShareInfo instance keeps a reference to an enclosing
 * FreeProduct.
 */
package com.sytavel.obmeza.ui.freeproduct.bean;

import java.io.Serializable;
import java.util.List;

public class FreeProduct implements Serializable {

    public String banner;
    public String rule;
    public ShareInfo share_add_info;
    public List<ProductItem> items;

    public class ProductItem implements Serializable {
        public String color;
        public String current_price;
        public String description;
        public String icon;
        public String link_url;
        public String origin_price;
        public String product_name;
        public Long product_id;
    }


    public class ShareInfo implements Serializable {
        public int added_product_id;
        public int ever_shared;
    }


}
