/*
 * Builds a ShippingInfoParams from loose arguments and hands it, with forResult, to
 * NewShippingInfoActivity.launchForResult. launch always marks the address as a shipping address
 * and fills title and subtitle only from showedCode and showedTransit. launchBasic delegates to
 * launch with no title, subtitle or icon. launchWithCardToken builds its params separately: the
 * caller chooses the shipping flag and passes a card token, and no title or subtitle is set.
 */
package com.sytavel.obmeza.ui.address;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.ui.address.bean.ShippingInfoParams;

public class ShippingInfoLauncher {
    public static void launch(Activity context, long deliveryId, boolean isShowDefaultEntrance, 
                              boolean isFromCheckout, String title, int requestCode, @Nullable String subTitle,
                              boolean isShowSmsRewardEntrance, String countryCode, String showedCode, String showedTransit,
                              int transitIconResId, boolean forResult, boolean mSensitiveDataPage,
                              boolean considerAddressChangeSite
    ) {
        ShippingInfoParams params = new ShippingInfoParams();
        params.setCountryCode(countryCode);
        params.setDeliveryId(deliveryId);
        params.setFromCheckout(isFromCheckout);
        params.setShowDefaultEntrance(isShowDefaultEntrance);
        params.setShowSmsRewardEntrance(isShowSmsRewardEntrance);
        // The code is stored unchanged; AddressDialogHelper.isAddingBeforeCheckout compares it
        // with the checkout add-address code.
        params.setRequestCode(requestCode);
        params.setIsShippingAddress(true);
        // An empty or null showedCode leaves the title null.
        if (!TextUtils.isEmpty(showedCode))
            params.setTitle(showedCode);
        // Subtitle text and icon are set together or not at all. For example, launchBasic passes
        // null and -1, which fails both tests, so neither is set.
        if (!TextUtils.isEmpty(showedTransit) && transitIconResId > 0) {
            params.setSubtitle(showedTransit);
            params.setSubtitleIcon(transitIconResId);
        }
        params.mSensitiveDataPage = mSensitiveDataPage;
        params.setConsiderAddressChangeSite(considerAddressChangeSite);
        NewShippingInfoActivity.launchForResult(context, params, forResult);
    }

    public static void launchBasic(Activity context, long deliveryId, boolean isShowDefaultEntrance, boolean isFromCheckout,
                                   String title, int requestCode, @Nullable String subTitle, boolean isShowSmsRewardEntrance,
                                   String countryCode, boolean forResult, boolean mSensitiveDataPage,
                                   boolean considerAddressChangeSite
    ) {
        // null, null and -1 take the no-title, no-subtitle branches in launch.
        launch(context, deliveryId, isShowDefaultEntrance, isFromCheckout, title, requestCode, subTitle, isShowSmsRewardEntrance,
                countryCode, null, null, -1, forResult, mSensitiveDataPage, considerAddressChangeSite);
    }

    public static void launchWithCardToken(Activity context, long deliveryId, boolean isShowDefaultEntrance, boolean isFromCheckout,
                                   String title, int requestCode, @Nullable String subTitle, boolean isShowSmsRewardEntrance,
                                   String countryCode, boolean forResult, boolean mSensitiveDataPage,
                                   boolean considerAddressChangeSite, boolean isShippingAddress, String cardToken
    ) {
        ShippingInfoParams params = new ShippingInfoParams();
        params.setCountryCode(countryCode);
        params.setDeliveryId(deliveryId);
        params.setFromCheckout(isFromCheckout);
        params.setShowDefaultEntrance(isShowDefaultEntrance);
        params.setShowSmsRewardEntrance(isShowSmsRewardEntrance);
        params.setRequestCode(requestCode);
        // Unlike launch, the shipping flag comes from the caller rather than being forced to true.
        params.setIsShippingAddress(isShippingAddress);
        // The token is stored as given, null included.
        params.setCardToken(cardToken);
        params.mSensitiveDataPage = mSensitiveDataPage;
        params.setConsiderAddressChangeSite(considerAddressChangeSite);
        NewShippingInfoActivity.launchForResult(context, params, forResult);
    }
}
