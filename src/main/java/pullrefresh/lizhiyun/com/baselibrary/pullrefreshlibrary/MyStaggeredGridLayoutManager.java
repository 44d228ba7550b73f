/*
 * Staggered-grid layout manager for the pull-refresh list that folds the per-span visible
 * positions into single first and last values for PullLayoutManager.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 下拉刷新的StaggeredGridLayoutManager
 */

public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements PullLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs,
                                        int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public void attachAdapter(BaseListAdapter adapter) {
    }

    @Override
    public int getLastVisiblePosition() {
        // One entry per span; the largest of them is the overall last visible item.
        int[] lastPositions = findLastVisibleItemPositions(null);
        // Starts from span 0 and keeps the maximum: spans reporting [7, 9, 8] give 9, and a span
        // with nothing visible (-1) never beats a visible one.
        int last = lastPositions[0];
        for (int position : lastPositions) {
            last = Math.max(last, position);
        }
        return last;
    }

    @Override
    public int getFirstVisiblePosition() {
        // Uses only span 0's entry, not the smallest across spans: [4, 3] gives 4.
        int[] firstPositions = findFirstVisibleItemPositions(null);
        return firstPositions[0];
    }
}
