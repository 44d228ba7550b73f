/*
 * Wires views of the custom event screen into fields of a CustomEventFrg and routes their clicks
 * to its handler methods, then undoes all of it on unbind. The constructor runs the parent binding
 * first. It then looks up each required view in source, casts it where the field has a narrower
 * type, and attaches a debouncing click listener. unbind clears the target's fields, detaches
 * those listeners, and only then calls the parent unbind.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigFrg_ViewBinding;
import com.sytavel.obmeza.ui.home.widget.MyLinearLayout;
import com.sytavel.obmeza.widget.pagecontainer.TopActionButton;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

import com.selvenor.view.nestedScrolling.ClipTouchFrameLayout;
import com.selvenor.view.tabs.ClipFlowLayout;

public class CustomEventFrg_ViewBinding extends BasicCustomConfigFrg_ViewBinding {
  /**
   * Target held between construction and unbind; it is nulled in unbind, which is how a second
   * unbind call is detected.
   */
  private CustomEventFrg target2;

  /**
   * Views that carry click listeners are kept here so unbind can detach the listeners after the
   * target's fields are cleared.
   */
  private View expandArrowView;

  private View hazyLayerView;

  private View actionView;

  @UiThread
  public CustomEventFrg_ViewBinding(final CustomEventFrg target, View source) {
    super(target, source);
    this.target2 = target;

    target.translucentToolBar = Utils.findRequiredViewAsType(source, R.id.translucent_tool_bar, "field 'translucentToolBar'", TranslucentToolBar.class);
    target.mExpandableTabs = Utils.findRequiredViewAsType(source, R.id.expandable_tabs, "field 'mExpandableTabs'", ClipTouchFrameLayout.class);
    View view;

    // findRequiredView throws if the id is absent, naming the field and method from this
    // description in its message; the same view both fills mIvExpandArrow and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_expand_arrow, "field 'mIvExpandArrow' and method 'onIvExpandArrowClicked'");
    target.mIvExpandArrow = Utils.castView(view, R.id.iv_expand_arrow, "field 'mIvExpandArrow'", ImageView.class);
    expandArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvExpandArrowClicked(p0);
      }
    });
    target.mClipFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mClipFlowLayout'", ClipFlowLayout.class);

    // The hazy layer shares the expand arrow's handler, so tapping either one calls
    // onIvExpandArrowClicked with the tapped view.
    view = Utils.findRequiredView(source, R.id.hazy_layer, "field 'mHazyLayer' and method 'onIvExpandArrowClicked'");
    target.mHazyLayer = view;
    hazyLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvExpandArrowClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content_loading_retry, "field 'content'", FrameLayout.class);

    view = Utils.findRequiredView(source, R.id.action, "field 'actionButton' and method 'onViewClicked'");
    target.actionButton = Utils.castView(view, R.id.action, "field 'actionButton'", TopActionButton.class);
    actionView = view;
    // onViewClicked takes no argument, so the clicked view is dropped here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

    target.mLlFloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'mLlFloat'", MyLinearLayout.class);
  }

  @Override
  public void unbind() {
    CustomEventFrg target = this.target2;
    // A repeat unbind finds target2 already null and throws, instead of calling setOnClickListener
    // on listener views that were nulled the first time.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target2 = null;

    target.translucentToolBar = null;
    target.mExpandableTabs = null;
    target.mIvExpandArrow = null;
    target.mClipFlowLayout = null;
    target.mHazyLayer = null;
    target.content = null;
    target.actionButton = null;
    target.mLlFloat = null;

    expandArrowView.setOnClickListener(null);
    expandArrowView = null;

    hazyLayerView.setOnClickListener(null);
    hazyLayerView = null;

    actionView.setOnClickListener(null);
    actionView = null;

    // The parent unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
