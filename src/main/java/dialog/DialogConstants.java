package dialog;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Sizes and settings the app's bottom sheets and dialogs share. Heights are pixels of this
 * screen: a sheet opens at 60 % of the screen height and expands to 85 %. A theme, style or
 * animation of 0 keeps the platform default, as the dialog base classes read it.
 */
public final class DialogConstants {
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    public static final int collapsedHeight = Math.round(screenHeight * 0.6f);
    public static final int expandedHeight = Math.round(screenHeight * 0.85f);
    public static final int COLLAPSED_HEIGHT = collapsedHeight;
    public static final int PEEK_HEIGHT = collapsedHeight;
    public static final int EXPANDED_HEIGHT = expandedHeight;
    public static final int MAX_HEIGHT = expandedHeight;

    /** Window sizes: as wide as the screen, as high as the content. */
    public static final int WIDTH_MODE = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int DEFAULT_WIDTH_MODE = WIDTH_MODE;
    public static final int SHEET_WIDTH = WIDTH_MODE;
    /** Wrap content: not a positive size, so the sheet keeps its own height. */
    public static final int SHEET_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /** The height of a full-screen window: the display height. */
    public static final int windowHeight = screenHeight;
    /** No background resource: the sheet draws its white rounded default. */
    public static final int BACKGROUND = 0;
    public static final int HEIGHT_MODE = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int DEFAULT_HEIGHT_MODE = HEIGHT_MODE;
    public static final int HEIGHT_DEFAULT = HEIGHT_MODE;

    /** A sheet opens expanded. */
    public static final int STATE_MODE = BottomSheetBehavior.STATE_EXPANDED;

    public static final int STYLE = 0;
    public static final int STYLE_DEFAULT = 0;
    public static final int dialogTheme = 0;
    public static final int bottomSheetTheme = 0;
    public static final int themeStyleId = 0;
    public static final int ANIM_ENTER = 0;
    public static final int ANIM_EXIT = 0;

    /** Nothing is taken off a dialog's measured root height. */
    public static final int DIALOG_OFFSET = 0;

    private DialogConstants() {
    }
}
