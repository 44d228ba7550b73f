// Stand-in for Play services wallet's PaymentDataRequest (play-services-wallet, not served here): what
// a Google Pay payment asks for (transaction, methods, cards, tokenization).
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PaymentDataRequest {
    TransactionInfo transactionInfo;
    final List<Integer> allowedPaymentMethods = new ArrayList<>();
    CardRequirements cardRequirements;
    PaymentMethodTokenizationParameters tokenizationParameters;

    private PaymentDataRequest() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new PaymentDataRequest().new Builder();
    }

    public final class Builder {
        @NonNull
        public Builder setTransactionInfo(@NonNull TransactionInfo info) {
            transactionInfo = info;
            return this;
        }

        @NonNull
        public Builder addAllowedPaymentMethod(int paymentMethod) {
            allowedPaymentMethods.add(paymentMethod);
            return this;
        }

        @NonNull
        public Builder setCardRequirements(@NonNull CardRequirements requirements) {
            cardRequirements = requirements;
            return this;
        }

        @NonNull
        public Builder setPaymentMethodTokenizationParameters(@NonNull PaymentMethodTokenizationParameters parameters) {
            tokenizationParameters = parameters;
            return this;
        }

        @NonNull
        public PaymentDataRequest build() {
            return PaymentDataRequest.this;
        }
    }
}
