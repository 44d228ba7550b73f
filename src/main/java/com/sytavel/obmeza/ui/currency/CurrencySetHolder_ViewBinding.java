/*
 * Connects CurrencySetHolder's two @BindView fields to the row's views and clears them again,
 * under ButterKnife's Unbinder contract.
 */
package com.sytavel.obmeza.ui.currency;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CurrencySetHolder_ViewBinding implements Unbinder {

    private CurrencySetHolder target;

    @UiThread
    public CurrencySetHolder_ViewBinding(CurrencySetHolder target, View view) {
        this.target = target;
        // findRequiredViewAsType fails at bind time, naming the field, when the id is missing from
        // the row layout.
        target.languageText = Utils.findRequiredViewAsType(view, R.id.language_text, "field 'languageText'", TextView.class);
        target.selectTick = Utils.findRequiredViewAsType(view, R.id.select_tick, "field 'selectTick'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CurrencySetHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.languageText = null;
        target.selectTick = null;
    }

}
