/*
 * Looks up the text view and close icon of a child-category header row and assigns them to the
 * holder's fields. Unbind nulls both fields and may be called only once, because the cleared
 * target makes a second call throw.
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

public class ChildCategotyHeaderViewHolder_ViewBinding implements Unbinder {
  private ChildCategotyHeaderViewHolder target;

  @UiThread
  public ChildCategotyHeaderViewHolder_ViewBinding(ChildCategotyHeaderViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildCategotyHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.close = null;
  }
}
