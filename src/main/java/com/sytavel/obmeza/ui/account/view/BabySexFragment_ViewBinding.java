/*
 * Binds the three views of BabySexFragment by id and routes their clicks to its onClick. The
 * constructor fills the fragment fields and keeps its own references to the clickable views.
 * unbind later clears both sides, and it may be called only once.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BabySexFragment_ViewBinding implements Unbinder {
  private BabySexFragment target;

  private View btnNextView;

  private View ivBoyView;

  private View ivGirlView;

  @UiThread
  public BabySexFragment_ViewBinding(final BabySexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not the expected type; the strings name the field in that error.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next =  Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_boy, "field 'iv_boy' and method 'onClick'");
    target.iv_boy =  Utils.castView(view, R.id.iv_boy, "field 'iv_boy'", ImageView.class);
    ivBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_girl, "field 'iv_girl' and method 'onClick'");
    target.iv_girl =  Utils.castView(view, R.id.iv_girl, "field 'iv_girl'", ImageView.class);
    ivGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabySexFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.iv_boy = null;
    target.iv_girl = null;

    // Detaching the listeners stops the inner classes from keeping the fragment reachable through
    // these views.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivBoyView.setOnClickListener(null);
    ivBoyView = null;
    ivGirlView.setOnClickListener(null);
    ivGirlView = null;
  }
}
