/*
 * Connects ProductSearchCategoryAct's layout views to its fields with ButterKnife helpers, and
 * sends clicks on the start-search button to the activity's btn_start_search method. The
 * constructor looks up every view by id. unbind clears those fields and detaches the button's
 * listener, and it may run only once.
 */
package com.sytavel.obmeza.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroupWithMoreButton;
import com.sytavel.obmeza.widget.SearchLayoutView;

public class ProductSearchCategoryAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to reject a second call.
   */
  private ProductSearchCategoryAct target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View startSearchView;

  @UiThread
  public ProductSearchCategoryAct_ViewBinding(ProductSearchCategoryAct target) {
    // With no root given, the lookup covers the whole window through its decor view, so this must
    // run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSearchCategoryAct_ViewBinding(final ProductSearchCategoryAct target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mainView = Utils.findRequiredViewAsType(source, R.id.mainView, "field 'mainView'", SearchLayoutView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // The button is found once as a plain View and then cast for the field, so the field and the
    // listener share the same view object.
    view = Utils.findRequiredView(source, R.id.btn_start_search, "field 'btn_start_search' and method 'btn_start_search'");
    target.btn_start_search = Utils.castView(view, R.id.btn_start_search, "field 'btn_start_search'", TextView.class);
    startSearchView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps starts a search
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_start_search();
      }
    });
    target.kwCons = Utils.findRequiredViewAsType(source, R.id.top_search_cons, "field 'kwCons'", PatAutoLinefeedViewGroup.class);
    target.htCons = Utils.findRequiredViewAsType(source, R.id.history_search_cons, "field 'htCons'", PatAutoLinefeedViewGroupWithMoreButton.class);
    target.recentHistoryContainer = Utils.findRequiredViewAsType(source, R.id.rl_recent, "field 'recentHistoryContainer'", RelativeLayout.class);
    // Bound as a plain View, with no cast, so any view type with this id is accepted.
    target.ivClearHistory = Utils.findRequiredView(source, R.id.iv_clear_history, "field 'ivClearHistory'");
    target.llClearHistoryExpandContainer = Utils.findRequiredViewAsType(source, R.id.ll_clear_history_expand_container, "field 'llClearHistoryExpandContainer'", LinearLayout.class);
    target.tvClearAll = Utils.findRequiredViewAsType(source, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.searchAssociate = Utils.findRequiredViewAsType(source, R.id.search_associate, "field 'searchAssociate'", RecyclerView.class);
    target.searchCategory = Utils.findRequiredViewAsType(source, R.id.search_category, "field 'searchCategory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchCategoryAct target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainView = null;
    target.et_search = null;
    target.btn_start_search = null;
    target.kwCons = null;
    target.htCons = null;
    target.recentHistoryContainer = null;
    target.ivClearHistory = null;
    target.llClearHistoryExpandContainer = null;
    target.tvClearAll = null;
    target.tvDone = null;
    target.searchAssociate = null;
    target.searchCategory = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbinding.
    startSearchView.setOnClickListener(null);
    startSearchView = null;
  }
}
