/*
 * Value object holding everything the add-to-bag dialog needs, built through
 * AddToBagParamsBuilder. Callers chain setters and add methods, then build copies every builder
 * field into the params in the constructor. The add methods for products, images and options
 * create a list on first use and append, so repeated calls accumulate, while addStandardSizes
 * replaces its list on each call. build passes the builder's own lists on, so params built twice
 * from one builder share them. favoriteState and trackingSource are not final and can be changed
 * after build; StockInfo is a mutable holder.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ImageInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.ProductDynamic;
import com.sytavel.obmeza.bean.Products;

import java.util.ArrayList;
import java.util.List;

public class AddToBagParams {
    public final long productId;
    public final List<ProductDetailResponse.StandardSizesInfo> standardSizes;
    public final String sizeChartUrl;
    /**
     * Separate from showPrice; AddToBagHelper always sets this to false and derives showPrice from
     * the handler.
     */
    public final boolean fromCart;
    public final String rootCategoryNameEn;
    public final List<Products> products;
    public final List<ImageInfo> images;
    public final List<Option_2> options;
    /**
     * Null unless the caller found a matching colour; AddToBagHelper leaves it null without title
     * text or a match.
     */
    @Nullable
    public final Option colorOption;
    /**
     * Set only through setSizeOption, otherwise null.
     */
    @Nullable
    public final Option sizeOption;
    public final String logo;
    public final long timestamp;
    public final ProductDynamic dynamic;
    public final String sourceKey;
    public final String sourceId;
    public final String brandCode;
    public final String brandTag;
    public final String title;
    /**
     * Null unless setMode is called; AddToBagHelper always sets NORMAL or SHOPPING_CART_GIFT.
     */
    public final AddToBagDialog.PageSource mode;
    /**
     * Null unless setStockInfo is called.
     */
    public final StockInfo stockInfo;
    /**
     * The caller's AddBagParams; AddToBagHelper also copies several of its values into sourceId,
     * skuCode, available and showPrice.
     */
    public final AddBagParams handler;
    /**
     * AddToBagHelper sets this true only when is_luna equals 1.
     */
    public final boolean lunaEnabled;
    public final int comboType;
    public final String tips;
    public final boolean enabled;
    public final boolean available;
    public final boolean showPrice;
    public final String skuCode;
    public final String multiplePointsTips;
    /**
     * Not final, so the dialog can update the favourite state after build.
     */
    public int favoriteState;
    public String trackingSource;
    public final AddBagSubmitter couponInfo;
    /** The combo style picked on the detail page, handed to the dialog's style selector. */
    public final String comboData;

    /**
     * Fields are copied by reference, so lists here are the builder's own and later add calls on
     * the same builder also change params already built.
     */
    public AddToBagParams(AddToBagParamsBuilder builder) {
        this.productId = builder.productId;
        this.standardSizes = builder.standardSizes;
        this.sizeChartUrl = builder.sizeChartUrl;
        this.fromCart = builder.fromCart;
        this.rootCategoryNameEn = builder.rootCategoryNameEn;
        this.products = builder.products;
        this.images = builder.images;
        this.options = builder.options;
        this.colorOption = builder.colorOption;
        this.sizeOption = builder.sizeOption;
        this.logo = builder.logo;
        this.timestamp = builder.timestamp;
        this.dynamic = builder.dynamic;
        this.sourceKey = builder.sourceKey;
        this.sourceId = builder.sourceId;
        this.brandCode = builder.brandCode;
        this.brandTag = builder.brandTag;
        this.title = builder.title;
        this.mode = builder.mode;
        this.stockInfo = builder.stockInfo;
        this.handler = builder.handler;
        this.couponInfo = builder.couponInfo;
        this.lunaEnabled = builder.lunaEnabled;
        this.comboType = builder.comboType;
        this.tips = builder.tips;
        this.enabled = builder.enabled;
        this.available = builder.available;
        this.showPrice = builder.showPrice;
        this.skuCode = builder.skuCode;
        this.multiplePointsTips = builder.multiplePointsTips;
        this.favoriteState=builder.favoriteState;
        this.trackingSource=builder.trackingSource;
        this.comboData = builder.comboData;
    }

    /**
     * Fields left unset keep Java defaults: null references, false booleans and zero numbers.
     */
    public static class AddToBagParamsBuilder {
        private long productId;
        private List<ProductDetailResponse.StandardSizesInfo> standardSizes;
        private String sizeChartUrl;
        private boolean fromCart;
        private String rootCategoryNameEn;
        private List<Products> products;
        private List<ImageInfo> images;
        private List<Option_2> options;
        @Nullable
        private Option colorOption;
        @Nullable
        private Option sizeOption;
        private String logo;
        private long timestamp;
        private ProductDynamic dynamic;
        private String sourceKey;
        private String sourceId;
        private String brandCode;
        private String brandTag;
        private String title;
        private AddToBagDialog.PageSource mode;
        private StockInfo stockInfo;
        private AddBagParams handler;
        private AddBagSubmitter couponInfo;
        private boolean lunaEnabled;
        /**
         * Zero is also the value an unset int would have.
         */
        private int comboType = 0;
        private String tips;
        private boolean enabled;
        private boolean available;
        private boolean showPrice = false;
        private String skuCode;
        private String multiplePointsTips;
        private int favoriteState;
        private String trackingSource;
        private String comboData;

        public AddToBagParamsBuilder setHandler(AddBagParams handler) {
            this.handler = handler;
            return this;
        }

        public AddToBagParamsBuilder setBrandCode(String brandCode) {
            this.brandCode = brandCode;
            return this;
        }

        public AddToBagParamsBuilder setBrandTag(String brandTag) {
            this.brandTag = brandTag;
            return this;
        }

        public AddToBagParamsBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AddToBagParamsBuilder setComboType(int comboType) {
            this.comboType = comboType;
            return this;
        }

        public AddToBagParamsBuilder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        public AddToBagParamsBuilder setSourceKey(String sourceKey) {
            this.sourceKey = sourceKey;
            return this;
        }

        public AddToBagParamsBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Creates the list on the first call even for a null argument, so params get an empty list
         * rather than null once addImages ran; addImages with two items then addImages(null)
         * leaves two.
         */
        public AddToBagParamsBuilder addImages(List<ImageInfo> images) {
            if (this.images == null) {
                this.images = new ArrayList<>();
            }
            if (images != null) {
                this.images.addAll(images);
            }
            return this;
        }

        public AddToBagParamsBuilder setCouponInfo(AddBagSubmitter couponInfo) {
            this.couponInfo = couponInfo;
            return this;
        }

        /**
         * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing;
         * setLunaEnabled and setAvailable behave the same.
         */
        public AddToBagParamsBuilder setEnabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public AddToBagParamsBuilder setLunaEnabled(Boolean enabled) {
            this.lunaEnabled = enabled;
            return this;
        }

        public AddToBagParamsBuilder setAvailable(Boolean available) {
            this.available = available;
            return this;
        }

        public AddToBagParamsBuilder setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public AddToBagParamsBuilder setMultiplePointsTips(String tips) {
            this.multiplePointsTips = tips;
            return this;
        }

        public AddToBagParamsBuilder setStockInfo(StockInfo stockInfo) {
            this.stockInfo = stockInfo;
            return this;
        }

        /**
         * Accepts lists of any Option_2 subtype and appends them, creating the list on first use.
         */
        public AddToBagParamsBuilder addOptions(List<? extends Option_2> options) {
            if (this.options == null) {
                this.options = new ArrayList<>();
            }
            if (options != null) {
                this.options.addAll(options);
            }
            return this;
        }

        public AddToBagParamsBuilder setSourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public AddToBagParamsBuilder setDynamic(ProductDynamic dynamic) {
            this.dynamic = dynamic;
            return this;
        }

        public AddToBagParamsBuilder setProductId(long productId) {
            this.productId = productId;
            return this;
        }

        /**
         * Accumulates across calls like addImages; a null argument only ensures the list exists.
         */
        public AddToBagParamsBuilder addProducts(List<Products> products) {
            if (this.products == null) {
                this.products = new ArrayList<>();
            }
            if (products != null) {
                this.products.addAll(products);
            }
            return this;
        }

        public AddToBagParamsBuilder setRootCategory(String rootCategoryNameEn) {
            this.rootCategoryNameEn = rootCategoryNameEn;
            return this;
        }

        public AddToBagParamsBuilder setColorOption(Option color) {
            this.colorOption = color;
            return this;
        }

        public AddToBagParamsBuilder setSizeOption(Option size) {
            this.sizeOption = size;
            return this;
        }

        public AddToBagParamsBuilder setFromCart(boolean fromCart) {
            this.fromCart = fromCart;
            return this;
        }

        public AddToBagParamsBuilder setShowPrice(boolean showPrice) {
            this.showPrice = showPrice;
            return this;
        }

        public AddToBagParamsBuilder setSizeChartUrl(String sizeChartUrl) {
            this.sizeChartUrl = sizeChartUrl;
            return this;
        }

        /**
         * Starts a new list on every call, so only the last call's sizes survive; a null argument
         * yields an empty list.
         */
        public AddToBagParamsBuilder addStandardSizes(List<ProductDetailResponse.StandardSizesInfo> standardSizes) {
            this.standardSizes = new ArrayList<>();
            if (standardSizes != null) {
                this.standardSizes.addAll(standardSizes);
            }
            return this;
        }

        public AddToBagParamsBuilder setSkuCode(String skuCode) {
            this.skuCode = skuCode;
            return this;
        }

        public AddToBagParamsBuilder setMode(AddToBagDialog.PageSource mode) {
            this.mode = mode;
            return this;
        }

        public AddToBagParamsBuilder setTrackingSource(String trackingSource) {
            this.trackingSource = trackingSource;
            return this;
        }

        public AddToBagParamsBuilder setFavoriteState(int favoriteState) {
            this.favoriteState = favoriteState;
            return this;
        }

        public AddToBagParamsBuilder setComboData(String comboData) {
            this.comboData = comboData;
            return this;
        }

        /**
         * Each call returns new params, but all of them share this builder's lists.
         */
        public AddToBagParams build() {
            return new AddToBagParams(this);
        }


    }

    /**
     * Mutable stock data for one SKU, filled only through its constructor.
     */
    public static class StockInfo {
        public long skuId;
        public int sellableWarehouseId;
        public long timeStamp;
        public int plusStock;
        public int tryStock;

        /**
         * sellableWarehouseId, plusStock and tryStock are all int, so passing two of them in
         * swapped order still compiles.
         */
        public StockInfo(long skuId, int sellableWarehouseId, long timeStamp, int plusStock, int tryStock) {
            this.skuId = skuId;
            this.sellableWarehouseId = sellableWarehouseId;
            this.timeStamp = timeStamp;
            this.plusStock = plusStock;
            this.tryStock = tryStock;

        }
    }


}
