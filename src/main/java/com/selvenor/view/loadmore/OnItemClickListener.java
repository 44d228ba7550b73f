package com.selvenor.view.loadmore;

import android.view.View;

/**
 * Click on an item of the wrapped adapter; position counts the header views too.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
