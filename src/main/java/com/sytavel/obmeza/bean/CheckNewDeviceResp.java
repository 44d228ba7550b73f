/*
 * Carries an is_new_device int; the varargs constructor ignores its arguments, leaving it at 0.
 */
package com.sytavel.obmeza.bean;

public class CheckNewDeviceResp {
    public int is_new_device = 0;

    public CheckNewDeviceResp(String... address) {
    }

    public CheckNewDeviceResp(int is_new_device) {
        this.is_new_device = is_new_device;
    }
}
