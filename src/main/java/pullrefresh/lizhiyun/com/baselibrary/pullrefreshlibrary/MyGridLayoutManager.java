/*
 * Grid layout manager for the pull-refresh list that serves PullLayoutManager by exposing itself,
 * a footer-aware span lookup and its first and last visible positions.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新的GridLayoutManager
 */

public class MyGridLayoutManager extends GridLayoutManager implements PullLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void attachAdapter(BaseListAdapter adapter) {
        // The lookup gets the span count as a plain int taken at this call, together with the
        // adapter.
        setSpanSizeLookup(new FooterSpanSizeLookup(adapter, getSpanCount()));
    }

    @Override
    public int getLastVisiblePosition() {
        // Returns RecyclerView.NO_POSITION (-1) when nothing is visible.
        return findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }
}
