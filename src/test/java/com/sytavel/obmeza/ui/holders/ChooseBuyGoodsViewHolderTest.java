package com.sytavel.obmeza.ui.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ChooseBuyGoodBean;
import com.sytavel.obmeza.bean.GlobalSetting;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;

/**
 * A bought-item row built by the list adapter as the choose-product screen builds it: the mark
 * shows only on the row matching the selected item's order, product and sku, and the price text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class ChooseBuyGoodsViewHolderTest {

    private static ChooseBuyGoodBean good(int orderId, int productId, long skuId, String price) {
        ChooseBuyGoodBean bean = new ChooseBuyGoodBean();
        bean.order_id = orderId;
        bean.product_id = productId;
        bean.sku_id = skuId;
        bean.product_name = "Dress";
        bean.product_price = price;
        Option size = new Option();
        size.option_name = "Size";
        size.option_value = "2T";
        bean.option.add(size);
        return bean;
    }

    @Test
    public void selectionAndPrice() {
        ObmezaApplication app = (ObmezaApplication) RuntimeEnvironment.getApplication();
        app.applyGlobalSetting(GlobalSetting.US(), false);
        ArrayList<ChooseBuyGoodBean> items = new ArrayList<>();
        items.add(good(7, 42, 100L, "12.5"));
        items.add(good(7, 42, 101L, ""));
        ListAdapter<ChooseBuyGoodBean> adapter = new ListAdapter<>(items, null, null);
        adapter.addHolderClass(0, ChooseBuyGoodsViewHolder.class);

        // The adapter finds the holder's constructor by reflection.
        ChooseBuyGoodsViewHolder holder = (ChooseBuyGoodsViewHolder) adapter.onCreateViewHolder(new FrameLayout(app), 0);
        assertNotNull(holder);
        View select = holder.itemView.findViewById(R.id.iv_select);
        TextView price = holder.itemView.findViewById(R.id.tv_price);
        TextView content = holder.itemView.findViewById(R.id.tv_content);

        adapter.setPayload(good(7, 42, 100L, "0"));
        holder.onBindViewHolder(0);
        assertTrue(select.isSelected());
        assertEquals("$12.5", price.getText().toString());
        assertEquals("Size:2T", content.getText().toString());

        // Same order and product, another sku: not selected; no price gives no lone symbol.
        holder.onBindViewHolder(1);
        assertFalse(select.isSelected());
        assertEquals("", price.getText().toString());

        // Nothing chosen yet, or a payload of another kind: unselected.
        adapter.setPayload(null);
        holder.onBindViewHolder(0);
        assertFalse(select.isSelected());
        adapter.setPayload(Boolean.TRUE);
        holder.onBindViewHolder(0);
        assertFalse(select.isSelected());
    }
}
