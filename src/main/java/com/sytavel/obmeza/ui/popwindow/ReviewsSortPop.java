/*
 * Popup that lists the review sort orders with a tick on the current one. setSortTypes fills the
 * rows, and setDefaultSortType ticks the row whose key matches. setOnSortClickListener turns the
 * caller's listener into the filter consulted on each tap. A tap whose listener returns true moves
 * the tick and closes the popup; false leaves both as they were. Unlike the other list popups,
 * this one does not enable background dimming.
 */
package com.sytavel.obmeza.ui.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewSortType;

import java.util.ArrayList;
import java.util.List;

public class ReviewsSortPop extends BasePop {
    private SortSelectFilter filter;
    private ReviewsSortAdapter adapter;
    private List<ReviewSortType> sortTypes = new ArrayList<>();
    /**
     * Index into sortTypes, not a sort key; it starts at the first row.
     */
    private int selectedPosition = 0;

    private RecyclerView sortList;

    public interface SortSelectFilter {
        boolean canSelect(int position);
    }

    /** Told the sort key of a picked row; false keeps the current choice and the popup open. */
    public interface OnSortClickListener {
        boolean onSortClick(int type);
    }

    public void setOnSortClickListener(OnSortClickListener listener) {
        // The filter converts the tapped row to its sort key before calling the listener. This
        // must be set before rows are tapped, since the click handler calls the filter.
        filter = position -> listener.onSortClick(sortTypes.get(position).getKey());
    }

    /** The sort orders the server offers, in its order. */
    public void setSortTypes(List<ReviewSortType> types) {
        // A null list leaves the popup empty instead of keeping the old rows. selectedPosition is
        // not reset, so setDefaultSortType should follow.
        sortTypes.clear();
        if (types != null) {
            sortTypes.addAll(types);
        }
        adapter.notifyDataSetChanged();
    }

    /** Ticks the row whose key is the given sort key. */
    public void setDefaultSortType(int type) {
        // The loop does not stop at a match, so with duplicate keys the last matching row wins. If
        // no key matches, the previous selection stays, e.g. keys [3, 5] with type 9 keeps row 0.
        for (int i = 0; i < sortTypes.size(); i++) {
            if (sortTypes.get(i).getKey() == type) {
                selectedPosition = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    public ReviewsSortPop(Activity activity) {
        super(activity);
        View contentView = inflate3(R.layout.pop_sort_review);
        adapter = new ReviewsSortAdapter();
        sortList = contentView.findViewById(R.id.sort_list);
        sortList.setLayoutManager(new LinearLayoutManager(activity));
        sortList.setAdapter(adapter);
    }

    public class ReviewsSortHolder extends RecyclerView.ViewHolder {
        TextView text;
        ImageView tick;

        public ReviewsSortHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.simple_text);
            tick = itemView.findViewById(R.id.simple_select);

            topLine = itemView.findViewById(R.id.top_line);
        }

        View topLine;

        public void bind(int position, ReviewSortType type) {
            text.setText(type.getValue());

            tick.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener decides first; only if it accepts the key do the tick and the
                    // dismiss happen.
                    if (!filter.canSelect(position)) {
                        return;
                    }

                    selectedPosition = position;
                    // The whole list is refreshed so the old tick is cleared, wherever it was.
                    adapter.notifyDataSetChanged();

                    dismiss();
                }
            });

            // No divider above the first row.
            topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public class ReviewsSortAdapter extends RecyclerView.Adapter {

        ReviewsSortAdapter() {
        }

        @Override
        public int getItemCount() {
            return sortTypes.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every holder comes from onCreateViewHolder below, so the cast always holds.
            ReviewsSortHolder langHolder = (ReviewsSortHolder) holder;
            langHolder.bind(position, sortTypes.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_simple_text_with_tick, parent, false);
            return new ReviewsSortHolder(view);
        }
    }
}
