// Stand-in for Stripe's Token (stripe-android): a card's token, by its id.
package com.stripe.android.model;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /** The token of a JSON answer ({"id": ...}), or null where the text is none. */
    @Nullable
    public static Token fromString(@Nullable String json) {
        if (json == null) {
            return null;
        }
        try {
            String id = new JSONObject(json).optString("id", null);
            return id == null ? null : new Token(id);
        } catch (JSONException e) {
            return null;
        }
    }
}
