/*
 * A drawer panel for filtering reviews. It inflates its layout, shows the review count, and lists
 * filter options through a ReviewFilterAdapter. Every user action goes to one
 * OnFilterClickListener as a type code: 0 for close, 1 for clear, 2 for confirm, and 3 for picking
 * a filter item, which also carries the item's text and position. The handlers call that listener
 * without checking for null, so setOnFilterClickListener has to be called before the user can tap.
 * setLoadingVisible shows a loading overlay and locks the filter list while a request runs.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewsFilterBean;
import com.sytavel.obmeza.ui.adapter.ReviewFilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class DrawerReviewsFilterView extends LinearLayout {

    private RecyclerView filterRecycler;
    private TextView reviewsNumText;
    private OnFilterClickListener filterListener;
    /**
     * The same list object is reused by every setFilterData call. It is cleared and refilled,
     * never replaced.
     */
    private List<ReviewsFilterBean> filterData = new ArrayList<>();
    private ReviewFilterAdapter reviewFilterAdapter;
    FrameLayout loadingView;
    View loadingIndicator;

    /**
     * The inflated child views, gathered into one bundle. Every constructor assigns it exactly
     * once.
     */
    @NonNull private final FilterViews views;

    public DrawerReviewsFilterView(Context context) {
        super(context);
        views = initViews();
    }

    /**
     * Inflating with this view as the attached root puts the layout's children inside this view,
     * so findViewById on this view finds them. The method also fills the individual view fields as
     * a side effect.
     */
    private FilterViews initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.drawer_reviews_filter, this, true);

        ImageView closeDrawer = findViewById(R.id.close_drawer);
        filterRecycler = findViewById(R.id.filter_list);
        reviewsNumText = findViewById(R.id.reviews_num);
        loadingView = findViewById(R.id.loading_view);
        loadingIndicator = findViewById(R.id.loading);
        ImageView clearFilter = findViewById(R.id.clear_filter);
        TextView confirmFilter = findViewById(R.id.confirm_filter);

        closeDrawer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Actions that aren't list items send an empty value and position -1.
                filterListener.onFilterClick(0, "", -1);
            }
        });
        clearFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterListener.onFilterClick(1, "", -1);
            }
        });
        confirmFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterListener.onFilterClick(2, "", -1);
            }
        });

        // The first call creates the adapter and its item-click forwarding. The call on the next
        // line returns that same instance.
        getReviewFilterAdapter();
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        filterRecycler.setAdapter(getReviewFilterAdapter());

        return new FilterViews(closeDrawer, filterRecycler, reviewsNumText, clearFilter, confirmFilter, loadingView, loadingIndicator);
    }


    public DrawerReviewsFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        views = initViews();
    }


    public DrawerReviewsFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        views = initViews();
    }

    /**
     * Example: 25 shows a bold "25" at 14dp, then a line break and the reviews string in the
     * view's default style.
     */
    public void setReviewsNum(int num){
        SpannableString numSpan = new SpannableString(String.valueOf(num));
        numSpan.setSpan(new AbsoluteSizeSpan(14, true), 0, numSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        numSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, numSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        reviewsNumText.setText(numSpan);
        // append adds plain text, so the count's bold style and size don't carry into the label.
        reviewsNumText.append("\n" + getContext().getString(R.string.reviews));
    }

    public ReviewFilterAdapter getReviewFilterAdapter(){
        // The adapter is created lazily, only once. Its item clicks are forwarded as type 3 with
        // the item text and position.
        if(reviewFilterAdapter == null) {
            reviewFilterAdapter = new ReviewFilterAdapter(getContext());
            reviewFilterAdapter.setOnFilterClickListener(new ReviewFilterAdapter.OnFilterClickListener() {
                @Override
                public void onFilterClick(String item, int position) {
                    filterListener.onFilterClick(3, item, position);
                }
            });
        }
        return reviewFilterAdapter;
    }

    /**
     * A null list makes addAll throw. An empty list clears all filters.
     */
    public void setFilterData(List<ReviewsFilterBean> data){
        this.filterData.clear();
        this.filterData.addAll(data);
        getReviewFilterAdapter().setFilters(filterData);
    }

    /**
     * The indicator's animation runs only when its background is an AnimationDrawable. Otherwise
     * only the overlay and the lock change.
     */
    public void setLoadingVisible(boolean visible) {
        final Drawable background = loadingIndicator.getBackground();
        if (background instanceof AnimationDrawable) {
            if (visible) {
                ((AnimationDrawable) background).start();
            } else {
                ((AnimationDrawable) background).stop();
            }
        }
        loadingView.setVisibility(visible ? VISIBLE : GONE);
        // The adapter field is always set by this point, because initViews creates it during
        // construction.
        reviewFilterAdapter.setFilterLocked(visible);
    }

    public void setOnFilterClickListener(OnFilterClickListener filterClickListener){
        this.filterListener = filterClickListener;
    }


    /**
     * type is one of the codes 0 to 3 described above. value and position carry meaning only for
     * type 3.
     */
    public interface OnFilterClickListener{

        void onFilterClick(int type, String value, int position);
    }

    /**
     * An immutable holder for the inflated child views. Its fields are never reassigned after
     * construction.
     */
    private static final class FilterViews {
        @NonNull final ImageView closeButton;
        @NonNull final RecyclerView filterList;
        @NonNull final TextView reviewsNum;
        @NonNull final ImageView clearButton;
        @NonNull final TextView confirmButton;
        @NonNull final FrameLayout loadingView;
        @NonNull final View loadingIndicator;

        public FilterViews(@NonNull ImageView closeButton, @NonNull RecyclerView filterList,
                           @NonNull TextView reviewsNum, @NonNull ImageView clearButton,
                           @NonNull TextView confirmButton, @NonNull FrameLayout loadingView,
                           @NonNull View loadingIndicator) {
            this.closeButton = closeButton;
            this.filterList = filterList;
            this.reviewsNum = reviewsNum;
            this.clearButton = clearButton;
            this.confirmButton = confirmButton;
            this.loadingView = loadingView;
            this.loadingIndicator = loadingIndicator;
        }
    }
}
