// Stand-in for zhy base-rvadapter's base.ItemViewDelegate (com.zhy:base-rvadapter, not served here):
// one item type of a MultiItemTypeAdapter: its layout, which items it takes, and how it binds them.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
