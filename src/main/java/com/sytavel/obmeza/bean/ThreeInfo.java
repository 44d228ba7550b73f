/*
 * Package-private holder pairing a new DeviceData with BrowserData built from the given height and
 * width.
 */
package com.sytavel.obmeza.bean;

class ThreeInfo {

    public final DeviceData device_data = new DeviceData();
    public final BrowserData browser_data;

    public ThreeInfo(int height, int width) {
        browser_data = new BrowserData(height, width);
    }
}
