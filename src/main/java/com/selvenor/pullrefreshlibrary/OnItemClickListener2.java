/*
 * Click callback that receives the clicked view, its item view, the position and the item.
 */
package com.selvenor.pullrefreshlibrary;

import android.view.View;

public interface OnItemClickListener2<T> {
    void onItemClick(View view, View itemView, int position, T item);
}
