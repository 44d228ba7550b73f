package event;

import android.content.Context;

import org.json.JSONObject;

/**
 * Receives the marketing SDK's events (in-app message buttons, push actions, geofences).
 */
public interface EventHandler {
    void onEvent(Context context, String eventName, JSONObject payload);
}
