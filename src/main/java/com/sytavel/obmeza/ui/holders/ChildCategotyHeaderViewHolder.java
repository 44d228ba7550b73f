/*
 * Displays one key-value entry as a row in a child-category header. The constructor inflates
 * ir_childcategoryheaderview_4 and hands it, along with the adapter, data list and item listener,
 * to the base holder. Each bind writes the entry's value into the text view and leaves the close
 * icon as it is.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.KeyValueBean;

import java.util.List;

public class ChildCategotyHeaderViewHolder extends MyBaseViewHolder<KeyValueBean>{


    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.close)
    ImageView close;

    public ChildCategotyHeaderViewHolder(ListAdapter<KeyValueBean> adapter, ViewGroup parent, List<KeyValueBean> dataList, View onclickview, OnItemClickListener2 listener2) {
        super(adapter, parent, dataList, LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_childcategoryheaderview_4, parent, false), listener2);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(int position, KeyValueBean bean) {
        // Only the value is shown; the entry's key plays no part in the display.
        tv.setText(bean.value);
    }
}
