/*
 * Process-wide singleton that routes each ImageRequest to one current image engine. init takes the
 * engine map from an ImageConfig, initializes every non-null engine and picks the current type.
 * load and clearMemory do nothing before init, or when no engine is stored under that type.
 */
package com.selvenor.image;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ImageManager {
    private static final ImageManager instance = new ImageManager();

    private HashMap<EngineType, ImageEngine> engines = new HashMap<>();
    private EngineType currentEngine = null;

    private ImageManager() {
    }

    public static ImageManager getInstance() {
        return instance;
    }

    private ImageEngine getEngine(EngineType type) {
        return engines.get(type);
    }


    public void clearMemory(Context context) {
        if (getEngine(currentEngine) != null)
            getEngine(currentEngine).clearMemory(context);
    }


    public void init(Context context, ImageConfig conf) {
        engines = conf.getEngines();
        for (Map.Entry<EngineType, ImageEngine> entry : engines.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().init(context, conf);
            }
            // The type is set only while it is still null, so it is the first key that HashMap
            // iteration yields. Later init calls keep it, even if the new map has no engine under
            // it.
            if (currentEngine == null) {
                currentEngine = entry.getKey();

            }
        }
    }

    public void load(@NonNull ImageRequest request) {
        if (getEngine(currentEngine) != null)
            getEngine(currentEngine).load(request);
    }

}
