package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.recycleadapter.FooterWrapperRecyclerViewAdapter;

public class FooterWrapperRecycleView extends RecyclerView {

    private FooterWrapperRecyclerViewAdapter mOuterAdapter;
    private RecyclerView.Adapter mInnerAdapter;

    private View mFooterView;
    public View tabLayout;

    /**
     * -1 means no empty layout. removeEmptyView resets to it, and setAdapter skips wrapping an
     * empty layout while it holds.
     */
    @LayoutRes
    private int mEmptyView = -1;

    public FooterWrapperRecycleView(Context context) {
        super(context);
    }

    public FooterWrapperRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterWrapperRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @LayoutRes
    public int getEmptyView() {
        return mEmptyView;
    }

    public View getFooterView() {
        return mFooterView;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return mInnerAdapter;
    }

    /**
     * Only the id currently set is removed; any other id is ignored.
     */
    public void removeEmptyView(@LayoutRes int view) {
        if (view != mEmptyView) return;
        mEmptyView = -1;
        if (mOuterAdapter != null) {
            mOuterAdapter.removeEmptyView();
        }
    }

    /**
     * Compared by reference, so only the same View instance that was set is removed.
     */
    public void removeFooterLoadingView(View view) {
        if (view != mFooterView) return;
        mFooterView = null;
        if (mOuterAdapter != null) {
            mOuterAdapter.removeFooterLoadingView();
        }
    }

    /**
     * Wraps the given adapter in a new {@link FooterWrapperRecyclerViewAdapter} and sets that one on this view.
     *
     * @param adapter The new adapter to set, which will be wrapped in a {@link FooterWrapperRecyclerViewAdapter}.
     */
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Every call builds a fresh wrapper and drops the previous one, so the stored footer and
        // empty layout must be copied into it before it is attached.
        mOuterAdapter = new FooterWrapperRecyclerViewAdapter(mInnerAdapter);
        if (mFooterView != null) {
            mOuterAdapter.setFooterLoadingView(mFooterView);
        }
        if (mEmptyView != -1) {
            mOuterAdapter.setEmptyView(mEmptyView);
        }
        super.setAdapter(mOuterAdapter);
    }

    /**
     * Sets a custom layout to be used when the RecyclerView is empty.
     *
     * @param layoutResID The layout ID
     */
    public void setEmptyView(@LayoutRes int layoutResID) {
        // Setting the same id again is a no-op, so the wrapper is not updated twice.
        if (mEmptyView == layoutResID) return;
        mEmptyView = layoutResID;
        if (mOuterAdapter != null) {
            mOuterAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * Sets the loading footer View.
     *
     * @param view the view to display on the footer.
     */
    public void setFooterLoadingView(View view) {
        mFooterView = view;
        if (mOuterAdapter != null) {
            mOuterAdapter.setFooterLoadingView(mFooterView);
        }
    }
}
