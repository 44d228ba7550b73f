package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A layout manager that PullRecycler drives: it gives the RecyclerView's manager, takes the
 * adapter, and reports the visible range.
 */
public interface PullLayoutManager {
    RecyclerView.LayoutManager getLayoutManager();

    void attachAdapter(BaseListAdapter adapter);

    int getFirstVisiblePosition();

    int getLastVisiblePosition();
}
