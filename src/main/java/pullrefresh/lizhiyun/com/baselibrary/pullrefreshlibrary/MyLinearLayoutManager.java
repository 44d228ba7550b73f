/*
 * Linear layout manager for the pull-refresh list that reports visible positions directly. It also
 * guards state saving against a first child for which its RecyclerView finds no holder.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.content.Context;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.crashlytics.CrashLog;

/**
 * 封装的竖向/水平 布局管理类
 */
public class MyLinearLayoutManager extends LinearLayoutManager implements PullLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    /**
     * Nothing to attach, since linear layouts use no span lookup.
     */
    @Override
    public void attachAdapter(BaseListAdapter adapter) {
    }

    @Override
    public int getLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisiblePosition() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Saving proceeds normally when there are no children, when the first child is detached,
        // or when its holder is found.
        if (getChildCount() <= 0
                || getChildAt(0).getParent() == null
                || ((RecyclerView) getChildAt(0).getParent()).getChildViewHolder(getChildAt(0)) != null) {
            return super.onSaveInstanceState();
        }
        // Otherwise the child count and the first child's content description are logged, and
        // super is still tried with any NullPointerException reported. Null is returned, so no
        // scroll state is saved.
        CrashLog.putExtra("MyLinearLayoutManager1", "childCount = " + getChildCount());
        CrashLog.putExtra("MyLinearLayoutManager2", "description = " + getChildAt(0).getContentDescription());
        try {
            super.onSaveInstanceState();
        } catch (NullPointerException e) {
            CrashLog.report(e);
        }
        return null;
    }
}
