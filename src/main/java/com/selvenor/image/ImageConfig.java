/*
 * Carries the engine map from ImageConfigBuilder to ImageManager.init. The builder's constructor
 * registers one engine under its type, and build hands over that map along with maxCacheSize.
 */
package com.selvenor.image;

import java.util.HashMap;

public class ImageConfig {
    private HashMap<EngineType, ImageEngine> engines;
    private long maxCacheSize;

    public HashMap<EngineType, ImageEngine> getEngines() {
        return engines;
    }

    private ImageConfig(ImageConfigBuilder builder) {
        this.engines = builder.engines;
        this.maxCacheSize = builder.maxCacheSize;
    }


    public static final class ImageConfigBuilder {
        private HashMap<EngineType, ImageEngine> engines = new HashMap<>();
        /**
         * Defaults to 40 × 1024 × 1024 = 41,943,040.
         */
        private long maxCacheSize = 40 * 1024 * 1024;

        public ImageConfigBuilder(EngineType engineType, ImageEngine defaultEngine) {
            this.engines.put(engineType, defaultEngine);
        }

        public ImageConfig build() {
            return new ImageConfig(this);

        }
    }
}
