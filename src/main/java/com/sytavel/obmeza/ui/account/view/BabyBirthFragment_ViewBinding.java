/*
 * Binds BabyBirthFragment's datePicker and btn_next from a root view and routes clicks on the
 * button to the fragment's onClick. unbind must be called at most once: it clears the fields and
 * the click listener, and a second call throws.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BabyBirthFragment_ViewBinding implements Unbinder {
  private BabyBirthFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view later.
   */
  private View btnNextView;

  @UiThread
  public BabyBirthFragment_ViewBinding(final BabyBirthFragment target, View source) {
    this.target = target;

    View view;
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    // Throws if no view with this id is in the layout, naming both the field and the method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // The debouncing listener from ButterKnife filters rapid repeat clicks before calling onClick.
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
    BabyBirthFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.btn_next = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
