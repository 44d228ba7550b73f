// Stand-in for Play services wallet's PaymentData (play-services-wallet, not served here): the result
// of a Google Pay payment. Here no payment ever succeeds, so no result intent carries one and
// getFromIntent gives null.
package com.google.android.gms.wallet;

import android.content.Intent;

import androidx.annotation.Nullable;

public final class PaymentData {
    private PaymentData() {
    }

    @Nullable
    public static PaymentData getFromIntent(@Nullable Intent data) {
        return null;
    }

    @Nullable
    public Object getCardInfo() {
        return null;
    }

    @Nullable
    public Object getShippingAddress() {
        return null;
    }

    @Nullable
    public PaymentMethodToken getPaymentMethodToken() {
        return null;
    }
}
