/*
 * Injects the suggestion text view of a SearchAssociateHolder by id and nulls it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SearchAssociateHolder_ViewBinding implements Unbinder {
    private SearchAssociateHolder target;

    @UiThread
    public SearchAssociateHolder_ViewBinding(SearchAssociateHolder target, View source) {
        this.target = target;

        // Throws if search_text is missing or is not a TextView, so a layout mistake fails when
        // the holder is created.
        target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAssociateHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchText = null;
    }
}
