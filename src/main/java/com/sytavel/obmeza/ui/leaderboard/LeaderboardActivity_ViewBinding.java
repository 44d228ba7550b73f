package com.sytavel.obmeza.ui.leaderboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.leaderboard.LeaderBoardTopView;

/**
 * Wires the ranking screen's view fields to their layout ids (the binding ButterKnife generates for
 * its @BindView fields). Create it after the content view is set, and call unbind only once.
 */
public class LeaderboardActivity_ViewBinding implements Unbinder {
    private LeaderboardActivity target;

    @UiThread
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
        this.target = target;

        target.outLayout = Utils.findRequiredViewAsType(source, R.id.lb_top_coor_out, "field 'outLayout'", CoordinatorLayout.class);
        target.barOut = Utils.findRequiredViewAsType(source, R.id.lb_top_bar_out, "field 'barOut'", AppBarLayout.class);
        target.insideView = Utils.findRequiredView(source, R.id.lb_top_inside, "field 'insideView'");
        target.topView = Utils.findRequiredViewAsType(source, R.id.lb_top_view, "field 'topView'", LeaderBoardTopView.class);
        target.productsList = Utils.findRequiredViewAsType(source, R.id.lb_product_list, "field 'productsList'", LoadMoreRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.outLayout = null;
        target.barOut = null;
        target.insideView = null;
        target.topView = null;
        target.productsList = null;
    }
}
