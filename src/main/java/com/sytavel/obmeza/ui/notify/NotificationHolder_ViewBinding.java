/*
 * Butter Knife binder for NotificationHolder. It looks up the four required views in the inflated
 * row by id and assigns them to the holder's fields, and unbind sets those fields back to null.
 */
package com.sytavel.obmeza.ui.notify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class NotificationHolder_ViewBinding implements Unbinder {
  private NotificationHolder target;

  @UiThread
  public NotificationHolder_ViewBinding(NotificationHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name appears in that error.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationHolder target = this.target;
    // unbind may succeed only once, because a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.image = null;
    target.tv_title = null;
    target.tv_content = null;
  }
}
