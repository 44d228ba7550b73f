/*
 * Declares the routing hook that Routing calls on ActivityDummy values: handle reports whether an
 * action was taken, and isNonActivity marks work that starts no activity. Both default to false.
 */
package com.sytavel.obmeza.core.route;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public interface ActionHandler {
    default boolean handle(Context ctx, HashMap<String, String> queries, String preUrl, String pitPosition, String content, JSONObject object, int... intent_flags) {
        return false;
    }

    default boolean isNonActivity() {
        return false;
    }
}
