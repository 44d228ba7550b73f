/*
 * Popup listing text rows, each styled by its CommonMoreDto, that reports a tapped row's index.
 * The constructor dims the host window, inflates the list layout and attaches the adapter.
 * setItems replaces the rows and refreshes the list. Taps go to the listener set through
 * setListener, which must be set before any row is tapped.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CommonMoreDto;

import java.util.ArrayList;
import java.util.List;

public class CommonMorePop extends BasePop {
    private MoreClickListener listener;
    private RecyclerView moreList;
    private MoreAdapter adapter;
    private List<CommonMoreDto> items = new ArrayList<>();

    public interface MoreClickListener {
        void onItemClick(int position);
    }

    public void setListener(MoreClickListener listener) {
        this.listener = listener;
    }

    /**
     * The given list is copied into the popup's own list, so later changes to the caller's list
     * are not shown until setItems is called again.
     */
    public void setItems(List<CommonMoreDto> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public CommonMorePop(Activity activity) {
        super(activity);
        setDimBackground(true);

        View contentView = inflate3(R.layout.pop_sort_review);
        moreList = contentView.findViewById(R.id.sort_list);
        adapter = new MoreAdapter();
        moreList.setLayoutManager(new LinearLayoutManager(activity));

        moreList.setAdapter(adapter);
    }

    /**
     * Reads the outer items list directly, so its count and rows always match the latest setItems
     * call.
     */
    private class MoreAdapter extends RecyclerView.Adapter {

        private class MoreHolder extends RecyclerView.ViewHolder {
            TextView text;

            public MoreHolder(@NonNull View itemView) {
                super(itemView);
                text = itemView.findViewById(R.id.more_text);
            }

            /**
             * Text, colour and size all come from the item, so rows in one list can look
             * different. The click passes the bound position, not the item.
             */
            public void bind(int position, CommonMoreDto item) {
                text.setText(item.getText());
                text.setTextColor(item.getColor());
                text.setTextSize(item.getTextSize());

                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MoreHolder moreHolder = (MoreHolder) holder;
            moreHolder.bind(position, items.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the activity from BasePop as the inflation context rather than the parent's.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_common_more, parent, false);
            return new MoreHolder(view);
        }
    }
}
