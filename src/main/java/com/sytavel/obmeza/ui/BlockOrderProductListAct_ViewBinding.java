/*
 * Looks up the tv_description view of BlockOrderProductListAct by id and assigns it to the
 * activity, and unbind clears that field again.
 */
package com.sytavel.obmeza.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.SystemNotificationTextView;

public class BlockOrderProductListAct_ViewBinding implements Unbinder {
  private BlockOrderProductListAct target;
  
  @UiThread
  public BlockOrderProductListAct_ViewBinding(BlockOrderProductListAct target) {
    // With no root view given, the window's decor view is used to search for the view.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public BlockOrderProductListAct_ViewBinding(BlockOrderProductListAct target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws if the view is missing or not a SystemNotificationTextView,
    // naming the field in the message.
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", SystemNotificationTextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    BlockOrderProductListAct target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tv_description = null;
  }
}
