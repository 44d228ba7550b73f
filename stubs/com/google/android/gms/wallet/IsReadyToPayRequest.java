// Stand-in for Play services wallet's IsReadyToPayRequest (play-services-wallet, not served here):
// the payment methods a "ready to pay" question asks about.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class IsReadyToPayRequest {
    final List<Integer> allowedPaymentMethods = new ArrayList<>();

    private IsReadyToPayRequest() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new IsReadyToPayRequest().new Builder();
    }

    public final class Builder {
        @NonNull
        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        @NonNull
        public IsReadyToPayRequest build() {
            return IsReadyToPayRequest.this;
        }
    }
}
