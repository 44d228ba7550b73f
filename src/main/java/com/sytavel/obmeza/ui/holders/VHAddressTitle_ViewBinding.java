/*
 * Binds VHAddressTitle's single text view by resource id and clears it on unbind. unbind works
 * once, and a repeated call throws.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class VHAddressTitle_ViewBinding implements Unbinder {
  private VHAddressTitle target;

  @UiThread
  public VHAddressTitle_ViewBinding(VHAddressTitle target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, throws with a message naming "field
    // 'textView'".
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VHAddressTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
