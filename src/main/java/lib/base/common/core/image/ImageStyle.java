package lib.base.common.core.image;

import imageconfig.ImageDefaults;

/**
 * Image styles under the name these callers use.
 */
public final class ImageStyle {
    public static final ImageDefaults DEFAULT = ImageDefaults.defaultOptions();
    public static final ImageDefaults NORMAL = ImageDefaults.defaultOptions();
    public static final ImageDefaults ICON = ImageDefaults.defaultOptions();
    public static final ImageDefaults THUMBNAIL = ImageDefaults.defaultOptions();

    private ImageStyle() {
    }
}
