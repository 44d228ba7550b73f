package com.selvenor.view.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sytavel.obmeza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list adapter with header views above it and one load-more footer below it. Changes of
 * the wrapped adapter are passed on, shifted by the header count.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int FOOTER_LOADING = 0;
    static final int FOOTER_NO_MORE = 1;
    static final int FOOTER_HIDDEN = 2;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter adapter;
    private final List<View> headerViews = new ArrayList<>();
    private int footerState = FOOTER_LOADING;
    private CharSequence loadingHint;
    private CharSequence noMoreHint;
    private OnItemClickListener onItemClickListener;
    private LoadMoreItemClickListener itemClickListener;

    public LoadMoreRecycleAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return adapter;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /**
     * 1 while the footer is shown (loading or no more), 0 while it is hidden.
     */
    public int getFooterViewsCount() {
        return footerState == FOOTER_HIDDEN ? 0 : 1;
    }

    /**
     * The position in the wrapped adapter: with headers counted, the header count is taken off.
     */
    public int getRealPosition(boolean withHeader, int position) {
        return withHeader ? position - getHeaderCount() : position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setItemClickListener(LoadMoreItemClickListener listener) {
        this.itemClickListener = listener;
    }

    void setFooterHints(CharSequence loading, CharSequence noMore) {
        this.loadingHint = loading;
        this.noMoreHint = noMore;
        notifyDataSetChanged();
    }

    void setFooterState(int state) {
        if (footerState != state) {
            footerState = state;
            notifyDataSetChanged();
        }
    }

    int getFooterState() {
        return footerState;
    }

    public boolean isHeader(int position) {
        return position < getHeaderCount();
    }

    public boolean isFooter(int position) {
        return getFooterViewsCount() > 0 && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + adapter.getItemCount() + getFooterViewsCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER_BASE + position;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position - getHeaderCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position)) {
            return RecyclerView.NO_ID;
        }
        return adapter.getItemId(position - getHeaderCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_footer, parent, false);
            return new FixedViewHolder(footer);
        }
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            View header = headerViews.get(viewType - TYPE_HEADER_BASE);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new FixedViewHolder(header);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeader(position)) {
            return;
        }
        if (isFooter(position)) {
            bindFooter(holder.itemView);
            return;
        }
        final int realPosition = position - getHeaderCount();
        adapter.onBindViewHolder(holder, realPosition);
        if (onItemClickListener != null || itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, adapterPosition);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, adapterPosition - getHeaderCount());
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty() || isHeader(position) || isFooter(position)) {
            onBindViewHolder(holder, position);
        } else {
            adapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    private void bindFooter(View footer) {
        View progress = footer.findViewById(R.id.load_more_progress);
        TextView hint = footer.findViewById(R.id.load_more_hint);
        boolean loading = footerState == FOOTER_LOADING;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        CharSequence text = loading ? loadingHint : noMoreHint;
        if (text == null) {
            hint.setText(loading ? R.string.load_more_loading : R.string.load_more_no_more);
        } else {
            hint.setText(text);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            // Headers and the footer take a whole row; items keep the span the caller set.
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    return lookup == null ? 1 : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (isHeader(position) || isFooter(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            adapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
