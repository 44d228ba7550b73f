/*
 * Shows recommended products in a two-column grid, fetching them through an injected
 * NetworkExecutor and updating the fave icons of visible cards when a ProductLikeEvent arrives on
 * the RxBus. getData starts a request and keeps its Disposable in subscription, onComplete clears
 * it, and onSuccess hands the resulting Mapping list to the adapter. The bus subscription lives
 * from construction until disposeAll, which onDetachedFromWindow calls.
 */
package com.sytavel.obmeza.ui.presenters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Recommend;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import io.reactivex.disposables.Disposable;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

/**
 * Two-column recommendation grid that loads through a NetworkExecutor and keeps fave icons in step
 * with ProductLikeEvent posts.
 */
public class RcmPdtRecyclerView extends RecyclerView implements NetworkBridge.Bridge {
  /**
   * Bus subscription created in the constructor and disposed only in disposeAll; being final, it
   * is never recreated.
   */
  private final Disposable eventSubscription;
  
  @Deprecated
  private NetworkExecutor<Recommend> networkExecutor;
  
  private final DialogHost host;
  
  private final MappingAdapter mappingAdapter;
  
  /**
   * Non-null while a request is in flight; getData uses it to refuse overlapping requests.
   */
  private Disposable subscription;
  
  public RcmPdtRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, R.attr.recyclerViewStyle);
  }
  
  public RcmPdtRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setHasFixedSize(true);
    // The context must implement DialogHost, otherwise this cast throws ClassCastException while
    // the view is constructed.
    this.host = (DialogHost)context;
    this.mappingAdapter = new MappingAdapter();
    setAdapter(this.mappingAdapter);
    GridLayoutManager gridLayoutManager = new SlipCountGridLayoutManager(context, 2);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
          @Override
          public int getSpanSize(int position) {
            // The 2 here must match the span count passed to the layout manager above, so each
            // item's span is computed against the real column count.
            return RcmPdtRecyclerView.this.mappingAdapter.getSpanSize(position, 2);
          }
        });
    setLayoutManager(gridLayoutManager);
    addItemDecoration(new GridCardDecoration());
    // Update the fave icons whenever a fave event is posted.
    this.eventSubscription = RxBus.getInstance().toObservable(ProductLikeEvent.class).subscribe(event -> onFaveEvent(event));
  }
  
  private void onFaveEvent(ProductLikeEvent event) throws Exception {
    updateFaveStatus(event);
  }
  
  /**
   * changeProductFaveStatus gives -1 when no adapter item matches the event, and
   * findViewByPosition returns null for positions not currently laid out, so only cards on screen
   * get their fave view's frame set here.
   */
  public void updateFaveStatus(ProductLikeEvent event) {
    int position = this.mappingAdapter.changeProductFaveStatus(event);
    if (position != -1) {
      View view = getLayoutManager().findViewByPosition(position);
      if (view != null) {
        view = view.findViewById(R.id.lottie_fave);
        if (view instanceof FaveView)
          ((FaveView)view).setFrameInit(event.fave); 
      } 
    } 
  }
  
  public void disposeAll() {
    Disposable disposable = this.subscription;
    if (disposable != null) {
      if (!disposable.isDisposed())
        this.subscription.dispose(); 
      this.subscription = null;
    } 
    this.eventSubscription.dispose();
  }
  
  @Override
  public void getData() {
    // Without an executor set through setNetworkExecutor, no request is made.
    if (getNetworkExecutor() == null)
      return; 
    // Skip while a request is still running.
    Disposable disposable = this.subscription;
    if (disposable != null && 
      !disposable.isDisposed())
      return; 
    // Passes 1, 40, 0L and a new empty list with room for 40 entries; the returned Disposable
    // marks the request as running until onComplete or disposeAll clears it.
    this.subscription = getNetworkExecutor().request(1, 40, 0L, new ArrayList<>(40));
  }
  
  @Override
  public NetworkExecutor<Recommend> getNetworkExecutor() {
    return this.networkExecutor;
  }
  
  @Override
  public void onComplete() {
    this.subscription = null;
  }
  
  @Override
  protected void onDetachedFromWindow() {
    disposeAll();
    super.onDetachedFromWindow();
  }
  
  @Override
  public void onError(Throwable throwable) {}
  
  @Override
  public void onSuccess(Object result, List<Mapping> list) {
    this.mappingAdapter.setupData(list);
  }
  
  @Deprecated
  public void setNetworkExecutor(NetworkExecutor<Recommend> networkExecutor) {
    this.networkExecutor = networkExecutor;
  }
}
