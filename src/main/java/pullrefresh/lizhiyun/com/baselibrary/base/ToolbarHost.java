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
}
