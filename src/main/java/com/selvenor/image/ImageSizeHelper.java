/*
 * Maps a requested pixel size to one of four fixed tiers by comparing it with fractions of the
 * screen width. miniSize is reachable only through getMiniSize.
 */
package com.selvenor.image;

import imageutil.DeviceMetrics;

public class ImageSizeHelper {
    static int mediumSize = 500;
    static int largeSize = 1300;
    static int smallSize = 350;
    static int tinySize = 220;
    static int miniSize = 120;

    public static int pickSize(int size) {
        int w = DeviceMetrics.getScreenWidth();
        // On a screen 1080 wide the cut-offs are 648, 432 and 216, so 700 gives 1300, 500 gives
        // 500, 300 gives 350 and 100 gives 220.
        if (size >= 0.6 * w) {
            return getLargeSize();
        } else if (size >= 0.4 * w) {
            return getMediumSize();
        } else if (size >= 0.2 * w) {
            return getSmallSize();
        } else {
            return getTinySize();
        }
    }

    public static int getMediumSize() {
        return mediumSize;
    }

    public static int getSmallSize() {
        return smallSize;
    }

    public static int getTinySize() {
        return tinySize;
    }

    public static int getMiniSize() {
        return miniSize;
    }

    public static int getLargeSize() {
        return largeSize;
    }
}
