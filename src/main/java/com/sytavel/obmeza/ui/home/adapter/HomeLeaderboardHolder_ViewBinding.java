/*
 * Looks up the leaderboard module's four views by id in the inflated item and assigns them to the
 * holder's fields. unbind() later clears them.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeLeaderboardHolder_ViewBinding implements Unbinder {
  private HomeLeaderboardHolder target;

  @UiThread
  public HomeLeaderboardHolder_ViewBinding(HomeLeaderboardHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops one of these ids fails at bind time.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
    target.boardTitle = Utils.findRequiredViewAsType(source, R.id.board_title, "field 'boardTitle'", TextView.class);
    target.rankMore = Utils.findRequiredViewAsType(source, R.id.rank_more, "field 'rankMore'", TextView.class);
    target.boardList = Utils.findRequiredViewAsType(source, R.id.board_list, "field 'boardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeLeaderboardHolder target = this.target;
    // Calling unbind a second time throws. The target reference is cleared first, so the holder is
    // released even though its fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.boardTitle = null;
    target.rankMore = null;
    target.boardList = null;
  }
}
