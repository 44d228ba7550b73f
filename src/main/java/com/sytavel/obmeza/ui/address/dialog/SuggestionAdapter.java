/*
 * List adapter for the suggestion popup. It holds its own copy of the rows and gives each inflated
 * row view an AddressItemViewHolder, stored as a tag, that binds the row and reports taps to the
 * listener with the current query.
 */
package com.sytavel.obmeza.ui.address.dialog;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoqateUtil;

import java.util.ArrayList;
import java.util.List;

import callback.ConditionSupplier;

public class SuggestionAdapter extends BaseAdapter {
    private final Handler handler=new Handler();
    private final List<LoqateUtil.LoqateSimpleData> items=new ArrayList<>();
    public final AddressSelectListener listener;
    private final ConditionSupplier<String> querySupplier;

    public SuggestionAdapter(AddressSelectListener listener, ConditionSupplier<String> querySupplier) {
        this.listener = listener;
        this.querySupplier = querySupplier;
    }

    public void setItems(List<LoqateUtil.LoqateSimpleData> items) {
        // The list is copied rather than kept, and a null or empty list clears all rows.
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, and getView then leaves the row unbound.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created only when a view is inflated; recycled views reuse the one stored
        // under R.id.holder and are rebound to the new position.
        if (convertView == null) {
            convertView=LayoutInflater.from(parent.getContext()).inflate(R.layout.address_recycle_item_address_auto_new_style, parent, false);
            convertView.setTag(R.id.holder, new AddressItemViewHolder(convertView, listener, querySupplier));
        }
        Object holder=convertView.getTag(R.id.holder);
        Object item = getItem(position);
        if (holder instanceof AddressItemViewHolder && item instanceof LoqateUtil.LoqateSimpleData) {
            ((AddressItemViewHolder) holder).bind(position, (LoqateUtil.LoqateSimpleData) item);
        }
        return convertView;
    }
}
