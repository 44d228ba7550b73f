package decoration;

import drawable.SolidColorDrawable;

/**
 * A divider drawable that is only space: a colour (usually transparent) with a fixed width and
 * height, so a list's divider decoration leaves that gap between items.
 */
public class ItemSpacing extends SolidColorDrawable {
    private final int width;
    private final int height;

    public ItemSpacing(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
