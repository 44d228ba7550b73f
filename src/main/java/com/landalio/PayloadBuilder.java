package com.landalio;

import android.content.Context;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayloadBuilder {

    public static int keyA = 2;
    public static int keyB = 1;
    public static int keyC = 81;
    public static int keyD;

    public static int getKeySeed() {
		return 28;
	}
    public static int getKeyUnit() {
		return 1;
	}

    private static final String formatLabel;
    private Context appContext;
    private int mode;

    static {
        int seed = SeedTable.getSeed();
        if (keyC * (keyB + keyC) % keyA != 0) {
            keyC = getKeySeed();
            keyD = getKeySeed();
        }
        // Label decoded from the two key characters
        formatLabel = StringDecoder.decodeWithTwoKeys("", (char) (seed ^ 0x75958435),
                (char) (KeyProviderB.getKey() ^ 0xb69c225));
    }

    public PayloadBuilder(Context context) {
        this(context, 2);
    }

    @NonNull
    public String normalizeJson(String json) {
        JSONArray original = new JSONArray();
        try {
            original = new JSONArray(json);
        } catch (JSONException ignored) {
            return appendFrame(original).toString();
        }
        if (keyC * (keyC + getKeyUnit()) % keyA != 0) {
            keyC = getKeySeed();
            keyA = getKeySeed();
        }
        return appendFrame(original).toString();
    }

    @NonNull
    public JSONArray appendFrame(@NonNull JSONArray original) {
        if (keyC * (keyC + keyB) % keyA != keyD) {
            keyC = getKeySeed();
            keyD = getKeySeed();
        }
        JSONArray wrapper = new JSONArray();
        wrapper.put(StringDecoder.decodeWithThreeKeys("", (char)(StringDecoderC.getKey() ^ 0x801b862a),
                (char)(SeedTable.getSeed() ^ 0x75958436),
                (char)(StringDecoderC.getKey() ^ 0x801b86dc)));
        wrapper.put(FrameHelper.FrameFactory.createFrame(appContext, mode));
        try {
            JSONObject protocolMeta = new JSONObject();
            protocolMeta.put(StringDecoder.decodeWithThreeKeys("",
                    (char)(StringDecoderC.getKey() ^ 0x801b864a),
                    (char)(com.landalio.KeyProviderA.getKey() ^ 0x2c91eb0b),
                    (char)(SeedTable.getSeed() ^ 0x75958441)),
                    StringDecoder.decodeWithTwoKeys("YUV",
                            (char)(KeyProviderB.getKey() ^ 0xb69c2b0),
                            (char)(SeedTable.getSeed() ^ 0x7595844f)));
            wrapper.put(protocolMeta);
        } catch (JSONException ignored) {
        }
        original.put(wrapper);
        return original;
    }

    public PayloadBuilder(Context context, int mode) {
        appContext = context;
        this.mode = mode;
    }
}
