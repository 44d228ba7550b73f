// Stand-in for Play services wallet's PaymentsClient (play-services-wallet, not served here): Google
// Pay is not available here, so the wallet answers that it is not ready to pay, and a payment request
// fails, so checkout offers the other ways to pay.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    @NonNull
    public Task<Boolean> isReadyToPay(@NonNull IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }

    @NonNull
    public Task<PaymentData> loadPaymentData(@NonNull PaymentDataRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay is not available")));
    }
}
