package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.view.View;

/**
 * Click on a list item: the list, the clicked view, the data position and the item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View parent, View view, int position, T item);
}
