/*
 * Copies the view references of one reward row into a MonthlyRewardsHolder.ItemHolder by looking
 * each one up by id under the row view, and clears them again in unbind. findRequiredViewAsType
 * fails with an exception when a view is missing or has the wrong type, so the row layout must
 * contain all seven ids.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CheckInButton;
import com.sytavel.obmeza.widget.TaskProgressView;

public class MonthlyRewardsHolder$ItemHolder_ViewBinding implements Unbinder {
  private MonthlyRewardsHolder.ItemHolder target;

  @UiThread
  public MonthlyRewardsHolder$ItemHolder_ViewBinding(MonthlyRewardsHolder.ItemHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.taskProgressView = Utils.findRequiredViewAsType(source, R.id.taskProgressView, "field 'taskProgressView'", TaskProgressView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.claim = Utils.findRequiredViewAsType(source, R.id.claim, "field 'claim'", CheckInButton.class);
    target.claim2 = Utils.findRequiredViewAsType(source, R.id.claim2, "field 'claim2'", CheckInButton.class);
    // The divider is looked up as a plain View with no cast, so any view type under R.id.line is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyRewardsHolder.ItemHolder target = this.target;
    // A second unbind throws rather than silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.taskProgressView = null;
    target.icon = null;
    target.claim = null;
    target.claim2 = null;
    target.line = null;
  }
}
