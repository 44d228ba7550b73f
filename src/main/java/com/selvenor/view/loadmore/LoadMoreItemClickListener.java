package com.selvenor.view.loadmore;

import android.view.View;

/**
 * Click on an item of the wrapped adapter, with the position in the wrapped adapter.
 */
public interface LoadMoreItemClickListener {
    void onItemClick(View view, int position);
}
