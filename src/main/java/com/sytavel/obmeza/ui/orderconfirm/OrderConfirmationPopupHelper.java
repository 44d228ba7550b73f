/*
 * Handles two optional follow-ups to a confirmation response. It shows an UpdateBroadcastDialog
 * when black_five_popup_info is present, and opens the offline-payment link through DeepLinkUtils.
 * Each method returns without effect when its popup or payment info is absent.
 */
package com.sytavel.obmeza.ui.orderconfirm;

import android.app.Activity;
import android.text.TextUtils;

import com.sytavel.obmeza.bean.OrderConfirmationResponse;
import com.sytavel.obmeza.bean.OrderConfirmationResponse2;
import com.sytavel.obmeza.dialog.UpdateBroadcastDialog;
import com.sytavel.obmeza.utils.DeepLinkUtils;

public class OrderConfirmationPopupHelper {

    public void showBlackFivePopup(Activity activity, OrderConfirmationResponse2 response) {
        if (response == null || response.black_five_popup_info == null)
            return;
        final UpdateBroadcastDialog dialog = new UpdateBroadcastDialog(activity);
        dialog.setPopupBean(response.black_five_popup_info);
        dialog.show();
    }

    public void redirectOfflinePayment(Activity activity, OrderConfirmationResponse2 response) {
        OrderConfirmationResponse.OfflinePaymentInfo info = response.offline_payment_info;
        if (info == null)
            return;
        // The redirect happens only when if_need_redirect is set and getLink returns a non-empty
        // link.
        if (!info.if_need_redirect) {
            return;
        }
        final String link = info.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }

        DeepLinkUtils.handleAction(activity, link);
    }
}
