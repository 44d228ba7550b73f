// Stand-in for Play services wallet's PaymentMethodToken (play-services-wallet, not served here): the
// gateway token of a Google Pay payment.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class PaymentMethodToken {
    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
