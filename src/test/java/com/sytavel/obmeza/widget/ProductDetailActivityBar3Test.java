package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Products;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityBar3Test {

    private static Products product(String price, String storePrice, String discount) {
        Products product = new Products();
        product.price = price;
        product.store_price = storePrice;
        product.product_discount = discount;
        return product;
    }

    @Test
    public void priceShowsTheOriginalPriceOnlyWhenHigherAndTheDiscountWithOneMinusSign() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivityBar3 bar = new ProductDetailActivityBar3(activity);
        TextView eventPrice = bar.findViewById(R.id.event_price);
        TextView msrp = bar.findViewById(R.id.msrp);
        TextView discount = bar.findViewById(R.id.discount);

        bar.refreshPrice(product(" 12.99 ", "20", "30%"));
        assertEquals("$12.99", eventPrice.getText().toString());
        assertEquals("$20", msrp.getText().toString());
        assertEquals(View.VISIBLE, msrp.getVisibility());
        assertNotEquals(0, msrp.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("-30%", discount.getText().toString());
        assertEquals(View.VISIBLE, discount.getVisibility());

        // An original price that is not higher hides it; a zero discount hides the badge.
        bar.refreshPrice(product("12", "12", "-0%"));
        assertEquals(View.GONE, msrp.getVisibility());
        assertEquals("-0%", discount.getText().toString());
        assertEquals(View.GONE, discount.getVisibility());

        // A price that is not a plain decimal leaves the original price as it was.
        bar.refreshPrice(product("1,299", "2000", "10%"));
        assertEquals(View.GONE, msrp.getVisibility());
        assertEquals("-10%", discount.getText().toString());
    }
}
