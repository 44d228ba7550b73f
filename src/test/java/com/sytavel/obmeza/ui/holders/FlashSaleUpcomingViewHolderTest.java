package com.sytavel.obmeza.ui.holders;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An upcoming flash-sale row: prices in the app's currency, the list price only when sent, and
 * the sold-out and limited-offer marks, also on a recycled row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class FlashSaleUpcomingViewHolderTest {

    private static FlashSaleProductBean item(String price, String msrp, int stock, int limitedUserBuy) {
        FlashSaleProductBean bean = new FlashSaleProductBean();
        bean.name = "Dress";
        bean.price = price;
        bean.msrp = msrp;
        bean.stock = stock;
        bean.limited_user_buy = limitedUserBuy;
        return bean;
    }

    @Test
    public void priceTextsAndMarks() {
        ObmezaApplication app = (ObmezaApplication) RuntimeEnvironment.getApplication();
        app.applyGlobalSetting(GlobalSetting.US(), false);
        FlashSaleUpcomingViewHolder holder = new FlashSaleUpcomingViewHolder(null, new FrameLayout(app),
                new ArrayList<>(), null, (parent, view, position, data) -> { });
        View row = holder.itemView;
        TextView price = row.findViewById(R.id.tv_price);
        TextView msrp = row.findViewById(R.id.tv_msrp);
        View soldOut = row.findViewById(R.id.tv_out_of_stock);
        View limited = row.findViewById(R.id.limitedoffer);

        holder.onBindViewHolder(0, item("12", "$20.5", 4, 2));
        assertEquals("$12.00", price.getText().toString());
        assertEquals(View.VISIBLE, msrp.getVisibility());
        assertEquals("$20.50", msrp.getText().toString());
        assertEquals(View.GONE, soldOut.getVisibility());
        assertEquals(View.VISIBLE, limited.getVisibility());

        // Sold out: no limited-offer mark; no list price sent: none shown.
        holder.onBindViewHolder(1, item("9.5", "", 0, 2));
        assertEquals("$9.50", price.getText().toString());
        assertEquals(View.GONE, msrp.getVisibility());
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        assertEquals(View.GONE, limited.getVisibility());

        holder.onBindViewHolder(2, item("9.5", null, -1, 0));
        assertEquals(View.VISIBLE, soldOut.getVisibility());
        holder.onBindViewHolder(3, item("9.5", null, 3, 0));
        assertEquals(View.GONE, limited.getVisibility());
        assertEquals(View.GONE, soldOut.getVisibility());
    }
}
