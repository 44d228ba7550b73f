/*
 * A Serializable holder that carries options for the shipping info screen from the launchers into
 * NewShippingInfoActivity. Most fields are private and have getter and setter pairs.
 * isShippingAddress, mSensitiveDataPage and mCardToken are public; the card token has a setter but
 * no getter. Unset fields keep their defaults: requestCode -1, deliveryId 0, preview_token empty,
 * isShippingAddress true, and the Java defaults of false, 0 or null for the rest.
 */
package com.sytavel.obmeza.ui.address.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShippingInfoParams implements Serializable {
    private long deliveryId = 0;
    private String countryCode;
    /**
     * mConsiderAddressChangeSite has no initializer, so it is false until
     * setConsiderAddressChangeSite is called.
     */
    private boolean isFromCheckout = false, isShowDefaultEntrance = false, isShowSmsRewardEntrance = false, mConsiderAddressChangeSite;
    /**
     * requestCode starts at -1; flow_id and cancelReasonId start at 0.
     */
    private int requestCode = -1, flow_id = 0, cancelReasonId;
    private long order_id;
    private boolean isShowPostcodeInvalidate = false;
    /**
     * Public, so direct assignment and setIsShippingAddress both write this same field.
     */
    public boolean isShippingAddress = true;
    public boolean mSensitiveDataPage;
    /**
     * The empty-string default keeps getPreview_token from returning null unless null is set
     * explicitly.
     */
    private String preview_token = "";
    private String title, subtitle;
    /**
     * A drawable resource id; ShippingInfoLauncher sets it only when the id is above 0, so it
     * otherwise stays 0.
     */
    @DrawableRes private int subtitleIcon;
    /**
     * Written by setCardToken or by direct assignment; with no getter, readers use the field
     * itself.
     */
    public String mCardToken;

    public boolean isConsiderAddressChangeSite() {
        return mConsiderAddressChangeSite;
    }

    public void setConsiderAddressChangeSite(boolean considerAddressChangeSite) {
        mConsiderAddressChangeSite = considerAddressChangeSite;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSubtitleIcon() {
        return subtitleIcon;
    }

    public void setSubtitleIcon(int subtitleIcon) {
        this.subtitleIcon = subtitleIcon;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(long deliveryId) {
        this.deliveryId = deliveryId;
    }

    public boolean isFromCheckout() {
        return isFromCheckout;
    }

    public void setFromCheckout(boolean fromCheckout) {
        isFromCheckout = fromCheckout;
    }

    public boolean isShowDefaultEntrance() {
        return isShowDefaultEntrance;
    }

    public void setShowDefaultEntrance(boolean showDefaultEntrance) {
        isShowDefaultEntrance = showDefaultEntrance;
    }

    public boolean isShowSmsRewardEntrance() {
        return isShowSmsRewardEntrance;
    }

    public void setShowSmsRewardEntrance(boolean showSmsRewardEntrance) {
        isShowSmsRewardEntrance = showSmsRewardEntrance;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getFlow_id() {
        return flow_id;
    }

    public void setFlow_id(int flow_id) {
        this.flow_id = flow_id;
    }

    public String getPreview_token() {
        return preview_token;
    }

    public void setPreview_token(String preview_token) {
        this.preview_token = preview_token;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public boolean isShowPostcodeInvalidate() {
        return isShowPostcodeInvalidate;
    }

    public void setShowPostcodeInvalidate(boolean showPostcodeInvalidate) {
        isShowPostcodeInvalidate = showPostcodeInvalidate;
    }

    public int getCancelReasonId() {
        return cancelReasonId;
    }

    public void setCancelReasonId(int cancelReasonId) {
        this.cancelReasonId = cancelReasonId;
    }

    public boolean isShippingAddress() {
        return isShippingAddress;
    }

    public void setIsShippingAddress(boolean isShippingAddress) {
        this.isShippingAddress = isShippingAddress;
    }

    public void setCardToken(String mCardToken){
        this.mCardToken = mCardToken;
    }
}
