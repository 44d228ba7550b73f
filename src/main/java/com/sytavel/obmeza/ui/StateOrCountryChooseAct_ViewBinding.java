/*
 * Binds the picker's four view fields and clears them again. The constructor looks up each view by
 * id in the source view and assigns it to the activity. findRequiredViewAsType fails when a view
 * is missing or has the wrong type. unbind nulls the fields and can succeed only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditText;

public class StateOrCountryChooseAct_ViewBinding implements Unbinder {
  private StateOrCountryChooseAct target;

  @UiThread
  public StateOrCountryChooseAct_ViewBinding(StateOrCountryChooseAct target) {
    // Uses the window's decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StateOrCountryChooseAct_ViewBinding(StateOrCountryChooseAct target, View source) {
    this.target = target;

    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field \'searchContainer\'", ConstraintLayout.class);
    target.clearableEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field \'clearableEditText\'", ClearableEditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_start_search, "field \'cancel\'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field \'lnContainer\'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateOrCountryChooseAct target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContainer = null;
    target.clearableEditText = null;
    target.cancel = null;
    target.lnContainer = null;
  }
}
