/*
 * Binds the six profile views of BabyInfoActivity, either from the activity's window decor view or
 * from a given root view. Each lookup throws if the id is missing or the view has the wrong type,
 * naming the field in the message. unbind clears every field and throws if called a second time.
 */
package com.sytavel.obmeza.ui.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  private BabyInfoActivity target;

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    // The window's decor view is the whole window, so views are looked up across the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds the view and checks that it is of the given class.
    target.iv_child = Utils.findRequiredViewAsType(source, R.id.iv_child, "field 'iv_child'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_birthday_time = Utils.findRequiredViewAsType(source, R.id.tv_birthday_time, "field 'tv_birthday_time'", TextView.class);
    target.iv_identity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'iv_identity'", ImageView.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_me = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tv_me'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoActivity target = this.target;
    // A null target means the bindings were already cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_child = null;
    target.tv_name = null;
    target.tv_birthday_time = null;
    target.iv_identity = null;
    target.tv_identity = null;
    target.tv_me = null;
  }
}
