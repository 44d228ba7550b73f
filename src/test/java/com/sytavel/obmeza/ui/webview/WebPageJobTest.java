package com.sytavel.obmeza.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.lang.reflect.Method;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import server.ShopServer;

/** A web page opens with the URL it was launched with, and its JS bridge answers for the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class WebPageJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pageOpensTheUrlAndTheBridgeAnswers() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewLauncher(from).setUrl("https://www.shop.example/article/points_rules")
                .setEntryPage("obmeza://pat_points").launchWebView();
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        PatWebViewAct page = Robolectric.buildActivity(PatWebViewAct.class, intent).setup().get();

        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.webview_frame)).getChildAt(0);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("https://www.shop.example/article/points_rules"));
        JSONObject info = new JSONObject(URLDecoder.decode(shadow.getLastAdditionalHttpHeaders().get("pp-app-info"), "UTF-8"));
        assertEquals(String.valueOf(ObmezaApplication.getUid()), info.getString("USER_ID"));

        Object bridge = shadow.getJavascriptInterface("ObmeZa");
        Method lastUrl = bridge.getClass().getMethod("LAST_URL");
        lastUrl.setAccessible(true);
        assertEquals("obmeza://pat_points", lastUrl.invoke(bridge));
    }

    @Test
    public void aLinkToAnotherSiteGetsNeitherTheBridgeNorTheSession() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new WebViewLauncher(from).setUrl("https://www.shop.example/article/help").launchWebView();
        PatWebViewAct page = Robolectric.buildActivity(PatWebViewAct.class,
                Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.webview_frame)).getChildAt(0);
        ShadowWebView shadow = Shadows.shadowOf(web);
        String token = ObmezaApplication.getUserToken();
        page.onActivityResult(1, Activity.RESULT_OK, null);
        assertTrue(shadow.getLastEvaluatedJavascript().contains(token));

        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://forum.other.example/thread/1");
        page.onActivityResult(1, Activity.RESULT_OK, null);
        assertNull(shadow.getJavascriptInterface("ObmeZa"));
        assertNull(shadow.getLastAdditionalHttpHeaders().get("pp-app-info"));
        assertFalse(shadow.getLastEvaluatedJavascript().contains(token));
    }
}
