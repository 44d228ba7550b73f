package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * The screen that hosts a list or a view holder.
 */
public interface ToolbarHost {
    /**
     * True before the screen is set up and after it is finishing or destroyed.
     */
    boolean isActivityInvalid();

    default boolean isBaseWindowNull() {
        return isActivityInvalid();
    }

    default boolean isSwipeBackEnabled() {
        return BaseActivityHelper.isSwipeBackEnabled(this);
    }

    default boolean isBlurBackground() {
        return BaseActivityHelper.isBlurBackground(this);
    }

    default boolean isTransparentStatusBar() {
        return BaseActivityHelper.isTransparentStatusBar(this);
    }

    default String getDefaultTitle() {
        return BaseActivityHelper.getDefaultTitle(this);
    }

    default boolean isTitleBarVisible() {
        return BaseActivityHelper.isTitleBarVisible(this);
    }

    default String formatTime(int day, int hour, long value) {
        return BaseActivityHelper.formatTime(this, day, hour, value);
    }
}
