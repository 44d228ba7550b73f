package common.lib.base.core.image;

import android.content.Context;

import imageconfig.ImageDefaults;

/**
 * The image styles the screens load with, and the widths their images are asked for.
 */
public final class ImageOptions {
    public static final ImageDefaults DEFAULT = ImageDefaults.defaultOptions();
    public static final ImageDefaults STANDARD = ImageDefaults.defaultOptions();
    public static final ImageDefaults THUMBNAIL = ImageDefaults.defaultOptions();
    public static final ImageDefaults STYLE_THUMB = ImageDefaults.defaultOptions();
    public static final ImageDefaults PRODUCT_THUMBNAIL = ImageDefaults.defaultOptions();
    public static final ImageDefaults CART_ITEM = ImageDefaults.defaultOptions();
    public static final ImageDefaults LIST_ITEM = ImageDefaults.defaultOptions();
    public static final ImageDefaults BANNER = ImageDefaults.defaultOptions();
    public static final ImageDefaults STYLE_LARGE = ImageDefaults.defaultOptions();
    public static final ImageDefaults STYLE_PHOTO = ImageDefaults.defaultOptions();
    public static final ImageDefaults FULL = ImageDefaults.defaultOptions();
    public static final ImageDefaults OUTFIT = ImageDefaults.defaultOptions();
    public static final ImageDefaults ROUNDED = ImageDefaults.roundedOptions();
    public static final ImageDefaults AVATAR = ImageDefaults.avatarOptions();
    public static final ImageDefaults CIRCLE = ImageDefaults.avatarOptions();
    public static final ImageDefaults circleCrop = ImageDefaults.avatarOptions();

    /** Image widths, as a share of the screen width. */
    public enum Size {
        big(1f),
        banner(1f),
        event_list(0.5f);

        final float screenShare;

        Size(float screenShare) {
            this.screenShare = screenShare;
        }
    }

    /** Named widths of particular lists. */
    public static final class Config {
        public static final Size event_list = Size.event_list;

        private Config() {
        }
    }

    private ImageOptions() {
    }

    private static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The width, in pixels, to ask for an image of the given size. */
    public static int getSize(Context context, Size size) {
        return Math.round(screenWidth(context) * size.screenShare);
    }

    public static int forSize(Context context, Size size) {
        return getSize(context, size);
    }

    /** The width to ask for a full-width image. */
    public static int getImageSize(Context context) {
        return screenWidth(context);
    }

    /** The width to ask for an image shown while a list loads: the full width. */
    public static int placeholder(Context context) {
        return getImageSize(context);
    }
}
