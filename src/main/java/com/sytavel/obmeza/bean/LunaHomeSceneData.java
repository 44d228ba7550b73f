/*
 * Scene module of the home page: tabs as Detail entries, each with a background image and products
 * placed on it by fractional coordinates. copyFromNewOne runs down through Detail, BgImgAttr and
 * Product to rebuild this object's lists from another instance; setTabTitle then stamps each
 * product with its tab title and positions. getXPx and getYPx turn the fractions into pixel
 * offsets kept inside the parent.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.base.EmptySerializable;
import com.sytavel.obmeza.ui.home.module.Margin;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LunaHomeSceneData extends EmptySerializable {

    public List<Detail> details;

    public Margin margin;

    /**
     * Builds a new details list of new Detail objects instead of sharing the other instance's
     * list, dropping null entries; margin is not copied and keeps its value. A null argument
     * changes nothing.
     */
    public void copyFromNewOne(LunaHomeSceneData newOne) {
        if (newOne == null) return;
        if (newOne.details == null) {
            details = null;
        } else {
            details = new ArrayList<>();
            for (Detail newDetail : newOne.details) {
                if (newDetail == null) continue;
                Detail oldDetail = new Detail();
                oldDetail.copyFromNewOne(newDetail);
                details.add(oldDetail);
            }
        }
    }

    /**
     * Run again after copyFromNewOne: the copy creates new Product objects whose frontend fields
     * start at null and 0. Each detail gets its list index as tab index.
     */
    public void setTabTitle() {
        if (details == null || details.isEmpty()) return;
        int size = details.size();
        for (int i = 0; i < size; i++) {
            Detail detail = details.get(i);
            if (detail == null) continue;
            detail.setTabTitle(i);
        }
    }

    public static final class Detail {

        public String title;
        public BgImgAttr bg_img_attr;
        public List<Product> products;

        /**
         * Reuses bg_img_attr in place when it exists, but always rebuilds products from new
         * Product objects, dropping null entries.
         */
        public void copyFromNewOne(Detail newOne) {
            if (newOne == null) return;
            title = newOne.title;
            if (newOne.bg_img_attr == null) {
                bg_img_attr = null;
            } else {
                if (bg_img_attr == null) {
                    bg_img_attr = new BgImgAttr();
                }
                bg_img_attr.copyFromNewOne(newOne.bg_img_attr);
            }
            if (newOne.products == null) {
                products = null;
            } else {
                products = new ArrayList<>();
                for (Product newProduct : newOne.products) {
                    if (newProduct == null) continue;
                    Product oldProduct = new Product();
                    oldProduct.copyFromNewOne(newProduct);
                    products.add(oldProduct);
                }
            }
        }

        public String getBgUrl() {
            return bg_img_attr == null ? "" : bg_img_attr.url;
        }

        /**
         * Returns the stored list itself when present, so changes to the result change products; a
         * null field gives a fresh empty list that is not stored.
         */
        public List<Product> getProductList() {
            List<Product> list = new ArrayList<>();
            return products == null ? list : products;
        }

        /**
         * Height over width: 600 wide and 300 high give 0.5. Zero width or no image attributes
         * give 1.
         */
        public float getProportion() {
            if (bg_img_attr == null) return 1f;
            return bg_img_attr.width != 0 ?
                    bg_img_attr.height / bg_img_attr.width : 1f;
        }

        /**
         * Truncates both sizes to int and writes width first, so 750.6 by 400 gives "750:400";
         * null when there are no image attributes.
         */
        public String getDimensionRatio() {
            return bg_img_attr == null ? null :
                    String.format("%s:%s", (int) bg_img_attr.width, (int) bg_img_attr.height);
        }

        /**
         * Indexes follow list positions, so a skipped null still uses up an index: with a null
         * first slot the first real product gets index 1.
         */
        public void setTabTitle(int tabIndex) {
            if (products == null || products.isEmpty()) return;
            int size = products.size();
            for (int i = 0; i < size; i++) {
                Product product = products.get(i);
                if (product == null) continue;
                product.frontendTabTitle = title;
                product.frontendTabIndex = tabIndex;
                product.frontendProductIndex = i;
            }
        }
    }

    public static final class BgImgAttr {
        public String url;
        public float width, height;

        public void copyFromNewOne(BgImgAttr newOne) {
            if (newOne == null) return;
            url = newOne.url;
            width = newOne.width;
            height = newOne.height;
        }
    }

    public static final class Product {

        /**
         * focus_x, focus_y是产品焦点中心点
         * <p>
         * img_url, img_x, img_y 是场景图模式
         * focus中心为坐标原点，图片左上角的坐标
         */
        public float focus_x, focus_y;
        public float img_x, img_y;
        public String img_url;
        public BigDecimal price;
        public long product_id;
        public String product_name;
        public String product_url_name;

        // 此字段不从服务端返回，由前端赋值
        public String frontendTabTitle;
        // 此字段不从服务端返回，由前端赋值
        public int frontendTabIndex;
        // 此字段不从服务端返回，由前端赋值
        public int frontendProductIndex;

        /**
         * Copies only the fields from the reply; the three frontend fields are left as they were.
         */
        public void copyFromNewOne(Product newOne) {
            if (newOne == null) return;
            focus_x = newOne.focus_x;
            focus_y = newOne.focus_y;
            img_x = newOne.img_x;
            img_y = newOne.img_y;
            img_url = newOne.img_url;
            price = newOne.price;
            product_id = newOne.product_id;
            product_name = newOne.product_name;
            product_url_name = newOne.product_url_name;
        }

        /**
         * Scales focus_x (product) or img_x (image) by parentWidth, then keeps the child inside:
         * focus_x 0.9, parent 1000 and child 200 give 900, which overflows, so 800 is returned. A
         * negative x becomes 0; a child wider than the parent gives a negative result, because the
         * right-edge check runs first.
         */
        public float getXPx(float parentWidth, float childWidth, boolean isProduct) {
            float x = (isProduct ? focus_x : img_x) * parentWidth;
            if (x + childWidth > parentWidth) return parentWidth - childWidth;
            return x < 0 ? 0 : x;
        }

        /**
         * Same rule vertically, using focus_y or img_y and the heights.
         */
        public float getYPx(float parentHeight, float childHeight, boolean isProduct) {
            float y = (isProduct ? focus_y : img_y) * parentHeight;
            if (y + childHeight > parentHeight) return parentHeight - childHeight;
            return y < 0 ? 0 : y;
        }
    }
}
