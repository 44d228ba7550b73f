package com.sytavel.obmeza.ui.productdetail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void productPageShowsTheServersProductAndAddsTheChosenSkuToTheBag() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsGuest();
        // Opened as ProductLauncherBuilder opens it for a chosen colour and size (Pink, 2-3Y).
        Intent intent = new Intent().putExtra("product_id", 1001L).putExtra("skuid", 100101L);
        ProductDetailActivity2 activity = Robolectric.buildActivity(ProductDetailActivity2.class, intent).setup().get();
        ShopTestSupport.waitFor("product name", () -> shows(activity.getWindow().getDecorView(), "Floral Twirl Dress"));

        // A moment later (taps closer than 400 ms count as one), the bottom button adds it.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_add_to_cart).performClick();
        ShopTestSupport.waitFor("sku in the bag", () -> bagQuantityOf(100101L) == 1);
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
