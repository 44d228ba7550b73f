/*
 * Binds CurrencySettingAct's rv field to the RecyclerView with id rv, and clears it on unbind.
 */
package com.sytavel.obmeza.ui.currency;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class CurrencySettingAct_ViewBinding implements Unbinder {

    private CurrencySettingAct target;

    @UiThread
    public CurrencySettingAct_ViewBinding(CurrencySettingAct target) {
        // The one-argument form searches the activity's decor view, so rv is found anywhere in the
        // window's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CurrencySettingAct_ViewBinding(CurrencySettingAct target, View view) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CurrencySettingAct target = this.target;
        // Unbinding twice throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing rv drops the activity's reference to the list view once bindings are released.
        target.rv = null;
    }

}
