package com.sytavel.obmeza.flutter;

import static com.sytavel.obmeza.ShopTestSupport.signInAsGuest;
import static com.sytavel.obmeza.ShopTestSupport.startServer;
import static com.sytavel.obmeza.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytavel.obmeza.core.ObmezaApplication;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopServer;

/**
 * A Flutter page's request goes to the shop server signed like the app's own, and the reply data
 * comes back to the page as plain maps and lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class FlutterRequestHelperTest {

    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = startServer();
        signInAsGuest();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pageRequestsReachTheShopServer() {
        List<Object> replies = Collections.synchronizedList(new ArrayList<>());
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object reply) {
                replies.add(reply);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("not implemented");
            }
        };

        // Without arguments nothing is sent and nothing answered.
        FlutterRequestHelper.request(new MethodCall("request", null), result);

        Map<String, Object> args = new HashMap<>();
        args.put("api_url", "/searches/hot_words");
        args.put("param", new HashMap<>(Collections.singletonMap("source", "flutter")));
        FlutterRequestHelper.request(new MethodCall("request", args), result);
        waitFor("the server's reply", () -> !replies.isEmpty());

        assertEquals(1, replies.size());
        Map<?, ?> data = (Map<?, ?>) replies.get(0);
        assertFalse(data.containsKey("errorMsg"));
        List<?> hotWords = (List<?>) data.get("hot_words");
        assertFalse(hotWords.isEmpty());
        Map<?, ?> first = (Map<?, ?>) hotWords.get(0);
        assertTrue(String.valueOf(first.get("action")).startsWith("obmeza://?action=search&keyword="));
    }
}
