/*
 * Shows a list of review sort options with a back control, inflated into this LinearLayout from
 * view_review_sort. The host fills the rows with setReviewSortData, marks one with
 * setSelectPosition and receives taps through a ReviewSortListener. A tapped row is only reported
 * by position; the tick moves only when the host calls setSelectPosition. The back control reports
 * to the listener and then hides the view. A styleable boolean makes every row background black.
 */
package com.sytavel.obmeza.ui.productdetail.review.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.ReviewSortType;
import com.sytavel.obmeza.ui.productdetail.review.ReviewSortListener;

import java.util.List;

public class ReviewSortView extends LinearLayout {

    private RecyclerView recyclerView;
    private ReviewsSortAdapter adapter;
    private View backButton;

    /**
     * Row that shows the tick; it starts at 0, so the first row is ticked until setSelectPosition
     * is called.
     */
    private int selectedPosition;

    private ReviewSortListener listener;
    private boolean darkBackground = false;

    public ReviewSortView(@NonNull Context context) {
        this(context, null);

    }

    public ReviewSortView(@NonNull Context context,
                          @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReviewSortView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReviewSortView);
        // Reads the styleable's first attribute by index, defaulting to false when it is absent;
        // the array is recycled before inflation.
        darkBackground = ta.getBoolean(0, false);
        ta.recycle();
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_review_sort, this, true);
        recyclerView = findViewById(R.id.sort_list);
        backButton = findViewById(R.id.sort_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClicked();
                }
                // Hides the view even when no listener is set, and only after the listener has
                // run.
                ReviewSortView.this.setVisibility(GONE);
            }
        });
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new ReviewsSortAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void setReviewSortClick(ReviewSortListener listener) {
        this.listener = listener;
    }

    public void setReviewSortData(List<ReviewSortType> array) {
        adapter.setDataList(array);
    }

    /**
     * Rebinds every row, because each holder compares its own position with this value when bound.
     */
    public void setSelectPosition(int position) {
        this.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so the adapter and its holders read the enclosing view's
     * selection, listener and background flag.
     */
    public class ReviewsSortAdapter extends BaseRecycleAdapter<ReviewSortType> {

        public ReviewsSortAdapter(Context mContext) {
            super(mContext);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                          int viewType) {
            return new ReviewsSortHolder(inflater.inflate(R.layout.item_simple_text_with_tick, parent, false));
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates ReviewsSortHolder; the row's
         * item and position go to the holder's base bind method.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            ((ReviewsSortHolder) holder).onBindView(position, mDataList.get(position), mContext, this);
        }
    }

    public class ReviewsSortHolder extends BaseHolder<ReviewSortType> {

        TextView title;
        ImageView tickIcon;
        View topDivider;
        View itemBackground;

        public ReviewsSortHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.simple_text);
            tickIcon = itemView.findViewById(R.id.simple_select);
            topDivider = itemView.findViewById(R.id.top_line);
            itemBackground = itemView.findViewById(R.id.item_back);
        }

        @Override
        protected void onBindView() {
            // A null item skips every update below, including the click listener.
            if (mData == null) {
                return;
            }
            if (darkBackground) {
                itemBackground.setBackgroundColor(Color.BLACK);
            }
            title.setText(mData.getValue());
            // Example: after setSelectPosition(2) and a rebind, only the third row shows its tick.
            tickIcon.setVisibility(selectedPosition == mPosition ? View.VISIBLE : View.GONE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // mPosition is read when the row is tapped, not when the listener was set.
                        listener.onItemSelected(mPosition);
                    }
                }
            });
            // Row 0 has no top divider and every later row shows one, so dividers appear only
            // between rows.
            topDivider.setVisibility(mPosition == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
