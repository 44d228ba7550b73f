/*
 * Serializable alert payload with a button title, a message and a shipping info URL, exposed
 * through plain getters and setters.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class ShippingAlertResponse implements Serializable {

    /**
     * button_title : OK
     * message : This product is only be shipped to USA.
     * shipping_info_url :
     */

    private String button_title;
    private String message;
    private String shipping_info_url;

    public String getButton_title() {
        return button_title;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShipping_info_url() {
        return shipping_info_url;
    }

    public void setShipping_info_url(String shipping_info_url) {
        this.shipping_info_url = shipping_info_url;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes after its name, and a null field prints as null
        // inside them, for example message='null'.
        return "shipping_alert{" +
                "button_title='" + button_title + '\'' +
                ", message='" + message + '\'' +
                ", shipping_info_url='" + shipping_info_url + '\'' +
                '}';
    }
}
