// Stand-in for Stripe's TokenCallback (stripe-android): what a token request answers.
package com.stripe.android;

import androidx.annotation.NonNull;

import com.stripe.android.model.Token;

public interface TokenCallback {
    void onError(@NonNull Exception error);

    void onSuccess(@NonNull Token token);
}
