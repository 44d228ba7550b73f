package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class BrandCodeUrlHelperTest {

    @Test
    public void appendBrandCodeAlwaysAddsTheParameter() {
        BrandCodeUrlHelper h = BrandCodeUrlHelper.INSTANCE;
        assertEquals("https://a/p?activity_brand_code=kids", h.appendBrandCode("https://a/p", "kids"));
        assertEquals("https://a/p?x=1&activity_brand_code=kids", h.appendBrandCode("https://a/p?x=1", "kids"));
        assertEquals("https://a/p?activity_brand_code=kids", h.appendBrandCode("https://a/p?", "kids"));
        assertEquals("https://a/p?x=1&activity_brand_code=", h.appendBrandCode("https://a/p?x=1", null));
        assertEquals("", h.appendBrandCode("", "kids"));
        assertNull(h.appendBrandCode(null, "kids"));
    }

    @Test
    public void addBrandCodeParamLeavesTheUrlWithoutACode() {
        BrandCodeUrlHelper h = BrandCodeUrlHelper.INSTANCE;
        assertEquals("https://a/p?x=1&brand_code=kids", h.addBrandCodeParam("https://a/p?x=1", "kids"));
        assertEquals("https://a/p?brand_code=kids", h.addBrandCodeParam("https://a/p", "kids"));
        assertEquals("https://a/p?x=1", h.addBrandCodeParam("https://a/p?x=1", ""));
    }
}
