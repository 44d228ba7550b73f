package com.sytavel.obmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * How obmeza:// links are read: the action apart from its parameters, encoded urls, the page a
 * link opens for tracking, plain query text, and the campaign values a link leaves in the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class DeepLinkUtilsTest {

    @Test
    public void actionAndParamsOfAppLinks() {
        DeepLinkUtils.DeepLinkData data =
                DeepLinkUtils.parseUrl("  obmeza://?action=product_detail&product_id=5&product_id=6 ");
        assertEquals("product_detail", data.action);
        assertEquals("5", data.params.get("product_id"));
        assertFalse(data.params.containsKey("action"));
        assertTrue(data.hasParams);
        assertFalse(DeepLinkUtils.parseUrl("obmeza://?action=home").hasParams);

        assertNull(DeepLinkUtils.parseUrl(""));
        assertNull(DeepLinkUtils.parseUrl("https://shop.example/?action=home"));
        DeepLinkUtils.DeepLinkData opaque = DeepLinkUtils.parseUrl("obmeza:home");
        assertNotNull(opaque);
        assertNull(opaque.action);
        assertTrue(opaque.params.isEmpty());

        String encoded = Base64.encodeToString("https://shop.example/a?b=1".getBytes(), Base64.NO_WRAP);
        assertEquals("https://shop.example/a?b=1", DeepLinkUtils.parseObmezaUri(Uri.parse(
                "obmeza://?action=web&isEnCode=TRUE&url=" + Uri.encode(encoded))).params.get("url"));
        assertEquals(encoded, DeepLinkUtils.parseObmezaUri(Uri.parse(
                "obmeza://?action=web&isEnCode=no&url=" + Uri.encode(encoded))).params.get("url"));

        assertEquals("1", DeepLinkUtils.getUrlParam("obmeza://?action=x&a=1", "a"));
        assertEquals("", DeepLinkUtils.getUrlParam("obmeza://?action=x&a=1", "action"));
        assertEquals("", DeepLinkUtils.getUrlParam("web://?a=1", "a"));
    }

    @Test
    public void pageALinkOpens() {
        assertEquals("obmeza://product_detail/5",
                DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=PRODUCT_DETAIL&product_id=5")));
        assertEquals("obmeza://custom/event_detail/9",
                DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=custom_activity&activity_id=9")));
        assertEquals("obmeza://category/3",
                DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=category_detail&category_id=3")));
        assertEquals("obmeza://category/8",
                DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=category_detail&category_id=3&subcategory_id=8")));
        assertEquals("obmeza://life/featured", DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=post_life")));
        assertEquals("obmeza://home", DeepLinkUtils.getTargetUrl(Uri.parse("obmeza://?action=nothing_known")));
        assertEquals("obmeza://home", DeepLinkUtils.getTargetUrl(Uri.parse("https://shop.example/?action=post_life")));

        assertEquals("category_detail", DeepLinkUtils.getTargetPage(Uri.parse("obmeza://?action=category_detail")));
        assertEquals("home", DeepLinkUtils.getTargetPage(Uri.parse("obmeza://?action=post_life")));
        assertEquals("home", DeepLinkUtils.getTargetPage(null));
    }

    @Test
    public void plainQueryText() {
        DeepLinkUtils.DeepLinkData data = DeepLinkUtils.parseQuery("page?u=a=b&flag&k=1&k=2&q=a%20b");
        assertEquals("a=b", data.params.get("u"));
        assertFalse(data.params.containsKey("flag"));
        assertEquals("2", data.params.get("k"));
        assertEquals("a b", data.params.get("q"));
        assertTrue(DeepLinkUtils.parseQuery("page").params.isEmpty());
        assertNull(DeepLinkUtils.parseQuery(""));

        assertTrue(DeepLinkUtils.getQueryParams(Uri.parse("obmeza:home")).isEmpty());
        assertTrue(DeepLinkUtils.getQueryParams(null).isEmpty());
    }

    @Test
    public void pushBranchLinkKeepsItsAppLink() {
        String link = DeepLinkUtils.convertBranchLink(
                "obmeza://?action=product_detail&product_id=5/branchlink/https://shop.app.link/x?ch=push");
        DeepLinkUtils.DeepLinkData data = DeepLinkUtils.parseQuery(link);
        assertEquals("push", data.params.get("ch"));
        assertEquals("obmeza://?action=product_detail&product_id=5", data.params.get("$deeplink_path"));
    }

    @Test
    public void campaignValuesOfALinkAreKept() {
        HashMap<String, String> params = DeepLinkUtils.applyTrackingParams(
                Uri.parse("obmeza://?action=home&media_source=mail&channel=push_7&ex_id=x42"));
        assertEquals("mail", params.get("media_source"));
        assertEquals("push_7", AppLocalConfig.getInstance().getChannel());
        assertEquals("x42", AppLocalConfig.getInstance().getExId());

        DeepLinkUtils.applyTrackingParams(Uri.parse("obmeza://?action=home&media_source=mail"));
        assertEquals("mail", AppLocalConfig.getInstance().getChannel());
    }
}
