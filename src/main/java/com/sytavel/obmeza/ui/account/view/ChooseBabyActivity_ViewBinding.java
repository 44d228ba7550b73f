/*
 * Connects ChooseBabyActivity's annotated fields to views in its layout and sends clicks on the
 * six option views and the done button to its onClick. unbind undoes both. Each lookup is
 * required, so construction must come after the activity's layout is in place, or it throws. The
 * seven clickable views are kept here so unbind can detach their listeners.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ClearableEditText;

public class ChooseBabyActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null value means the bindings are already cleared.
   */
  private ChooseBabyActivity target;

  /**
   * This and the other view fields below are held only so unbind can remove their click listeners
   * after the target's fields are nulled.
   */
  private View girlView;

  private View boyView;

  private View surpriseView;

  private View motherView;

  private View dadView;

  private View relativeView;

  private View doneView;

  @UiThread
  public ChooseBabyActivity_ViewBinding(ChooseBabyActivity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBabyActivity_ViewBinding(final ChooseBabyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw IllegalStateException naming the field, and castView
    // throws when the view has another type. The description strings feed those messages.
    target.auto_address_edit = Utils.findRequiredViewAsType(source, R.id.auto_address_edit, "field 'auto_address_edit'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.cl_girl, "field 'cl_girl' and method 'onClick'");
    target.cl_girl = Utils.castView(view, R.id.cl_girl, "field 'cl_girl'", ConstraintLayout.class);
    girlView = view;
    // DebouncingOnClickListener drops a click that arrives before it re-enables itself on a later
    // main-thread pass, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_boy, "field 'cl_boy' and method 'onClick'");
    target.cl_boy = Utils.castView(view, R.id.cl_boy, "field 'cl_boy'", ConstraintLayout.class);
    boyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_surprise, "field 'cl_surprise' and method 'onClick'");
    target.cl_surprise = Utils.castView(view, R.id.cl_surprise, "field 'cl_surprise'", ConstraintLayout.class);
    surpriseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mother, "field 'cl_mother' and method 'onClick'");
    target.cl_mother = Utils.castView(view, R.id.cl_mother, "field 'cl_mother'", ConstraintLayout.class);
    motherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_dad, "field 'cl_dad' and method 'onClick'");
    target.cl_dad = Utils.castView(view, R.id.cl_dad, "field 'cl_dad'", ConstraintLayout.class);
    dadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_relative, "field 'cl_relative' and method 'onClick'");
    target.cl_relative = Utils.castView(view, R.id.cl_relative, "field 'cl_relative'", ConstraintLayout.class);
    relativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The date picker and the name field get no click handler, so no separate view reference is
    // kept for them.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btn_done' and method 'onClick'");
    target.btn_done = Utils.castView(view, R.id.btn_done, "field 'btn_done'", Button.class);
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBabyActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled first and the listeners removed after, so neither keeps
    // the views or the activity referenced.
    target.auto_address_edit = null;
    target.cl_girl = null;
    target.cl_boy = null;
    target.cl_surprise = null;
    target.cl_mother = null;
    target.cl_dad = null;
    target.cl_relative = null;
    target.datePicker = null;
    target.btn_done = null;

    girlView.setOnClickListener(null);
    girlView = null;
    boyView.setOnClickListener(null);
    boyView = null;
    surpriseView.setOnClickListener(null);
    surpriseView = null;
    motherView.setOnClickListener(null);
    motherView = null;
    dadView.setOnClickListener(null);
    dadView = null;
    relativeView.setOnClickListener(null);
    relativeView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
