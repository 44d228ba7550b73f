/*
 * Fills SizeGuideHolder's three view fields from the inflated row by resource id, and clears them
 * again on unbind. The constructor must run before the holder touches the fields. unbind may run
 * only once, because a second call finds the target already cleared.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SizeGuideHolder_ViewBinding implements Unbinder {
  private SizeGuideHolder target;

  @UiThread
  public SizeGuideHolder_ViewBinding(SizeGuideHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, and the message names the field, such as
    // "field 'guideTitle'".
    target.guideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'guideTitle'", TextView.class);
    target.guideContent = Utils.findRequiredViewAsType(source, R.id.guide_content, "field 'guideContent'", TextView.class);
    // findRequiredView checks only that the view exists, because centerLine is typed as a plain
    // View.
    target.centerLine = Utils.findRequiredView(source, R.id.center_line, "field 'centerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeGuideHolder target = this.target;
    // The target is cleared just below, so a repeated unbind fails here instead of writing through
    // a stale reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideTitle = null;
    target.guideContent = null;
    target.centerLine = null;
  }
}
