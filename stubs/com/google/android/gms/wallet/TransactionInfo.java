// Stand-in for Play services wallet's TransactionInfo (play-services-wallet, not served here): the
// price, its status and currency of a Google Pay request.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

public final class TransactionInfo {
    int totalPriceStatus;
    String totalPrice;
    String currencyCode;

    private TransactionInfo() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new TransactionInfo().new Builder();
    }

    public final class Builder {
        @NonNull
        public Builder setTotalPriceStatus(int status) {
            totalPriceStatus = status;
            return this;
        }

        @NonNull
        public Builder setTotalPrice(@NonNull String price) {
            totalPrice = price;
            return this;
        }

        @NonNull
        public Builder setCurrencyCode(@NonNull String code) {
            currencyCode = code;
            return this;
        }

        @NonNull
        public TransactionInfo build() {
            return TransactionInfo.this;
        }
    }
}
