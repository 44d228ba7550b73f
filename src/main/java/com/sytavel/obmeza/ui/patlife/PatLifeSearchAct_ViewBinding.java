/*
 * Binds PatLifeSearchAct's search field, result list and close button through ButterKnife, and
 * undoes this in unbind. Each lookup throws if a required view is missing or has the wrong type.
 * The button's debounced listener calls onSearchClick, and the button's view is kept so unbind can
 * remove that listener.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

public class PatLifeSearchAct_ViewBinding implements Unbinder {
  private PatLifeSearchAct target;

  private View viewBtnStartSearch;

  @UiThread
  public PatLifeSearchAct_ViewBinding(PatLifeSearchAct target) {
    // Uses the window's decor view as the root for all lookups, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatLifeSearchAct_ViewBinding(final PatLifeSearchAct target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearableEditTextWithIcon.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_search, "method 'onSearchClick'");
    viewBtnStartSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatLifeSearchAct target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.searchList = null;

    viewBtnStartSearch.setOnClickListener(null);
    viewBtnStartSearch = null;
  }
}
