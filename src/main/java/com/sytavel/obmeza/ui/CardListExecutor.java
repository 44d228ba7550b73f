/*
 * Loads a payment list and turns it into Mapping rows for a list container. request calls
 * ApiServices' payment service getCardList with the filter a subclass gives through getCardFilter,
 * zips the reply with an empty SupportPaymentList into a PaymentListPair, and applyPaymentResult
 * turns that pair into rows for PaymentMethodHolder. Rows go to the result callback's onSuccess
 * and errors to its onError. The latest response and support list are kept in fields that each
 * request first resets to null, and each request disposes the one before it.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.PaymentListResponse;
import com.sytavel.obmeza.bean.payment.SupportPaymentList;
import com.sytavel.obmeza.network.retrofit.base.RxHelper;
import com.sytavel.obmeza.ui.holders.AddCardHolder;
import com.sytavel.obmeza.ui.holders.PaymentMethodHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import api2.ApiServices;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 用于请求卡单的信息
 */
public abstract class CardListExecutor implements NetworkExecutor<PaymentListResponse> {
  private final Context context;
  private final List<String> keys;
  @Nullable
  private final String searchKey;
  private final long timestamp;
  private final String label;
  private final int limit;
  /**
   * Latest response, read after a request finishes; null before the first reply and while a new
   * request is running.
   */
  @Nullable
  public PaymentListResponse paymentListResponse = null;
  @Nullable
  SupportPaymentList supportPaymentList = null;
  /**
   * Subscription of the running request, kept so the next call to request can dispose it.
   */
  Disposable requestDisposable;

  public CardListExecutor(Context context, List<String> keys, @Nullable String searchKey,
                          long timestamp, String label, int limit) {
    this.context = context;
    this.keys = keys;
    this.searchKey = searchKey;
    this.timestamp = timestamp;
    this.label = label;
    this.limit = limit;
  }

  /**
   * Ignores its paging arguments and asks for the card list with an empty filter; request builds
   * its own call with getCardFilter instead.
   */
  @Override
  public Observable<PaymentListResponse> getNetApi(int batchCount, int bundleSize, long dataLimit) {
    return ApiServices.getPaymentService().getCardList("");
  }

  @Override
  public Disposable request(final int what, int total, long dataIndex, final List<Mapping> fullList) {
    Observable<PaymentListResponse> paymentListObservable =
        ApiServices.getPaymentService().getCardList(getCardFilter())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

    // just emits one item, so zip emits at most one pair, and only once the card list reply
    // arrives.
    Observable<SupportPaymentList> paymentListObservable2 = Observable.just(new SupportPaymentList());
    Observable<PaymentListPair> zip = Observable.zip(paymentListObservable2, paymentListObservable, CardListExecutor::combineResults);
    final List resultList = new ArrayList();

    // Reset before subscribing, so readers see null until this request's pair arrives rather than
    // an earlier result.
    this.paymentListResponse = null;
    this.supportPaymentList = null;
    // Disposing the earlier request keeps its late result from reaching the callback after this
    // one has started.
    if (requestDisposable != null && !requestDisposable.isDisposed()) {
      requestDisposable.dispose();
    }
    requestDisposable = zip.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .map(pair -> applyPaymentResult(resultList, pair))
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .doOnError(RxHelper.errorConsumer())
        .subscribe(this::deliverSuccess, this::deliverError, getResultCallBack()::onComplete);
    return requestDisposable;
  }

  private static PaymentListPair combineResults(SupportPaymentList list2, PaymentListResponse list3) throws Exception {
    return new PaymentListPair(list2, list3);
  }

  /**
   * Stores both halves of the pair, adds the payment rows when the response is non-null, and
   * returns a copy of the list; a null response adds nothing.
   */
  private List applyPaymentResult(List fullList, PaymentListPair pair) throws Exception {
    this.paymentListResponse = pair.paymentListResponse;
    this.supportPaymentList  = pair.supportPaymentList;

    // 拼接 支付方式
    if (paymentListResponse != null) {
      MappingUtil.put(fullList, paymentListResponse.list, PaymentMethodHolder.class);
    }
    callback.Callback2<List> addAddCard = (callback.Callback2<List>) CardListExecutor::appendAddCardMapping;
    List dstList = new ArrayList();
    dstList.addAll(fullList);
    return dstList;
  }

  private void deliverSuccess(List resultMappings) throws Exception {
    getResultCallBack().onSuccess(null, resultMappings);
  }

  private void deliverError(Throwable throwable1) throws Exception {
    getResultCallBack().onError(throwable1);
  }

  /**
   * Filter string sent to getCardList on every request.
   */
  public abstract String getCardFilter();

  /**
   * 在列表末尾追加 AddCardHolder
   */
  private static void appendAddCardMapping(List fullList) {
    MappingUtil.put(fullList, "", AddCardHolder.class);
  }

  @Override
  public void dealWithDataIo(@NotNull PaymentListResponse response, @NonNull List<Mapping> curMappings) {

  }


}
