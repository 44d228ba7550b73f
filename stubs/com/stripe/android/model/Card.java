// Stand-in for Stripe's Card (stripe-android): the card a token is asked for. The stand-in tokeniser reads
// only its number; the billing address the form adds goes to the shop server with the card's address id.
package com.stripe.android.model;

public class Card {
    private final String number;

    private Card(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public static class Builder {
        private final String number;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
        }

        public Builder name(String name) {
            return this;
        }

        public Builder addressLine1(String addressLine1) {
            return this;
        }

        public Builder addressLine2(String addressLine2) {
            return this;
        }

        public Builder addressCity(String addressCity) {
            return this;
        }

        public Builder addressState(String addressState) {
            return this;
        }

        public Builder addressCountry(String addressCountry) {
            return this;
        }

        public Card build() {
            return new Card(number);
        }
    }
}
