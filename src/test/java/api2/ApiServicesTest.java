package api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.network.retrofit.interceptor.SignatureInterceptor;
import com.sytavel.obmeza.utils.Util;

import config.api.ApiEndpoints;

import java.net.URI;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.ShopServer;

/**
 * The app's own client stack (ApiServices: signing interceptor, envelope converter, Retrofit services)
 * against the shop server replacement on the port the app's settings name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class ApiServicesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(URI.create(ApiEndpoints.getProductUrl()).getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void requestsAreSentAsOneSignedJsonField() throws Exception {
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().guestLogin().blockingFirst());
        Request request = new Request.Builder().url(ApiEndpoints.getProductUrl() + "cart/add")
                .post(new FormBody.Builder().add("sku_id", "7").add("long/quantity", "2").build()).build();
        Request signed = new SignatureInterceptor().signRequest(request);
        FormBody form = (FormBody) signed.body();
        assertEquals(1, form.size());
        String p = form.value(0);
        JSONObject json = new JSONObject(p);
        // Typed names lose their prefix; the session is added to every call but sign-in calls.
        assertEquals("7", json.getString("sku_id"));
        assertTrue(p.contains("\"quantity\":2"));
        assertEquals(ObmezaApplication.getUserToken(), json.getString("user_token"));
        assertEquals(Util.md5(ApiEndpoints.getSecretOne() + p), signed.header("sign"));
        assertEquals(Util.md5(ApiEndpoints.getServerUrl() + p), signed.header("sign1"));
    }

    @Test
    public void signedCallsSignInAndRefuseAWrongPassword() throws Exception {
        LoginAndRegisterResponse guest = ApiServices.getAccountService().guestLogin().blockingFirst();
        assertTrue(guest.getUserInfo().user_id > 0);
        ObmezaApplication.onLoginSuccess(guest);

        String email = "ada" + System.nanoTime() + "@example.com";
        LoginAndRegisterResponse member = ApiServices.getAccountService()
                .register(email, "secret12", null, "Ada", "Lee", null, 1, 0, null, null, null, 0, null).blockingFirst();
        assertEquals(1, member.is_login);
        try {
            ApiServices.getAccountService().normalLogin(email, "wrong-password", null, null, null, 0, null, 0).blockingFirst();
            fail("a wrong password signs in");
        } catch (ApiException e) {
            assertEquals("The e-mail or password is incorrect", e.getErrorMessage());
        }
        assertEquals(member.getUserInfo().user_id, ApiServices.getAccountService()
                .normalLogin(email, "secret12", null, null, null, 0, null, 0).blockingFirst().getUserInfo().user_id);
    }

    @Test
    public void cartTotalsAndAnOrderFromTheCart() throws Exception {
        ObmezaApplication.onLoginSuccess(ApiServices.getAccountService().guestLogin().blockingFirst());
        ApiServices.getCartService().addToCart(0, 3011, 301101, 2, 0, "cart", 0, 0, null).blockingFirst();
        CartResponse cart = ApiServices.getCartService().getCartInfo2(0, null, 0, null, null, null).blockingFirst();
        // 2 x 12.99 = 25.98, 4.99 shipping below the free-shipping line, 6 % tax (1.56).
        assertEquals("32.53", cart.cart_info.total_amount);

        JSONArray values = new JSONArray();
        String[][] form = {{"first_name", "Ann"}, {"last_name", "Lee"}, {"phone", "5550001111"},
                {"address_line1", "1 Main St"}, {"city", "Austin"}, {"state", "Texas"}, {"zip_code", "78701"}};
        for (String[] f : form) {
            values.put(new JSONObject().put("type", f[0]).put("value", f[1]));
        }
        ApiServices.getAccountService().saveAddress(0, 1, "US", "United States", "1", 0, values).blockingFirst();
        long orderId = ApiServices.getPaymentService().requestPay(null, 0, 0, null, 0, null, null, null, null, null, 0,
                null, null, 0, "cod", null, null, null, null, null, null, 0, 0, 0, null, null, null, null, null, null,
                null, 0).blockingFirst().orderID;
        assertEquals("$32.53", ApiServices.getOrderService().getOrderDetail(orderId, 0).blockingFirst().total_amount);
        assertEquals(0, ApiServices.getCartService().getCartInfo2(0, null, 0, null, null, null).blockingFirst()
                .cart_info.total_quantity);
    }
}
