/*
 * Applies the outcome of each review-list request to the fragment's list view, and does nothing
 * once the fragment is destroyed. On success it reads the executor's hasMore and pno. With hasMore
 * set, it switches the list's own load-more off and appends either a tap-to-load row or a
 * half-screen empty placeholder; otherwise it switches load-more back on. Errors go to the list
 * and, for the first page only, to the fragment's error screen.
 */
package com.sytavel.obmeza.ui.orders;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.holder.HalfEmptyVH;

import java.util.List;

import kotlin.Triple;

class ReviewResultCallback implements NetworkBridge.Result<MsgListResp<OrderItemBean>> {
    final ReviewOrderExecutor executor;

    ReviewResultCallback(ReviewOrderExecutor executor) {
        this.executor = executor;
    }

    private LoadMoreHolder2 createLoadMoreHolder(RecyclerView p, int v) {
        View view = LayoutInflater.from(executor.fragment.getContext()).inflate(R.layout.ir_man_loadmore, p, false);
        // The int the list passes to the factory becomes the holder's position, which its tap
        // later uses as the point to clear from.
        return new LoadMoreHolder2(this, view, v);
    }

    private static HalfEmptyVH createHalfEmptyHolder(RecyclerView p, int v) {
        return new HalfEmptyVH(v, p);
    }

    @Override
    public void onSuccess(MsgListResp<OrderItemBean> resp, List<Mapping> result) {
        if (executor.fragment.isDestroyed()) {
            return;
        }
        executor.fragment.showEmpty();
        if (executor.hasMore) {
            executor.fragment.dataView.ctrlLoadMore(false);
            // A load-more row is added when something is already shown (a later page with existing
            // data) or this page has rows. Otherwise a placeholder with the empty-state image and
            // texts fills the screen.
            if ((executor.pno > 1 && executor.fragment.dataView.getSourceSize() > 0) ||
                    result.size() > 0)

            {
                result.add(new Mapping(new Object(), this::createLoadMoreHolder));
            } else

            {
                Triple tmp = new Triple<>(R.drawable.order_empty_tab_3, R.string.no_deliverd_orders, R.string.you_can_review_your_posts_here);
                result.add(new Mapping(tmp, ReviewResultCallback::createHalfEmptyHolder));
            }
        } else

        {
            executor.fragment.dataView.ctrlLoadMore(true);
        }

        executor.fragment.dataView.onSuccess(resp, result);
        // Sorting runs after the rows are handed over, and only when the response asks for it.
        if (resp.sortAddedByHan)

        {
            executor.fragment.dataView.sort();
        }

    }

    @Override
    public void onComplete() {
        if (executor.fragment.isDestroyed()) {
            return;
        }
        executor.fragment.dataView.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (executor.fragment.isDestroyed()) {
            return;
        }
        executor.fragment.dataView.onError(e);
        // Failures on later pages are left to the list view alone.
        if (executor.pno == 1) {
            if (e instanceof ApiException)
                executor.fragment.showErrorCode(((ApiException) e).getErrorCode(), ((ApiException) e).getErrorMessage());
            else executor.fragment.showError(e);
        }
    }
}
