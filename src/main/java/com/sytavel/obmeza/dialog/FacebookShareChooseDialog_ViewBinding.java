/*
 * Wires the three FacebookShareChooseDialog buttons to its onClick and undoes that on unbind. Each
 * button gets its own ButterKnife debouncing listener, which calls target.onClick with the clicked
 * view. The views are kept in fields so that unbind can detach the listeners.
 */
package com.sytavel.obmeza.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class FacebookShareChooseDialog_ViewBinding implements Unbinder {
  private FacebookShareChooseDialog target;

  private View storyButton;

  private View feedButton;

  private View cancelButton;

  @UiThread
  public FacebookShareChooseDialog_ViewBinding(final FacebookShareChooseDialog target, View source) {
    this.target = target;

    View view;
    // The description string names the bound method and appears in the error thrown when the view
    // is missing.
    view = Utils.findRequiredView(source, R.id.facebook_story, "method 'onClick'");
    storyButton = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTarget) {
        target.onClick(clickTarget);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_feed, "method 'onClick'");
    feedButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTarget) {
        target.onClick(clickTarget);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_dialog, "method 'onClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickTarget) {
        target.onClick(clickTarget);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FacebookShareChooseDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners stops the buttons from calling back into the dialog after unbinding.
    storyButton.setOnClickListener(null);
    storyButton = null;
    feedButton.setOnClickListener(null);
    feedButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
