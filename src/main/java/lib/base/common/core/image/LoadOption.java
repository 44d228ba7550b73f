package lib.base.common.core.image;

import imageconfig.ImageDefaults;

/**
 * Image styles under the name these callers use.
 */
public final class LoadOption {
    public static final ImageDefaults THUMBNAIL = ImageDefaults.defaultOptions();

    private LoadOption() {
    }
}
