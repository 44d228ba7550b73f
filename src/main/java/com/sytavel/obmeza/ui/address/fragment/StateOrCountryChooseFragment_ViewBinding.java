/*
 * Binds the six @BindView fields of StateOrCountryChooseFragment to views found under a root view,
 * and clears them on unbind. The constructor must run after the fragment's layout exists, and
 * unbind may run only once per binding.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditText;

public class StateOrCountryChooseFragment_ViewBinding implements Unbinder {
  private StateOrCountryChooseFragment target;

  @UiThread
  public StateOrCountryChooseFragment_ViewBinding(StateOrCountryChooseFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", ConstraintLayout.class);
    target.clearableEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'clearableEditText'", ClearableEditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.btn_start_search, "field 'cancel'", TextView.class);
    target.lnContainer = Utils.findRequiredViewAsType(source, R.id.ln_container, "field 'lnContainer'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycle_id, "field 'mRecycler'", PullRecycler.class);
    target.mSuggestText = Utils.findRequiredViewAsType(source, R.id.m_text, "field 'mSuggestText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StateOrCountryChooseFragment target = this.target;
    // target is nulled on the first call, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field stops the fragment from holding views after its view is gone, so they
    // must not be used after unbind.
    target.searchContainer = null;
    target.clearableEditText = null;
    target.cancel = null;
    target.lnContainer = null;
    target.mRecycler = null;
    target.mSuggestText = null;
  }
}
