/*
 * Copies the title and rewardLayout references of a MonthlyRewardsHolder from its item view, and
 * clears them in unbind. Each lookup throws when the view is missing or has the wrong type, so the
 * layout must contain both ids.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class MonthlyRewardsHolder_ViewBinding implements Unbinder {
  private MonthlyRewardsHolder target;

  @UiThread
  public MonthlyRewardsHolder_ViewBinding(MonthlyRewardsHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rewardLayout = Utils.findRequiredViewAsType(source, R.id.rewardLayout, "field 'rewardLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyRewardsHolder target = this.target;
    // Calling unbind a second time throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rewardLayout = null;
  }
}
