/*
 * List screen of bought items to pick from. It pages through results from the account service and
 * marks the item passed in the "data" extra as the adapter payload. A tap posts a
 * ChooseProductEvent with the chosen item and closes the screen.
 */
package com.sytavel.obmeza.ui;

import android.os.Bundle;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ChooseBuyGoodBean;
import com.sytavel.obmeza.event.ChooseProductEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.ui.holders.ChooseBuyGoodsViewHolder;

import lib.common.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseListFromNetAct;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

public class ChooseProductAct extends BaseListFromNetAct<ChooseBuyGoodBean> {

  private ChooseBuyGoodBean selectedGood;

  @Override
  protected ListAdapter createAdapter() {
    return createAdapterFor(ChooseBuyGoodsViewHolder.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets the message and image shown when the loaded list is empty.
    pullRecycler.setEmptyResources(R.string.you_havent_bought_any_item, R.drawable.empty_cart, 0);

    getTitleBar().setTitle(R.string.choose_your_prime_items);
    // The result is null when no "data" extra was passed, and null then becomes the adapter
    // payload.
    selectedGood = (ChooseBuyGoodBean) getIntent().getSerializableExtra("data");
    adapter.setPayload(selectedGood);
  }

  @Override
  protected void loadData() {
    // Paging is keyed by the recycler's lastId and pageSize rather than by a page number.
    ApiClient.getAccountService().getChooseBuyGoods(pullRecycler.lastId, pullRecycler.pageSize)
            .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .compose(ApiClient.applySchedulers())
            .subscribe(new ApiCallback<List<ChooseBuyGoodBean>>(getBaseAct()) {
              @Override
              public void onResponse(List<ChooseBuyGoodBean> response) {
                if (isActivityDestroyed())
                  return;
                // A null response passes nothing to onDataLoaded, and the loader state is not
                // changed.
                if (null != response) {
                  // Copies the response into a new ArrayList before handing it to the base class.
                  onDataLoaded(new ArrayList<ChooseBuyGoodBean>(response));
                }
              }

              @Override
              public void onErrors(Throwable e) {
                if (isActivityDestroyed())
                  return;
                // Ends the running load and shows the error state, which the user can tap to retry
                // through onClickLoadingLayout.
                pullRecycler.finishLoad();
                pullRecycler.showLoadState(PullRecycler.LoadState.Error);
              }
            });
  }

  @Override
  public void onItemClick(View view, View child, int position, ChooseBuyGoodBean data) {
    // The event is posted before finish, so listeners receive the choice as this screen closes.
    selectedGood = data;
    adapter.setPayload(selectedGood);
    EventBus.getDefault().post(new ChooseProductEvent(selectedGood));
    finish();
  }

  @Override
  public String getPageUrl() {
    return "obmeza://undefined";
  }

  @Override
  public void onClickLoadingLayout(View view) {
    // Hands taps on the loading or error layout to StateLayoutHelper.
    StateLayoutHelper.onLoadingLayoutClick(this, view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.lo_choosebuygoods;
  }
}
