/*
 * Lets the user pick up to six purchased products from a paged list and returns them to the
 * caller. Products passed in through the intent extra are shown first and preselected. Each page
 * from getBuyGoods is appended only after dropping ids already listed, which are tracked in
 * loadedProductIds. selectedGoods and selectedProductIds must stay in step, since toggling checks
 * the ids but the result carries the goods. The selection goes back with result code 12 under
 * product_select, both on Done and from the header back action.
 */
package com.sytavel.obmeza.ui.patlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.patlife.adapter.ChooseProductAdapter;
import com.sytavel.obmeza.utils.ToastUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import api2.ApiServices;

public class ChooseProductActivity extends BaseAct {
    private static String selectDataExtraKey = "extraSelectData";
    @BindView(R.id.refresh_out)
    SwipeRefreshLayout refreshOut;
    @BindView(R.id.choose_goods_list)
    LoadMoreRecyclerView chooseGoodsList;
    private ArrayList<PostLifeGoodsBean> selectedGoods = new ArrayList<>();
    /**
     * Parallel to selectedGoods: these ids drive the membership check and the six-item limit.
     */
    private ArrayList<Integer> selectedProductIds = new ArrayList<>();
    /**
     * Ids already in the adapter, covering both preselected items and loaded pages; used to skip
     * duplicates and reset on reload.
     */
    private ArrayList<Integer> loadedProductIds = new ArrayList<>();

    private ChooseProductAdapter productAdapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;

    /**
     * Offset for the next request; it grows by each returned page's size.
     */
    private int loadedCount = 0;
    /**
     * Starts as the requested size, then holds the last page's size so onLoadMore can spot a short
     * final page.
     */
    private int pageSize = 20;

    /**
     * Fetches the next page from offset loadedCount; the request is bound to the activity's
     * DESTROY event and delivered on the main thread.
     */
    private void requestGoods() {
        ApiServices.getAccountService().getBuyGoods(loadedCount, pageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<PostLifeGoodsBean>>(this) {
                    @Override
                    public void onResponse(List<PostLifeGoodsBean> data) {
                        if (ChooseProductActivity.this.isPageDestroyed()) return;
                        loadedCount += data.size();
                        // Example: pages of 20, 20 and 7 give loadedCount 47 and pageSize 7, so
                        // the next onLoadMore sets no-more instead of requesting.
                        pageSize = data.size();
                        // The offset counts every returned item, but only ids not yet listed reach
                        // the adapter.
                        productAdapter.addAll(filterNewGoods(data));
                        // The load-more wrapper is the adapter attached to the list, so it is the
                        // one notified.
                        loadMoreAdapter.notifyDataSetChanged();
                        chooseGoodsList.refreshComplete(0);
                        refreshOut.setRefreshing(false);

                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (ChooseProductActivity.this.isPageDestroyed()) return;
                        chooseGoodsList.refreshComplete(0);
                        refreshOut.setRefreshing(false);
                    }
                });
    }

    private void setupList() {
        chooseGoodsList.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) chooseGoodsList.getItemAnimator()).setSupportsChangeAnimations(false);
        productAdapter = new ChooseProductAdapter(this);
        // Preselected goods go first, and their ids are recorded so later pages do not repeat
        // them.
        if (!selectedGoods.isEmpty()) {
            productAdapter.addAll(selectedGoods);
            loadedProductIds.addAll(selectedProductIds);
        }
        loadMoreAdapter = new LoadMoreRecycleAdapter(productAdapter);
        chooseGoodsList.setAdapter(loadMoreAdapter);
        chooseGoodsList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // a page shorter than 20 items means there is no more data
                if (pageSize < 20) {
                    chooseGoodsList.setNoMore(true);
                    return;
                }
                requestGoods();
            }
        });
        refreshOut.setOnRefreshListener(this::reloadList);
        loadMoreAdapter.setOnItemClickListener(this::toggleSelection);
    }

    /**
     * Restarts paging from offset 0 with the current selection on top, so selected items survive a
     * pull-to-refresh.
     */
    private void reloadList() {
        loadedCount = 0;
        pageSize = 20;
        productAdapter.clear();
        loadedProductIds.clear();
        if (!selectedGoods.isEmpty()) {
            productAdapter.addAll(selectedGoods);
            loadedProductIds.addAll(selectedProductIds);
        }
        requestGoods();
    }

    /**
     * A selected product is deselected; otherwise it is added unless six are already chosen, in
     * which case a toast is shown and nothing changes.
     */
    private void toggleSelection(View view, int position) {
        if (selectedProductIds.contains(productAdapter.getValue(position).getProduct_id())) {
            // The Integer cast makes remove(Object) delete the id value rather than the element at
            // that index.
            selectedProductIds.remove((Integer) productAdapter.getValue(position).getProduct_id());
            selectedGoods.remove(productAdapter.getValue(position));
        } else
        {
            if (selectedProductIds.size() >= 6) {
                ToastUtils.showToast(getActivity(), getString(R.string.you_can_choose_six_products,6));
                return;
            }
            selectedGoods.add(productAdapter.getValue(position));
            selectedProductIds.add(productAdapter.getValue(position).getProduct_id());
        }
        productAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.choose_your_prime_items));
        getCommonHeaderView().onBackRunnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("product_select", selectedGoods);
                // Sets the same result as Done, so leaving through the header back action also
                // returns the selection.
                setResult(12, intent);
            }
        };
        if (getIntent().getSerializableExtra(selectDataExtraKey) != null) {
            // Unchecked cast: the extra must be a List of PostLifeGoodsBean.
            selectedGoods.addAll((List<PostLifeGoodsBean>) getIntent().getSerializableExtra(selectDataExtraKey));
            for (int i = 0; i < selectedGoods.size(); i++) {
                selectedProductIds.add(selectedGoods.get(i).getProduct_id());
            }
        }
        // setupList must run first, because the response handler in requestGoods uses
        // productAdapter and loadMoreAdapter.
        setupList();
        requestGoods();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_life_goods;
    }

    @Override
    public String getPageUrl() {
        return null;
    }

    @OnClick
    public void onDoneClick(View view) {
        // Only the done view reacts, so sharing this handler with other views would do nothing for
        // them.
        if (view.getId() == R.id.done) {
            Intent intent = new Intent();
            intent.putExtra("product_select", selectedGoods);
            setResult(12, intent);
            finish();
        }
    }

    /**
     * Keeps only items whose product id is not listed yet, recording each kept id, so duplicates
     * inside the same page are dropped as well.
     */
    private List<PostLifeGoodsBean> filterNewGoods(List<PostLifeGoodsBean> data) {
        List<PostLifeGoodsBean> newGoods = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (!loadedProductIds.contains(data.get(i).getProduct_id())) {
                newGoods.add(data.get(i));
                loadedProductIds.add(data.get(i).getProduct_id());
            }

        }
        return newGoods;
    }

    // Body run by ChooseProductClickClosure.
    static final void handleDoneClick(ChooseProductActivity act, View view, org.aspectj.lang.JoinPoint jp) {
        // Delegates to onDoneClick on the given activity; the join point is not used.
        act.onDoneClick(view);
    }
}
