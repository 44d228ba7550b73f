package pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling;

/**
 * A child that follows the container's top offset; selected tells whether it is pinned at the top.
 */
public interface TopOffsetView {
    void setOffsetAndSelected(float offset, boolean selected);
}
