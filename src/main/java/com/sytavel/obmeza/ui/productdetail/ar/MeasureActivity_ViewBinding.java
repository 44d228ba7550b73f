/*
 * Binds MeasureActivity's views into its fields and sends clicks on six views to its single
 * onClick(View), then undoes all of it in unbind. The constructor looks up each id under a source
 * view and casts it where a field type is needed. It keeps every click view in a private field so
 * unbind can later remove the listener. The stored target doubles as the bound flag. Construct it
 * after the layout is set, and call unbind once, because a second call throws.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ar_ruler.ArRulerSurface;
import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class MeasureActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private MeasureActivity target;

  /**
   * Views that received a click listener, held so unbind can detach it; activityBackClick has no
   * matching field on the activity.
   */
  private View inchesSelectClick;
  private View cmSelectClick;
  private View addAnchorClick;
  private View measureCancelClick;
  private View measureDeleteClick;
  private View activityBackClick;

  @UiThread
  public MeasureActivity_ViewBinding(MeasureActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasureActivity_ViewBinding(final MeasureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type.
    target.measureScaning = Utils.findRequiredViewAsType(source, R.id.measure_scan_img, "field 'measureScaning'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.inches_select, "field 'inchesSelect' and method 'onClick'");
    target.inchesSelect = Utils.castView(view, R.id.inches_select, "field 'inchesSelect'", PatStateButton.class);
    inchesSelectClick = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then forwards to target.onClick,
    // which must branch on the view id because every button shares it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cm_select, "field 'cmSelect' and method 'onClick'");
    target.cmSelect = Utils.castView(view, R.id.cm_select, "field 'cmSelect'", PatStateButton.class);
    cmSelectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rulerNum = Utils.findRequiredViewAsType(source, R.id.ruler_num, "field 'rulerNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_anchor, "field 'addAnchor' and method 'onClick'");
    target.addAnchor = Utils.castView(view, R.id.add_anchor, "field 'addAnchor'", ImageView.class);
    addAnchorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.measureView = Utils.findRequiredViewAsType(source, R.id.measure_view, "field 'measureView'", ArRulerSurface.class);
    view = Utils.findRequiredView(source, R.id.measure_cancel, "field 'measureCancel' and method 'onClick'");
    target.measureCancel = Utils.castView(view, R.id.measure_cancel, "field 'measureCancel'", ImageView.class);
    measureCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.measure_delete, "field 'measureDelete' and method 'onClick'");
    target.measureDelete = Utils.castView(view, R.id.measure_delete, "field 'measureDelete'", ImageView.class);
    measureDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scanGroup = Utils.findRequiredViewAsType(source, R.id.scan_group, "field 'scanGroup'", Group.class);
    // Bound as a plain View, so no cast is made.
    target.rulerTopShow = Utils.findRequiredView(source, R.id.ruler_show_change, "field 'rulerTopShow'");
    // Wired only for the click; the activity keeps no field for the back view.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackClick = view;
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
    MeasureActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.measureScaning = null;
    target.inchesSelect = null;
    target.cmSelect = null;
    target.rulerNum = null;
    target.addAnchor = null;
    target.measureView = null;
    target.measureCancel = null;
    target.measureDelete = null;
    target.scanGroup = null;
    target.rulerTopShow = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the view
    // no longer keeps it reachable.
    inchesSelectClick.setOnClickListener(null);
    inchesSelectClick = null;
    cmSelectClick.setOnClickListener(null);
    cmSelectClick = null;
    addAnchorClick.setOnClickListener(null);
    addAnchorClick = null;
    measureCancelClick.setOnClickListener(null);
    measureCancelClick = null;
    measureDeleteClick.setOnClickListener(null);
    measureDeleteClick = null;
    activityBackClick.setOnClickListener(null);
    activityBackClick = null;
  }
}
