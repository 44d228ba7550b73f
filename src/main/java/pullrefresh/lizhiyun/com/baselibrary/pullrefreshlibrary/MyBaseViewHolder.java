/*
 * Base holder for a typed list row: it binds an item by data index from the adapter's shared list
 * and sends clicks on its views to an OnItemClickListener with that index and item. The
 * constructor takes the context from the parent. When the adapter has a host, it also takes the
 * toolbar and dialog callbacks and the activity from it. Subclasses implement
 * onBindViewHolder(position, item) and can make more views clickable through setClick.
 */
package pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogController;
import pullrefresh.lizhiyun.com.baselibrary.base.ToolbarHost;

/**
 * 列表中Item的基本ViewHodler，也是一个泛型类
 */

public abstract class MyBaseViewHolder<T> extends BaseViewHolder {
    protected View mConvertView;
    protected ViewGroup parentView;
    protected OnItemClickListener<T> listener;

    /**
     * 上下文
     */
    public Context context;
    /**
     * 存放的数据集
     */
    public List<T> mDataList;
    public ListAdapter<T> adapter;
    public ToolbarHost mGetBaseWindowInterface;
    public DialogController mOpenOrCloseDialogInterface;
    public Activity mActivity;

    /**
     * The host is cast to both ToolbarHost and DialogController, so a host lacking either fails
     * here with ClassCastException. With no host, those fields and mActivity stay null.
     */
    public MyBaseViewHolder(ListAdapter<T> adapter, ViewGroup parent, List<T> data, View convertView, OnItemClickListener listener) {
        super(convertView);
        this.context = parent.getContext();
        this.adapter = adapter;
        this.parentView = parent;
        this.mDataList = data;
        this.mConvertView = convertView;
        this.listener = listener;
        // 如果继承该抽象类的子类中，成员变量中有通过注解的方式注入的控件，需要在这调一下注解绑定
        ButterKnife.bind(this, convertView);
        // The root view is made clickable, so a tap anywhere on the row reports the item.
        setClick(convertView);
        if (adapter!=null&&adapter.getHost() != null) {
            mGetBaseWindowInterface =((ToolbarHost)adapter.getHost());
            mOpenOrCloseDialogInterface =((DialogController)adapter.getHost());
            mActivity=adapter.getActivity();
        }
    }

    private View.OnClickListener handleClick() {
        return view -> {
            if (listener != null) {
                // Adapter positions include headers, so the header count is subtracted: with 1
                // header, adapter position 4 is data index 3. Out-of-range results, such as a
                // header row or an unplaced holder (NO_POSITION), are dropped without a callback.
                int position = getAdapterPosition();
                if (adapter != null)
                    position -= adapter.getHeaderCount();
                if (position >= 0 && position < mDataList.size())
                    listener.onItemClick(parentView, view, position, mDataList.get(position));
            }
        };
    }

    /**
     * 填充数据到ViewHolder中
     */
    public abstract void onBindViewHolder(int position, T item);
    /**
     * Empty by default; onBindViewHolderLocal(int) forwards here with the item at that index.
     */
    protected void onBindViewHolderLocal(int position, T item){}
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public void onBindViewHolder(int realPosition) {
        // The index goes straight into the data list, so callers must pass a data index, not an
        // adapter position.
        onBindViewHolder(realPosition, mDataList.get(realPosition));
    }

    @Override
    public void onBindViewHolderLocal(int realPosition) {
        onBindViewHolderLocal(realPosition, mDataList.get(realPosition));
    }

    /**
     * 设置点击事件
     */
    public void setClick(View... item) {
        for (View i : item) {
            // A fresh handler is built on each click, so it sees the listener field and the
            // position as they are at click time.
            i.setOnClickListener(view -> {
                View.OnClickListener oclick = handleClick();
                oclick.onClick(view);
            });
        }
    }

    public T getItem() {
        // Uses the same header offset as the click handler but with no range check, so call it
        // only while the holder shows a data row.
        int position = getAdapterPosition();
        if (adapter != null)
            position -= adapter.getHeaderCount();
        return mDataList.get(position);
    }
    //上层基本window接口不存在时返回true
    public boolean checkBaseWindowIsNull() {
       // Returns true when no host was available at construction; otherwise it defers to the host.
       return mGetBaseWindowInterface!=null?mGetBaseWindowInterface.isBaseWindowNull():true;
    }
    public void showDialog() {
        // Both dialog calls do nothing when the holder was built without a host.
        if(mOpenOrCloseDialogInterface!=null)
            mOpenOrCloseDialogInterface.showDialog();
    }
    public void dismissDialog() {
        if(mOpenOrCloseDialogInterface!=null)
            mOpenOrCloseDialogInterface.dismissDialog();
    }
}
