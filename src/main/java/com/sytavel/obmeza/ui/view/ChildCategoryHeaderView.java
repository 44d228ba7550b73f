/*
 * A horizontal strip of KeyValueBean items that can't be pulled to refresh or load more. Tapping
 * an item hands it to an ItemSelectListener, then removes it from the list. setData keeps the
 * caller's list itself rather than a copy, so getDataInfo and getDataSize reflect every removal a
 * tap makes. The strip hides itself when it receives no items and again once the last item has
 * been tapped away.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.pullrefreshlibrary.ColorDivider;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyLinearLayoutManager;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.bean.KeyValueBean;
import com.sytavel.obmeza.ui.holders.ChildCategotyHeaderViewHolder;

import java.util.ArrayList;

public class ChildCategoryHeaderView extends PullRecycler {
    /**
     * This is the same list object passed to setData. Taps remove entries from it directly.
     */
    private ArrayList<KeyValueBean> dataList ;

    public ChildCategoryHeaderView(Context context) {
        super(context);
        initView2() ;
    }

    public ChildCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView2() ;
    }

    public ChildCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr) ;
        initView2() ;
    }

    /**
     * All three constructors call this. It adds a transparent divider of 10 between items, turns
     * off pull refresh and load-more, and lays the items out horizontally.
     */
    private void initView2() {
        addDecoration(new ColorDivider(getContext(), Color.TRANSPARENT, 10, 0));
        setRefreshEnabled(false) ;
        setLoadMoreEnabled(false);
        setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setData(ArrayList<KeyValueBean> items, final ItemSelectListener listener){
        // The list is stored before the empty check. A null list therefore makes getDataSize
        // return 0 and getDataInfo return null.
        this.dataList = items ;
        if (items == null || items.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        ListAdapter<KeyValueBean> adapter = new ListAdapter<>(items, this, new OnItemClickListener2<KeyValueBean>() {
            @Override
            public void onItemClick(View view, View ivChecked, int position, KeyValueBean bean) {
                // The bounds check skips clicks on a position that is gone. With no listener, a
                // tap does nothing at all, and nothing is removed.
                if (position < items.size() && listener != null){
                    listener.onItemSelected(items.get(position));
                    // The listener gets the item before it is removed. For example, with [a, b],
                    // tapping position 0 reports a and leaves [b].
                    items.remove(position) ;
                    notifyDataChanged();
                    if (items == null || items.size() == 0){
                        setVisibility(GONE) ;
                    }
                }
            }
        });
        // Every item uses view type 0, drawn by this one holder class.
        adapter.registerViewHolderClass(0, ChildCategotyHeaderViewHolder.class) ;
        setAdapter(adapter);
    }

    public ArrayList<KeyValueBean> getDataInfo() {
        return dataList;
    }

    public int getDataSize(){
        // Returns 0 when setData has never been called or was given null.
        return dataList == null ? 0 : dataList.size()  ;
    }

    public interface ItemSelectListener{
        public void onItemSelected(KeyValueBean item) ;
    }
}
