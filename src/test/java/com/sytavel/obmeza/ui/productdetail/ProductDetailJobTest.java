package com.sytavel.obmeza.ui.productdetail;

import static com.sytavel.obmeza.ShopTestSupport.find;
import static com.sytavel.obmeza.ShopTestSupport.shows;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.CartSku;
import com.sytavel.obmeza.bean.CartSkuGroup;
import com.sytavel.obmeza.core.ObmezaApplication;

import api2.ApiServices;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class ProductDetailJobTest {
    private ShopServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }
    @Test
    public void productPageShowsTheServersProductAndAddsTheChosenSizeToTheBag() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        // Opened as a product cell opens it: the first colour (Pink) comes chosen, the size is the user's.
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class,
                new Intent().putExtra("product_id", 1001L)).setup().get();
        View page = activity.getWindow().getDecorView();
        ShopTestSupport.waitFor("product name", () -> shows(page, "Floral Twirl Dress"));
        ShopTestSupport.waitFor("size chips", () -> shows(page, "4-5Y"));

        // A moment later (taps closer than 400 ms count as one) each tap: the size, then the bottom button.
        ((View) find(page, x -> x instanceof TextView && "4-5Y".contentEquals(((TextView) x).getText())).getParent()).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        ShopTestSupport.waitFor("Pink 4-5Y in the bag", () -> bagQuantityOf(100102L) == 1);
    }

    private static int bagQuantityOf(long skuId) {
        CartResponse cart = ApiServices.cartService().getCartInfo2(0, null, 0, null, null, null).blockingFirst();
        int n = 0;
        if (cart.cart_records != null) {
            for (CartSkuGroup group : cart.cart_records) {
                if (group.getMatched_products() == null) {
                    continue;
                }
                for (CartSku sku : group.getMatched_products()) {
                    n += sku.getSku_id() == skuId ? sku.getQuantity() : 0;
                }
            }
        }
        return n;
    }
}
