/*
 * ButterKnife binder for PostChooseProductDialog. It finds the title, list and button views by id
 * and assigns them to the dialog's fields. It also routes clicks on the button and close views to
 * onClick through debouncing listeners. unbind clears the fields and removes both listeners.
 */
package com.sytavel.obmeza.ui.patlife.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class PostChooseProductDialog_ViewBinding implements Unbinder {
  private PostChooseProductDialog target;

  private View chooseProductView;

  private View closeDialogView;

  @UiThread
  public PostChooseProductDialog_ViewBinding(final PostChooseProductDialog target, View source) {
    this.target = target;

    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.productList = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productList'", LoadMoreRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.choose_product, "field 'chooseProduct' and method 'onClick'");
    // castView checks that this id is a PatStateButton and throws otherwise.
    target.chooseProduct = Utils.castView(view, R.id.choose_product, "field 'chooseProduct'", PatStateButton.class);
    // Kept so unbind can remove the listener later.
    chooseProductView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then forwards to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view gets a click listener only. The dialog has no field for it, so it is looked
    // up with findRequiredView and not cast.
    view = Utils.findRequiredView(source, R.id.close_dialog, "method 'onClick'");
    closeDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostChooseProductDialog target = this.target;
    // Unbinding twice fails here, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.productList = null;
    target.chooseProduct = null;

    // Removing the listeners stops the views from keeping the dialog reachable after unbind.
    chooseProductView.setOnClickListener(null);
    chooseProductView = null;
    closeDialogView.setOnClickListener(null);
    closeDialogView = null;
  }
}
