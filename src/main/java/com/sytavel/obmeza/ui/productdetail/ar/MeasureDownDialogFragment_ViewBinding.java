/*
 * Binds the down dialog's notice text, image and download button into its fields and sends clicks
 * on the download and cancel buttons to onClick; unbind clears the fields and listeners. The
 * cancel button gets only a listener, not a field. Because target doubles as the bound flag,
 * unbind throws if called twice.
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
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class MeasureDownDialogFragment_ViewBinding implements Unbinder {
  private MeasureDownDialogFragment target;

  private View downloadButtonClick;
  private View cancelButtonClick;

  /**
   * source is the root that holds the dialog layout's ids.
   */
  @UiThread
  public MeasureDownDialogFragment_ViewBinding(final MeasureDownDialogFragment target,
      View source) {
    this.target = target;

    target.arNotice = Utils.findRequiredViewAsType(source, R.id.ar_notice, "field 'arNotice'", TextView.class);
    target.loadImg = Utils.findRequiredViewAsType(source, R.id.load_img, "field 'loadImg'", ImageView.class);
    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
    // field.
    view = Utils.findRequiredView(source, R.id.download_button, "field 'downloadButton' and method 'onClick'");
    target.downloadButton = Utils.castView(view, R.id.download_button, "field 'downloadButton'", PatStateButton.class);
    downloadButtonClick = view;
    // Repeat clicks are filtered here before onClick, which adds its own anti-shake aspect and
    // Util check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'onClick'");
    cancelButtonClick = view;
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
    MeasureDownDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arNotice = null;
    target.loadImg = null;
    target.downloadButton = null;

    // Detaching the listeners drops their captured reference to the fragment.
    downloadButtonClick.setOnClickListener(null);
    downloadButtonClick = null;
    cancelButtonClick.setOnClickListener(null);
    cancelButtonClick = null;
  }
}
