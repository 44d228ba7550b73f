/*
 * Binds the activity's title strip and pager fields to their views by id, failing if either view
 * is missing or of the wrong type, and clears them on unbind. The one-argument constructor looks
 * the views up under the activity window's decor view.
 */
package com.sytavel.obmeza.ui.rewards;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ViewPagerTitle;

public class RewardsListAct_ViewBinding implements Unbinder {
  private RewardsListAct target;

  @UiThread
  public RewardsListAct_ViewBinding( RewardsListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardsListAct_ViewBinding( RewardsListAct target,  View source) {
    this.target = target;

    target.vpTitle = Utils.findRequiredViewAsType(source, R.id.vptitle, "field \'vpTitle\'", ViewPagerTitle.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field \'viewPager\'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardsListAct target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTitle = null;
    target.viewPager = null;
  }
}
