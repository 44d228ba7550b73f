// Stand-in for the Flutter embedding's FlutterEngineCache (io.flutter, not served here): engines
// kept under an id for later screens.
package io.flutter.embedding.engine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngineCache {
    private static final FlutterEngineCache INSTANCE = new FlutterEngineCache();
    private final Map<String, FlutterEngine> cachedEngines = new HashMap<>();

    @NonNull
    public static FlutterEngineCache getInstance() {
        return INSTANCE;
    }

    public boolean contains(@NonNull String engineId) {
        return cachedEngines.containsKey(engineId);
    }

    public void put(@NonNull String engineId, @Nullable FlutterEngine engine) {
        if (engine != null) {
            cachedEngines.put(engineId, engine);
        } else {
            cachedEngines.remove(engineId);
        }
    }
}
