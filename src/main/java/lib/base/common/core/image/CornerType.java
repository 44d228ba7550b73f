package lib.base.common.core.image;

import imageconfig.ImageDefaults;

/**
 * Image styles under the name these callers use.
 */
public final class CornerType {
    /** Every corner rounded. */
    public static final ImageDefaults ALL = ImageDefaults.roundedOptions();

    private CornerType() {
    }
}
