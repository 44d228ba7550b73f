/*
 * Binds BabyNameFragment's next button and name field from a root view and sends button clicks to
 * the fragment's onClick through a debouncing listener. unbind clears both fields and the
 * listener, and throws if called a second time.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditText;

public class BabyNameFragment_ViewBinding implements Unbinder {
  private BabyNameFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View btnNextView;

  @UiThread
  public BabyNameFragment_ViewBinding(final BabyNameFragment target, View source) {
    this.target = target;

    View view;
    // The error message names both the field and the click method because this one view serves
    // both.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
	public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the field is missing or is not a ClearableEditText.
    target.auto_address_edit = Utils.findRequiredViewAsType(source, R.id.auto_address_edit, "field 'auto_address_edit'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyNameFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.auto_address_edit = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
