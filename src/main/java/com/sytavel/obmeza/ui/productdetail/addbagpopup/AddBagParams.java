/*
 * Holds the options for an add-to-bag popup as a fluent builder. The constructor fixes the product
 * ID, each setter stores one value and returns the same instance so calls can be chained, and the
 * getters read the values back. The tip, price and action getters turn null into an empty string.
 * The title, button, size, color and extra info getters return the stored value as is, which can
 * be null. Button and action text start as empty strings, the numeric fields start at zero, and
 * both flags start false until set.
 */
package com.sytavel.obmeza.ui.productdetail.addbagpopup;

public class AddBagParams {
    private AddToCartListener listener;
    private String buttonText = "";
    private String titleText;
    private String priceText;
    private String tipText;
    private String actionText = "";
    private String extraInfo;
    private String colorInfo;
    private String sizeInfo;// 尺码
    /**
     * Stays zero until setSkuId is called; nothing in this class checks it.
     */
    private long skuId;
    private int quantity;
    private long warehouseId;
    private boolean showTips = false;
    private boolean fromCart = false;
    /**
     * 商品ID，必传字段
     */
    private long productId;

    public AddBagParams(long productId) {
        this.productId = productId;
    }

    /**
     * 颜色组
     */
    public AddBagParams setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
        return this;
    }

    public AddBagParams setShowTips(boolean showTips) {
        this.showTips = showTips;
        return this;
    }

    /**
     * 备注信息
     */
    public AddBagParams setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }


    public AddToCartListener getListener() {
        return listener;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTipText() {
        // A tip that was never set, or was set to null, reads back as an empty string, so callers
        // can use it directly as view text.
        return tipText == null ? "" : tipText;
    }

    public String getPriceText() {
        return priceText == null ? "" : priceText;
    }


    public long getSkuId() {
        return skuId;
    }

    public long getWarehouseId() {
        return warehouseId;
    }

    public long getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isFromCart() {
        return fromCart;
    }

    public String getActionText() {
        return actionText == null ? "" : actionText;
    }

    /**
     * 获取尺码
     */
    public String getSizeInfo() {
        // Returns null if setSizeInfo was never called, unlike the null-safe text getters.
        return sizeInfo;
    }

    /**
     * 获取颜色
     */
    public String getColorInfo() {
        return colorInfo;
    }

    /**
     * 获取备注信息
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * 是否显示加车后的Tips弹框
     */
    public boolean isShowTips() {
        return showTips;
    }

    /**
     * 点击事件回调监听
     */
    public AddBagParams setListener(AddToCartListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按钮文字描述
     */
    public AddBagParams setButtonText(String buttonText) {
        // A null passed here is returned as null by getButtonText, because that getter has no
        // empty-string fallback.
        this.buttonText = buttonText;
        return this;
    }

    /**
     * 添加至BAG上方文字
     */
    public AddBagParams setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * 添加至BAG下方文字
     */
    public AddBagParams setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    /**
     * 显示的价格文字
     */
    public AddBagParams setPriceText(String priceText) {
        this.priceText = priceText;
        return this;
    }


    /**
     * SKU ID
     */
    public AddBagParams setSkuId(long skuId) {
        this.skuId = skuId;
        return this;
    }

    public AddBagParams setWarehouseId(long warehouseId) {
        this.warehouseId = warehouseId;
        return this;
    }


    /**
     * 商品数量
     */
    public AddBagParams setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * 是否来自购物车(默认为否)
     */
    public AddBagParams setFromCart(boolean fromCart) {
        this.fromCart = fromCart;
        return this;
    }

    /**
     * 按钮文字描述
     */
    public AddBagParams setActionText(String actionText) {
        // Stores the value read by getActionText; a null stored here reads back as an empty string
        // there.
        this.actionText = actionText;
        return this;
    }

    /**
     * 尺码组
     */
    public AddBagParams setSizeInfo(String sizeInfo) {
        this.sizeInfo = sizeInfo;
        return this;
    }

}
