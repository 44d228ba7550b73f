package pullrefresh.lizhiyun.com.baselibrary.view.banner.listener;

/**
 * One dot of a banner indicator.
 */
public interface SelectableIndicator {
    void setIndicatorSelected(boolean selected);
}
