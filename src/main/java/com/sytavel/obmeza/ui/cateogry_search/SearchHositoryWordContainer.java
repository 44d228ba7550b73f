/*
 * A horizontal row that wraps one search-history word layout, with 18 by 6 design-dp padding,
 * vertical centering and its own background. SearchHistoryWordViews, built from the inflated
 * binding, supplies the text view and the close view. Either may be null, so every method checks
 * before using it. Taps on the close view are forwarded, along with the clicked view, to the
 * registered CloseListener.
 */
package com.sytavel.obmeza.ui.cateogry_search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CategorySearchHistoryWord4Binding;
import com.obmeza.lib_patui.utils.ViewUtils;

import search.SearchHistoryWordViews;

public class SearchHositoryWordContainer extends LinearLayout {
    /**
     * Assigned in initViews by each constructor, so the methods below can call its getters
     * directly.
     */
    private SearchHistoryWordViews views;
    private CloseListener closeListener;
    public SearchHositoryWordContainer(Context context) {
        super(context);
        initViews(context);
    }

    public SearchHositoryWordContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        int hPadding = ViewUtils.designDpToPx(18);
        int vPadding = ViewUtils.designDpToPx(6);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(hPadding, vPadding,hPadding,vPadding);
        setBackgroundResource(R.drawable.search_history_word_bg_4);
        // attachToRoot is true, so the word layout becomes this container's child; setup is
        // applied before inflation.
        CategorySearchHistoryWord4Binding binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.category_search_history_word_4, SearchHositoryWordContainer.this, true);
        views = new SearchHistoryWordViews(binding);
        View closeView = views.getCloseView();
        TextView textView = views.getTextView();
        if(closeView != null) {
            closeView.setOnClickListener(this::onCloseClick);
        }
        if(textView != null) {
            // Centers the word inside its text view, while setGravity above centers the children
            // vertically in the row.
            textView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * If no listener has been set, the tap does nothing.
     */
    private void onCloseClick(View v) {
        if(closeListener != null) {
            closeListener.onClose(v);
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden close view takes no space in the row.
     */
    public void setCloseVisible(boolean visible) {
        View view = views.getCloseView();
        if(view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public SearchHositoryWordContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setCloseListener(CloseListener l) {
        closeListener = l;
    }

    public interface CloseListener {
        void onClose(View v);
    }


    /**
     * Both setText overloads do nothing if the wrapped layout has no text view.
     */
    public void setText(String text) {
        TextView view = views.getTextView();
        if(view != null) {
            view.setText(text);
        }
    }

    public void setText(@StringRes int resId) {
        TextView view = views.getTextView();
        if(view != null) {
            view.setText(resId);
        }
    }
}
