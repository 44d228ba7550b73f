package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.ui.shoppingcart.widget.VoucherContentChildLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

// Price texts go through the app's global setting.
@RunWith(RobolectricTestRunner.class)
@Config(application = com.sytavel.obmeza.core.ObmezaApplication.class)
public class VoucherCodeLayoutTest {

    private static VoucherVariant tier(String title, String content) {
        VoucherVariant variant = new VoucherVariant();
        variant.title = title;
        variant.content = content;
        return variant;
    }

    private static View checkBox(LinearLayout list, int index) {
        return list.getChildAt(index).findViewById(R.id.iv_iscouponselected);
    }

    @Test
    public void reachedTiersAreActiveAndOnlyTheLastReachedOneIsCheckable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VoucherCodeLayout layout = new VoucherCodeLayout(activity);
        PromocodeInfo info = new PromocodeInfo();
        info.promocode_value = "SAVE";
        info.condition_amount = "50";
        info.multi_gradient_values = new ArrayList<>(Arrays.asList(tier("15", "60"), tier("5", "20"), tier("10", "40")));

        layout.setVoucherData(null, info, true);
        LinearLayout list = layout.findViewById(R.id.ll_voucher_list);
        // Three tiers sorted by title (20, 40, 60) with a spacer between neighbours.
        assertEquals(5, list.getChildCount());
        assertTrue(layout.findViewById(R.id.layout_voucher).isActivated());
        assertEquals(View.GONE, checkBox(list, 0).getVisibility());
        assertEquals(View.VISIBLE, checkBox(list, 2).getVisibility());
        assertTrue(checkBox(list, 2).isSelected());
        assertEquals(View.GONE, checkBox(list, 4).getVisibility());
        assertTrue(list.getChildAt(2).findViewById(R.id.tv_voucher_value).isEnabled());
        assertFalse(list.getChildAt(4).findViewById(R.id.tv_voucher_value).isEnabled());
        // The unreached 60 tier tells how much is missing: 60 - 50.
        TextView tip = list.getChildAt(4).findViewById(R.id.reach_price);
        assertEquals("Only 10 more to unlock", tip.getText().toString());

        // No tier reached: rebinding replaces the tiles, the card is inactive and nothing is checkable.
        info.condition_amount = "10";
        layout.setVoucherData(null, info, true);
        assertEquals(5, list.getChildCount());
        assertFalse(layout.findViewById(R.id.layout_voucher).isActivated());
        for (int i = 0; i < 5; i += 2) {
            assertEquals(View.GONE, checkBox(list, i).getVisibility());
        }

        // A lone tier that is reached is checkable; unchecked when the voucher is not selected.
        info.condition_amount = "20";
        info.multi_gradient_values = new ArrayList<>(Arrays.asList(tier("5", "20")));
        layout.setVoucherData(null, info, false);
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, checkBox(list, 0).getVisibility());
        assertFalse(checkBox(list, 0).isSelected());
    }

    /** The cart's promo row binds a code that has tiers but no minimum amount: no tier is reached. */
    @Test
    public void aCartCodeWithoutAMinimumShowsItsTiersUnreached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromocodeInfo info = new PromocodeInfo();
        info.promocode_value = "SAVE";
        info.multi_gradient_values = new ArrayList<>(Arrays.asList(tier("5", "20"), tier("10", "40")));
        CartResponse cart = new CartResponse();
        VoucherContentChildLayout row = new VoucherContentChildLayout(activity, cart, new LinearLayout(activity), null);

        row.initViewByData(0, 0, cart, null, info);
        assertEquals(3, ((LinearLayout) row.findViewById(R.id.ll_voucher_list)).getChildCount());
        assertFalse(row.findViewById(R.id.layout_voucher).isActivated());
    }
}
