/*
 * Binds the join holder's title and check-in button, and routes button clicks to onViewClicked
 * through a debouncing listener. unbind clears the fields and removes the listener.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeJoinInHolder_ViewBinding implements Unbinder {
  private HomeJoinInHolder target;

  private View checkinView;

  @UiThread
  public HomeJoinInHolder_ViewBinding(HomeJoinInHolder target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the button field and its click listener.
    view = Utils.findRequiredView(source, R.id.btn_checkin, "field 'btnCheckin' and method 'onViewClicked'");
    target.btnCheckin = Utils.castView(view, R.id.btn_checkin, "field 'btnCheckin'", Button.class);
    // The button view is kept so unbind can remove its listener afterwards.
    checkinView = view;
    // Butter Knife's debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joinTitle = Utils.findRequiredViewAsType(source, R.id.join_title, "field 'joinTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeJoinInHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCheckin = null;
    target.joinTitle = null;

    // Removing the listener releases the anonymous listener's reference to the target holder.
    checkinView.setOnClickListener(null);
    checkinView = null;
  }
}
