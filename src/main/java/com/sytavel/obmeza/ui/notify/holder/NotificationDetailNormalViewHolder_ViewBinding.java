/*
 * Butter Knife binder for NotificationDetailNormalViewHolder. It assigns four required views from
 * the row to the holder's fields and clears them again in unbind.
 */
package com.sytavel.obmeza.ui.notify.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NotificationDetailNormalViewHolder_ViewBinding implements Unbinder {
  private NotificationDetailNormalViewHolder target;

  @UiThread
  public NotificationDetailNormalViewHolder_ViewBinding(
      NotificationDetailNormalViewHolder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'iv_arrow_right'", ImageView.class);
    // The holder field is named tvTitle, while the view id is tv_title. The quoted string gives
    // the field name for error messages.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailNormalViewHolder target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_time = null;
    target.iv_arrow_right = null;
    target.tvTitle = null;
  }
}
