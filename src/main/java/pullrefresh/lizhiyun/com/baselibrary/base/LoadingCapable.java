package pullrefresh.lizhiyun.com.baselibrary.base;

/**
 * A fragment that shows a loading dialog and hosts list holders: it counts as gone once its view
 * is destroyed.
 */
public interface LoadingCapable extends ToolbarHost, DialogController {

    /** True before the view is created and after it is destroyed. */
    boolean isViewDestroyed();

    @Override
    default boolean isActivityInvalid() {
        return isViewDestroyed();
    }
}
