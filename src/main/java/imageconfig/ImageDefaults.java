package imageconfig;

import com.sytavel.obmeza.R;

/**
 * Options an image request can take over (see ImageRequest.ImageRequestBuilder#options): a width
 * hint for the image server, a placeholder, round or rounded corners, no animation. The static
 * methods hand out the usual sets. A placeholder of 0 means "the default placeholder", the plain
 * light or dark PlaceholderDrawable.
 * <p>
 * It also names the transform types ImageLoaderManager passes on.
 */
public final class ImageDefaults {
    // A type is the placeholder that the loader shows (GlideImageLoader takes it as a drawable): 0 is
    // the plain placeholder, the others the placeholder drawable.
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_CIRCLE = R.drawable.ic_placeholder;
    private static final int TYPE_ROUND = R.drawable.ic_placeholder;
    private static final int TYPE_BLUR = R.drawable.ic_placeholder;
    private static final int TYPE_GIF = R.drawable.ic_placeholder;

    private int width;
    private int placeholderRes;
    private int cornerRadius;
    private boolean circle;
    private boolean noAnimation;

    private ImageDefaults() {
    }

    public int getWidth() {
        return width;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    /** The options most images load with: original size, default placeholder. */
    public static ImageDefaults defaultOptions() {
        return new ImageDefaults();
    }

    public static ImageDefaults defaultOption() {
        return defaultOptions();
    }

    public static ImageDefaults defaults() {
        return defaultOptions();
    }

    public static ImageDefaults standard() {
        return defaultOptions();
    }

    public static ImageDefaults imageOptions() {
        return defaultOptions();
    }

    public static ImageDefaults defaultConfig() {
        return defaultOptions();
    }

    public static ImageDefaults getDefaultImage() {
        return defaultOptions();
    }

    public static ImageDefaults defaultStrategy() {
        return defaultOptions();
    }

    public static ImageDefaults defaultSignature() {
        return defaultOptions();
    }

    /** Avatars are cropped to a circle. */
    public static ImageDefaults avatarOptions() {
        ImageDefaults options = new ImageDefaults();
        options.circle = true;
        return options;
    }

    /** Slightly rounded corners. */
    public static ImageDefaults roundedOptions() {
        ImageDefaults options = new ImageDefaults();
        options.cornerRadius = 4;
        return options;
    }

    /** Asks the image server for an image as wide as the view that shows it. */
    public static ImageDefaults forWidth(int width) {
        ImageDefaults options = new ImageDefaults();
        options.width = width;
        return options;
    }

    public static ImageDefaults defaultPlaceholder(int width) {
        return forWidth(width);
    }

    /** 0: the default placeholder. */
    public static int defaultPlaceholder() {
        return 0;
    }

    public static int getDefaultPlaceholder() {
        return defaultPlaceholder();
    }

    public static int getPlaceholder() {
        return defaultPlaceholder();
    }

    /** 0: no width hint, the original image. */
    public static int getDefaultSize() {
        return 0;
    }

    public static int getTypeDefault() {
        return TYPE_DEFAULT;
    }

    public static int getTypeCircle() {
        return TYPE_CIRCLE;
    }

    public static int getTypeRound() {
        return TYPE_ROUND;
    }

    public static int getTypeBlur() {
        return TYPE_BLUR;
    }

    public static int getTypeGif() {
        return TYPE_GIF;
    }

    /** A type that is none of the known ones loads as the default type. */
    public static int resolveType(int type) {
        return type == TYPE_CIRCLE || type == TYPE_ROUND || type == TYPE_BLUR || type == TYPE_GIF ? type : TYPE_DEFAULT;
    }

    /** Callers number the transform types 0 (default), 1 (circle), 2 (round), 3 (blur) and 4 (gif). */
    public static int resolveTransformType(int type) {
        int[] types = {TYPE_DEFAULT, TYPE_CIRCLE, TYPE_ROUND, TYPE_BLUR, TYPE_GIF};
        return type > 0 && type < types.length ? types[type] : TYPE_DEFAULT;
    }
}
