/*
 * Looks up LeaderboardTabHolder's tab text and start view by id when bound, and nulls both fields
 * on unbind.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LeaderboardTabHolder_ViewBinding implements Unbinder {
  private LeaderboardTabHolder target;

  @UiThread
  public LeaderboardTabHolder_ViewBinding(LeaderboardTabHolder target, View source) {
    this.target = target;

    target.selectTAb = Utils.findRequiredViewAsType(source, R.id.select_tabs, "field 'selectTAb'", TextView.class);
    // findRequiredView returns a plain View without a type check, which fits because startView is
    // declared as View.
    target.startView = Utils.findRequiredView(source, R.id.start_view, "field 'startView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaderboardTabHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectTAb = null;
    target.startView = null;
  }
}
