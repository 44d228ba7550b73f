package com.sytavel.obmeza.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.utils.DeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.sytavel.obmeza.core.ObmezaApplication.class)
public class VoucherLayout2Test {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final String siteCountry = DeviceInfo.getInstance().siteCountry;

    @After
    public void restore() {
        DeviceInfo.getInstance().siteCountry = siteCountry;
    }

    private CartResponse cart() {
        CartResponse response = new CartResponse();
        Summary total = new Summary();
        total.title = "Total";
        total.value = "100";
        response.summary = new ArrayList<>(Arrays.asList(total));
        response.cart_info = new CartInfo();
        response.cart_info.total_amount = "100";
        response.resellerIcon = new CartResponse.Certification();
        response.resellerIcon.icon = "";
        response.resellerIcon.action = "https://shop.example/quality";
        return response;
    }

    /** The drawables of the badges, in order, for the given site country. */
    private List<Integer> badges(String country, CartResponse response) {
        DeviceInfo.getInstance().siteCountry = country;
        VoucherLayout2 layout = new VoucherLayout2(activity);
        layout.initViewByData(activity, response);
        List<Integer> res = new ArrayList<>();
        for (int i = 0; i < layout.binding.certificationIconGroup.getChildCount(); i++) {
            if (layout.binding.certificationIconGroup.getChildAt(i) instanceof ImageView) {
                ImageView icon = (ImageView) layout.binding.certificationIconGroup.getChildAt(i);
                res.add(shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        return res;
    }

    @Test
    public void paymentBadgeFollowsTheSiteCountryAndTheQualityBadgeOpensItsPage() {
        CartResponse response = cart();
        assertEquals(Arrays.asList(R.drawable.logo_boleto, R.drawable.guarantee_norton, R.drawable.guarantee_quality), badges("Brazil", response));
        // The total row becomes an installment row, in last place.
        assertTrue(response.summary.get(response.summary.size() - 1) instanceof InstallmentSummary);
        assertEquals(1, response.summary.size());
        assertEquals(R.drawable.logo_oxxo, (int) badges("Mexico", cart()).get(0));
        assertEquals(R.drawable.icon_newpaypal, (int) badges("Germany", cart()).get(0));
        assertEquals(R.drawable.icon_newpaypal, (int) badges(null, cart()).get(0));

        DeviceInfo.getInstance().siteCountry = null;
        VoucherLayout2 layout = new VoucherLayout2(activity);
        layout.initViewByData(activity, cart());
        layout.binding.certificationIconGroup.getChildAt(2).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A code the bag satisfies comes without tiers (as the shop sends WELCOME10): the footer is still drawn. */
    @Test
    public void aBagWithACodeWithoutTiersStillShowsItsSummary() {
        CartResponse response = cart();
        response.satisfied_promo_code = new PromocodeInfo();
        response.satisfied_promo_code.promocode_value = "WELCOME10";
        VoucherLayout1 footer = new VoucherLayout1(activity, null);
        footer.initViewByData(activity);

        footer.updateViewByData(activity, response);
        assertEquals(1, footer.voucherLayout2.binding.summaryView.getChildCount());
    }
}
