/*
 * Binds the guide dialog's notice text, picture and two indicator images into its fields and sends
 * the skip and continue buttons to its onClick; unbind reverses this and throws on a second call.
 * Both buttons are held only as click views, never as fields.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class MeasureGuideDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  private MeasureGuideDialog target;

  private View skipButtonClick;
  private View continueButtonClick;

  @UiThread
  public MeasureGuideDialog_ViewBinding(final MeasureGuideDialog target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or has
    // another view type.
    target.guideNotice = Utils.findRequiredViewAsType(source, R.id.guide_notice, "field 'guideNotice'", TextView.class);
    target.guideImg = Utils.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImg'", ImageView.class);
    target.firstGuide = Utils.findRequiredViewAsType(source, R.id.first_guide, "field 'firstGuide'", ImageView.class);
    target.secondGuide = Utils.findRequiredViewAsType(source, R.id.second_guide, "field 'secondGuide'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'onClick'");
    skipButtonClick = view;
    // Filters rapid repeat clicks, then calls onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_button, "method 'onClick'");
    continueButtonClick = view;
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
    MeasureGuideDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideNotice = null;
    target.guideImg = null;
    target.firstGuide = null;
    target.secondGuide = null;

    // Removing the listeners drops their hold on the dialog.
    skipButtonClick.setOnClickListener(null);
    skipButtonClick = null;
    continueButtonClick.setOnClickListener(null);
    continueButtonClick = null;
  }
}
