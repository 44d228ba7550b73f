package com.selvenor.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import imageutil.DeviceMetrics;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlRulesTest {

    @Test
    public void shopImagesMoveToTheCdnWithFormatAndSize() {
        ImageUrlUtils.setCdnHost("cdn.test");
        // Shop images keep their path on the CDN host and become webp; a gif stays gif unless
        // webp is asked for.
        assertEquals("https://cdn.test/p/a.png?f=webp",
                ImageUrlUtils.getImageUrl(" http://shopstatic.host/p/a.png "));
        assertEquals("https://cdn.test/p/a.png?f=webp&s=300x0",
                ImageUrlUtils.getResizedImageUrl("https://cdn.shop.example/p/a.png", 300));
        assertEquals("https://cdn.test/p/b.gif?f=gif&s=120x0",
                ImageUrlUtils.getImageUrlWithOptions("https://shopstatic.x/p/b.gif", 120, false));
        assertEquals("https://cdn.test/p/b.gif?f=webp",
                ImageUrlUtils.getImageUrlWithOptions("https://shopstatic.x/p/b.gif", 0, true));
        // Other hosts pass through trimmed; anything but a String gives "".
        assertEquals("https://other.host/c.jpg", ImageUrlUtils.getResizedImageUrl(" https://other.host/c.jpg", 300));
        assertEquals("", ImageUrlUtils.getImageUrl(42));
        // An empty host keeps the one set before.
        ImageUrlUtils.setCdnHost("");
        assertEquals("https://cdn.test/q.jpg?f=webp", ImageUrlUtils.getImageUrl("https://shopstatic.h/q.jpg"));
    }

    @Test
    public void sizeBucketFollowsTheShareOfScreenWidth() {
        int w = DeviceMetrics.getScreenWidth();
        assertEquals(ImageSizeHelper.getLargeSize(), ImageSizeHelper.pickSize((int) Math.ceil(0.6 * w)));
        assertEquals(ImageSizeHelper.getMediumSize(), ImageSizeHelper.pickSize((int) Math.ceil(0.4 * w)));
        assertEquals(ImageSizeHelper.getSmallSize(), ImageSizeHelper.pickSize((int) Math.ceil(0.2 * w)));
        assertEquals(ImageSizeHelper.getTinySize(), ImageSizeHelper.pickSize((int) Math.ceil(0.2 * w) - 1));
        assertEquals(1300, ImageSizeHelper.getLargeSize());
        assertEquals(220, ImageSizeHelper.getTinySize());
    }
}
