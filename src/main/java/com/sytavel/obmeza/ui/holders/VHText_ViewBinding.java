/*
 * Wires VHText's avatar, text and indicator views to the row by resource id, and nulls them on
 * unbind. Each lookup fails fast if its view is missing or has the wrong type. unbind can run only
 * once per binding.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.imageview.PatCircleImageView;

public class VHText_ViewBinding implements Unbinder {
  private VHText target;

  @UiThread
  public VHText_ViewBinding(VHText target, View source) {
    this.target = target;

    // The avatar must be a PatCircleImageView. Any other type at R.id.avatar throws, with a
    // message naming "field 'avatar'".
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", PatCircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHText target = this.target;
    // The target is nulled right after this check, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.textView = null;
    target.indicator = null;
  }
}
