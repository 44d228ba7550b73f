// Stand-in for Stripe's client (stripe-android): the card payment service is not reached from here. It
// tokenises a card on the device, charging nothing: the token names the card's last four digits, which
// is all the shop server replacement keeps of a card. No publishable key is needed.
package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class Stripe {
    public Stripe(@NonNull Context context, String publishableKey) {
    }

    /** Answers on the main thread, as the service's answer would come. */
    public void createToken(@NonNull Card card, @NonNull TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String digits = card.getNumber() == null ? "" : card.getNumber().replaceAll("\\D", "");
            if (digits.length() < 4) {
                callback.onError(new IllegalArgumentException("Your card's number is invalid."));
            } else {
                callback.onSuccess(new Token("tok_local_" + digits.substring(digits.length() - 4)));
            }
        });
    }
}
