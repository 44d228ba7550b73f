// Stand-in for the behaviour-collection SDK's device-frame builder (com.landalio, not served here): it
// gathers no device data, so every frame and snapshot is empty.
package com.landalio;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FrameHelper {
    private FrameHelper() {
    }

    public static final class FrameFactory {
        private FrameFactory() {
        }

        public static JSONObject createFrame(Context context, int mode) {
            return new JSONObject();
        }
    }

    public static final class Snapshot {
        private Snapshot() {
        }

        public static JSONArray capture(Context context) {
            return new JSONArray();
        }
    }
}
