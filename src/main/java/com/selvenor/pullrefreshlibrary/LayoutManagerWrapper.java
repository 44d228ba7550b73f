/*
 * Adapts a RecyclerView layout manager: it binds an adapter and reports the first and last visible
 * positions.
 */
package com.selvenor.pullrefreshlibrary;

import androidx.recyclerview.widget.RecyclerView;

public interface LayoutManagerWrapper {
    void bindAdapter(BaseListAdapter baseListAdapter);

    int getFirstVisibleId();

    int getLastVisibleId();

    RecyclerView.LayoutManager getRecyclerLayoutManager();
}
