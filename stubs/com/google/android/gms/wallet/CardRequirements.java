// Stand-in for Play services wallet's CardRequirements (play-services-wallet, not served here): the
// card networks a Google Pay request accepts.
package com.google.android.gms.wallet;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CardRequirements {
    final List<Integer> allowedCardNetworks = new ArrayList<>();

    private CardRequirements() {
    }

    @NonNull
    public static Builder newBuilder() {
        return new CardRequirements().new Builder();
    }

    public final class Builder {
        @NonNull
        public Builder addAllowedCardNetworks(@NonNull Collection<Integer> networks) {
            allowedCardNetworks.addAll(networks);
            return this;
        }

        @NonNull
        public CardRequirements build() {
            return CardRequirements.this;
        }
    }
}
