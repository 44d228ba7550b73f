package search;

import android.view.View;
import android.widget.TextView;

import com.sytavel.obmeza.databinding.CategorySearchHistoryWord4Binding;

/**
 * The views of one search-history chip: its word and its close icon.
 */
public class SearchHistoryWordViews {
    private final CategorySearchHistoryWord4Binding binding;

    public SearchHistoryWordViews(CategorySearchHistoryWord4Binding binding) {
        this.binding = binding;
    }

    /** The word's text view, or null without a binding. */
    public TextView getTextView() {
        return binding == null ? null : binding.title;
    }

    /** The close icon, or null without a binding. */
    public View getCloseView() {
        return binding == null ? null : binding.icon;
    }
}
