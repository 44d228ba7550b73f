package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The shop server replacement over its wire format, as the app's signing interceptor sends it:
 * POST form field {@code p} with JSON, {@code sign}/{@code sign1} md5 headers.
 */
public class ShopServerTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private ShopServer server;
    private Properties settings;
    private int status;

    @Before
    public void setUp() throws IOException {
        server = ShopServer.start(0);
        settings = ShopServer.loadSettings();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private JsonObject post(String path, String p, String sign, String sign1) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("sign", sign).header("sign1", sign1)
                .POST(HttpRequest.BodyPublishers.ofString("p=" + URLEncoder.encode(p, StandardCharsets.UTF_8)))
                .build();
        HttpResponse<String> res = http.send(req, HttpResponse.BodyHandlers.ofString());
        status = res.statusCode();
        return JsonParser.parseString(res.body()).getAsJsonObject();
    }

    /** A call signed as the app signs it; the token is the session's (null for none). */
    private JsonObject call(String path, String token, Object... kv) throws Exception {
        JsonObject p = J.o(kv);
        p.addProperty("timestamp", System.currentTimeMillis());
        if (token != null) {
            p.addProperty("user_token", token);
        }
        String json = p.toString();
        return post(path, json, ShopServer.md5(settings.getProperty("secret_one") + json),
                ShopServer.md5(settings.getProperty("server_url") + json));
    }

    private static JsonObject data(JsonObject reply) {
        assertEquals(reply.toString(), 200, reply.get("code").getAsInt());
        return reply.getAsJsonObject("data");
    }

    private String guest() throws Exception {
        return data(call("account/guestLogin", null)).getAsJsonObject("user_info").get("user_token").getAsString();
    }

    private static String summary(JsonObject reply, String type) {
        for (JsonElement e : reply.getAsJsonArray("summary")) {
            if (type.equals(e.getAsJsonObject().get("type").getAsString())) {
                return e.getAsJsonObject().get("value").getAsString();
            }
        }
        return null;
    }

    @Test
    public void refusesBadSignatures() throws Exception {
        String json = "{\"user_id\":0}";
        String sign = ShopServer.md5(settings.getProperty("secret_one") + json);
        String sign1 = ShopServer.md5(settings.getProperty("server_url") + json);
        assertEquals(200, post("config", json, sign, sign1).get("code").getAsInt());

        JsonObject tampered = post("config", "{\"user_id\":1}", sign, sign1);
        assertEquals(403, status);
        assertEquals(403, tampered.get("code").getAsInt());
        post("config", json, sign, ShopServer.md5("other" + json));
        assertEquals(403, status);
        post("config", json, ShopServer.md5(json), sign1);
        assertEquals(403, status);
    }

    @Test
    public void signsInByEmailAndPasswordOnly() throws Exception {
        String guest = guest();
        data(call("cart/add", guest, "product_id", "2001", "sku_id", "200101", "quantity", "1"));

        assertEquals(Call.LOGIN_FAILED, call("account/emailLogin", guest, "email", "demo@example.com",
                "password", "wrong-password").get("code").getAsInt());
        assertEquals(Call.LOGIN_FAILED, call("account/emailLogin", guest, "email", "nobody@example.com",
                "password", "demo1234").get("code").getAsInt());

        JsonObject login = data(call("account/emailLogin", guest, "email", "Demo@Example.com", "password", "demo1234"));
        assertEquals(1, login.get("is_login").getAsInt());
        String token = login.getAsJsonObject("user_info").get("user_token").getAsString();
        // The guest's bag came along.
        JsonObject cart = data(call("cart_new", token));
        assertEquals(1, cart.getAsJsonObject("cart_info").get("total_quantity").getAsInt());

        data(call("account/logout", token));
        assertEquals(Call.TOKEN_EXPIRED, call("cart_new", token).get("code").getAsInt());
    }

    @Test
    public void worksOutCartTotals() throws Exception {
        String t = guest();
        data(call("cart/add", t, "product_id", "1001", "sku_id", "100101", "quantity", "1"));
        JsonObject cart = data(call("cart_new", t));
        // 19.99: below the 39.00 free-shipping line, so 4.99 shipping, and 6 % US tax.
        assertEquals("$19.99", summary(cart, "subtotal"));
        assertEquals("$4.99", summary(cart, "estimated_shipping"));
        assertEquals("$1.20", summary(cart, "estimated_sales_tax"));
        assertEquals("26.18", cart.getAsJsonObject("cart_info").get("total_amount").getAsString());

        data(call("cart/add", t, "product_id", "1001", "sku_id", "100101", "quantity", "1"));
        data(call("cart/add", t, "product_id", "2001", "sku_id", "200101", "quantity", "1"));
        cart = data(call("cart_new", t, "coupon", "welcome10"));
        // 48.97 - 10 % (4.90) = 44.07, free shipping, tax 2.64.
        assertEquals("-$4.90", summary(cart, "discount"));
        assertEquals("Free", summary(cart, "estimated_shipping"));
        assertEquals("46.71", cart.getAsJsonObject("cart_info").get("total_amount").getAsString());
        assertEquals("WELCOME10", cart.getAsJsonObject("satisfied_promo_code").get("promocode_value").getAsString());

        cart = data(call("cart_new", t, "coupon", "SAVE5"));
        assertEquals("-$5.00", summary(cart, "discount"));
        assertTrue(data(call("cart_new", t, "coupon", "NOPE")).get("code_apply_fail_tips").getAsString().contains("not valid"));

        // Quantities change by the amount sent; SAVE5 then misses its 30.00 minimum (28.98).
        data(call("cart/update", t, "sku_id", "100101", "quantity", "-1"));
        cart = data(call("cart_new", t, "coupon", "SAVE5"));
        assertEquals(2, cart.getAsJsonObject("cart_info").get("total_quantity").getAsInt());
        assertTrue(cart.get("code_apply_fail_tips").getAsString().contains("30.00"));
        assertEquals(null, summary(cart, "discount"));
        // More than the stock is refused.
        assertEquals(4002, call("cart/add", t, "product_id", "1001", "sku_id", "100101", "quantity", "8").get("code").getAsInt());
        assertEquals(4002, call("cart/add", t, "product_id", "1001", "sku_id", "100106", "quantity", "1").get("code").getAsInt());
    }

    @Test
    public void placesOrdersFromTheCart() throws Exception {
        String t = guest();
        assertEquals(Call.BAD_REQUEST, call("app/pay", t, "payment_type", "creditcard").get("code").getAsInt());
        data(call("cart/add", t, "product_id", "3011", "sku_id", "301101", "quantity", "2"));
        assertTrue(call("app/pay", t, "payment_type", "creditcard").get("message").getAsString().contains("address"));

        JsonArray values = new JsonArray();
        String[][] form = {{"first_name", "Ann"}, {"last_name", "Lee"}, {"phone", "5550001111"},
                {"address_line1", "1 Main St"}, {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "787"}};
        for (String[] f : form) {
            values.add(J.o("type", f[0], "value", f[1]));
        }
        assertEquals(Call.BAD_POSTCODE, call("users/addresses/store", t, "country_code", "US", "values", values.toString())
                .get("code").getAsInt());
        values.get(6).getAsJsonObject().addProperty("value", "78701");
        data(call("users/addresses/store", t, "country_code", "US", "values", values.toString()));

        // A card payment is a billing service: the order is placed and stays unpaid.
        JsonObject pay = call("app/pay", t, "payment_type", "creditcard");
        assertEquals(Call.CHECKOUT_STOPPED, pay.get("code").getAsInt());
        long orderId = pay.getAsJsonObject("data").get("order_id").getAsLong();
        assertEquals(0, data(call("cart_new", t)).getAsJsonObject("cart_info").get("total_quantity").getAsInt());
        JsonObject detail = data(call("order/detail", t, "order_id", orderId));
        assertEquals("Unpaid", detail.get("current_status_display").getAsString());
        // 2 x 12.99 = 25.98 + 4.99 shipping + 1.56 tax.
        assertEquals("$32.53", detail.get("total_amount").getAsString());
        // Only one of the three sleepsuits is left.
        assertEquals(4002, call("cart/add", t, "product_id", "3011", "sku_id", "301101", "quantity", "2").get("code").getAsInt());

        server.markPaid(orderId);
        JsonObject orders = data(call("order/myprocessing", t, "last_id", "0", "page_size", "10"));
        assertEquals("processing", orders.getAsJsonArray("list").get(0).getAsJsonObject().get("current_status").getAsString());
        assertEquals(200, call("order/apply_cancel", t, "order_id", orderId, "cancel_reason_id", "1").get("code").getAsInt());
        data(call("cart/add", t, "product_id", "3011", "sku_id", "301101", "quantity", "3"));

        // Cash on delivery goes ahead without a billing service.
        JsonObject cod = data(call("app/pay", t, "payment_type", "cod"));
        JsonObject confirm = data(call("order/confirm", t, "order_id", cod.get("order_id").getAsLong()));
        assertEquals(ShopServer.md5(settings.getProperty("secret_two") + confirm.get("total_amount").getAsString()
                + confirm.get("order_id").getAsString()), confirm.get("sign_code").getAsString());
        assertEquals(2, data(call("order/myorders", t, "last_id", "0", "page_size", "10")).get("total_count").getAsInt());
    }
}
