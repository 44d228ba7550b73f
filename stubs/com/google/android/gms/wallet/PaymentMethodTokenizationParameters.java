// Stand-in for Play services wallet's PaymentMethodTokenizationParameters (play-services-wallet, not
// served here): how a Google Pay card is to be tokenized (type and gateway parameters).
package com.google.android.gms.wallet;

import android.os.Bundle;

import androidx.annotation.NonNull;

public final class PaymentMethodTokenizationParameters {
    int paymentMethodTokenizationType;
    final Bundle parameters = new Bundle();

    private PaymentMethodTokenizationParameters() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new PaymentMethodTokenizationParameters().new Builder();
    }

    public final class Builder {
        @NonNull
        public Builder setPaymentMethodTokenizationType(int type) {
            paymentMethodTokenizationType = type;
            return this;
        }

        @NonNull
        public Builder addParameter(@NonNull String name, @NonNull String value) {
            parameters.putString(name, value);
            return this;
        }

        @NonNull
        public PaymentMethodTokenizationParameters build() {
            return PaymentMethodTokenizationParameters.this;
        }
    }
}
