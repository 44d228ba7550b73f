/*
 * Finds the fragment's two buttons, its head image and its two text views under the given source
 * view. Both buttons' debounced clicks go to onClick(View), which tells them apart by view id.
 * unbind nulls the fields and removes both listeners, and it throws if called a second time. Every
 * view is required, so a missing id or wrong type throws during construction.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BabyListFragment_ViewBinding implements Unbinder {
  private BabyListFragment target;

  /**
   * The button views are held separately from the target fields so that unbind can clear their
   * listeners even after the fields are nulled.
   */
  private View btnNextView;

  private View btnAnotherView;

  @UiThread
  public BabyListFragment_ViewBinding(final BabyListFragment target, View source) {
    this.target = target;

    View view;
    // The method name is included in the lookup description, so a missing id reports both the
    // field and the click handler that depend on it.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_another, "field 'btn_another' and method 'onClick'");
    target.btn_another = Utils.castView(view, R.id.btn_another, "field 'btn_another'", Button.class);
    btnAnotherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views have no click handling; they are only typed lookups.
    target.iv_baby_head = Utils.findRequiredViewAsType(source, R.id.iv_baby_head, "field 'iv_baby_head'", ImageView.class);
    target.tv_baby_name = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'tv_baby_name'", TextView.class);
    target.tv_baby_age = Utils.findRequiredViewAsType(source, R.id.tv_baby_age, "field 'tv_baby_age'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.btn_another = null;
    target.iv_baby_head = null;
    target.tv_baby_name = null;
    target.tv_baby_age = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnAnotherView.setOnClickListener(null);
    btnAnotherView = null;
  }
}
