/*
 * Payment helpers that build a payment channel object from a shipping address, sort an address's
 * cash-on-delivery support into 0, 1 or 2, and check for and open Custom Tabs browser pages.
 */
package app.payment;

import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.bean.payment.PaymentChannelInfo;

import java.util.Collections;

public class PaymentUtils {
    public static PaymentChannelInfo createPaymentChannel(ShippingAddressBean addressInfo){
        return new PaymentChannelInfo(addressInfo);
    }

    public static int codType(ShippingAddressBean addressInfo) {
        // A null address, or is_support_cod of 0, gives 0 before delivery_country is read.
        if (addressInfo == null || addressInfo.is_support_cod == 0) {
            return 0;
        }
        // Country names match ignoring case, so "hong kong" gives 2; any other country with COD
        // support gives 1.
        if (addressInfo.delivery_country.equalsIgnoreCase("Hong Kong")
                || addressInfo.delivery_country.equalsIgnoreCase("Taiwan")
                || addressInfo.delivery_country.equalsIgnoreCase("Macao")) {
            return 2;
        }
        return 1;
    }

    //确保内置浏览器可用
    public static boolean isCustomTabAvailable(Context context) {
        // A non-null package means some installed browser can serve Custom Tabs; the empty list
        // names no preferred package.
        return CustomTabsClient.getPackageName(context, Collections.<String>emptyList()) != null;
    }

    //内置浏览器打开链接
    public static void openCustomTab(Context context, String url) {
        Uri uri = Uri.parse(url);
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(0xFFFFFFFF)
                        .build())
                .build();

        customTabsIntent.launchUrl(context, uri);
    }

}
