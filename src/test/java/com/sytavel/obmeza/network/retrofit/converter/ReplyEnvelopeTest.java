package com.sytavel.obmeza.network.retrofit.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;
import com.sytavel.obmeza.bean.AdsWrapper;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.network.retrofit.base.ApiException;

import config.api.ApiEndpoints;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The reply envelope {code, message, status, pat_code, data|content} as the app's response
 * converter reads it, over HTTP from a local server that the app's settings point at.
 */
public class ReplyEnvelopeTest {
    interface Api {
        @FormUrlEncoded
        @POST("ads_source")
        Observable<AdsWrapper> getAdsInfo(@Field("adlink_id") String adLinkId);

        @FormUrlEncoded
        @POST("cart/add")
        Observable<CartAddResultBean> addToCart(@Field("sku") String sku);
    }

    private HttpServer server;
    private volatile String reply;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("obmeza.product_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void tearDown() {
        System.clearProperty("obmeza.product_url");
        server.stop(0);
    }

    private Api api() {
        Gson gson = new Gson();
        return new Retrofit.Builder()
                .baseUrl(ApiEndpoints.getProductUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
                    }
                })
                .build()
                .create(Api.class);
    }

    private ApiException failure(String json) {
        reply = json;
        try {
            api().getAdsInfo("x").blockingFirst();
        } catch (ApiException e) {
            return e;
        }
        fail("no ApiException for " + json);
        return null;
    }

    @Test
    public void successReplyHandsOverItsDataOnly() {
        reply = "{\"code\":200,\"message\":\"ok\",\"data\":{\"ads_info\":{\"utm_source\":\"fb\"}}}";
        assertEquals("fb", api().getAdsInfo("x").blockingFirst().adsInfo.utm_source);

        // code 0 with status "200" also succeeds; the payload may come as "content", and an empty
        // object inside it is read as null.
        reply = "{\"code\":0,\"status\":\"200\",\"content\":{\"ads_info\":{}}}";
        AdsWrapper wrapper = api().getAdsInfo("x").blockingFirst();
        assertNotNull(wrapper);
        assertNull(wrapper.adsInfo);
    }

    @Test
    public void failedReplyBecomesApiException() {
        ApiException e = failure("{\"code\":500,\"status\":\"200\",\"message\":\"busy\",\"pat_code\":1001,\"data\":{\"refresh\":1}}");
        assertEquals(500, e.getErrorCode());
        assertEquals("busy", e.getErrorMessage());
        assertTrue(e.isSubCode1001());
        assertNotNull(e.getData());

        e = failure("{\"code\":1001,\"message\":\"token expired\"}");
        assertTrue(e.isCode1001());
        assertNull(e.getData());

        // code 0 succeeds only with status "200".
        assertEquals(0, failure("{\"code\":0,\"message\":\"no status\"}").getErrorCode());
    }

    @Test
    public void appConverterFactoryReadsValuesLeniently() {
        // The factory the app's Retrofit instances use (GsonUtils' adapters): numbers given as text
        // are read, text that is no number and null give 0, and a number is accepted where text is
        // expected. A null member is dropped when the data is re-serialized, so it stays null.
        reply = "{\"code\":200,\"data\":{\"tips\":null,\"is_luna_product\":\"1\",\"cart_id\":\"12\","
                + "\"limited_offer_info\":5,\"root_category_name_en\":\"Tops\"}}";
        Api lenient = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.getProductUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(Api.class);
        CartAddResultBean bean = lenient.addToCart("1").blockingFirst();
        assertNull(bean.tips);
        assertEquals(1, bean.is_luna_product);
        assertEquals(12L, bean.cartId);
        assertEquals("5", bean.limited_offer_info);
        assertEquals("Tops", bean.root_category_name_en);

        reply = "{\"code\":200,\"data\":{\"is_luna_product\":\"yes\",\"cart_id\":null}}";
        bean = lenient.addToCart("1").blockingFirst();
        assertEquals(0, bean.is_luna_product);
        assertEquals(0L, bean.cartId);
    }

    @Test
    public void aNumberGivenAsTrueReadsAsZeroAndTheRestStillReads() {
        reply = "{\"code\":200,\"data\":{\"is_luna_product\":true,\"cart_id\":\"12\"}}";
        CartAddResultBean bean = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.getProductUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .build()
                .create(Api.class).addToCart("1").blockingFirst();
        assertEquals(0, bean.is_luna_product);
        assertEquals(12L, bean.cartId);
    }
}
