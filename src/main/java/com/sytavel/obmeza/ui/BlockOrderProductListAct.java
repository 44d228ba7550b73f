/*
 * Paged list of add-on products for a voucher or coupon, where each row can be added to the cart
 * or opened in product detail. handleAction copies deep-link parameters into intent extras, and
 * onCreate reads them back. createRequest pages the list through the API, and prepareResponse
 * hands its items to the base class. After each first-page load, and whenever scrolling reaches
 * state 0, reportExposure maps the visible rows to tracking positions and reports the entries that
 * diffExposure returns. A successful add to cart refreshes cart state and reloads the notification
 * text through loadShippingInfo, which also runs on every CartRefreshEvent.
 */
package com.sytavel.obmeza.ui;

import io.reactivex.Observable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.BlockOrderProductListResponse;
import com.sytavel.obmeza.bean.BlockShippingInfoResponse;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.core.RF_BaseListFromNetAct_notlistreturn;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import event.CartRefreshEvent;
import event.CartUpdateEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.services.UserInfoRefresher;
import com.sytavel.obmeza.ui.holders.BlockOrderViewHolder;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.view.SystemNotificationTextView;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;


import lib.common.rx.event.bus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.DisplayUtils;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

public class BlockOrderProductListAct extends RF_BaseListFromNetAct_notlistreturn<ProductBean, BlockOrderProductListResponse>{

  /**
   * The deep-link query keys that handleAction reads.
   */
  public static final String[] PARAM_KEYS = new String[]{"voucher_id", "coupon"};

  @Keep
  public static Object handleAction(Intent intent, Context from, HashMap<String, String> params, String scheme,
      String host, String path) {
    String voucherId = params.get("voucher_id");
    String coupon = params.get("coupon");
    intent.putExtra("voucher_id", voucherId);
    intent.putExtra("coupon", coupon);
    return intent;
  }

  /**
   * Starts as 0 when no voucher extra is present. onCreate fills it from a long extra or a numeric
   * string extra.
   */
  long voucherId;
  String coupon;
  @BindView(R.id.tv_description)
  SystemNotificationTextView tv_description;

  @Override
  protected void onFirstPageLoaded() {
    super.onFirstPageLoaded();
    // The action is blanked here and in loadShippingInfo before the notification is passed to the
    // view.
    pageData.system_notification.action = "";
    tv_description.setSystemNotification(pageData.system_notification);

    // This runs on every first-page load, including refreshes, so the 0.5dp divider header is
    // added only once.
    if (listAdapter.getHeadersCount() == 0) {
      View controlBar = new View(getActivity());
      controlBar.setLayoutParams(
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getActivity(), 0.5f))
      );
      controlBar.setBackgroundColor(0xFFCDD2D5);
      listAdapter.addHeaderView(controlBar);
    }
    // The report waits 1000 ms, so the rows are laid out when the visible positions are read.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        reportExposure();
      }
    }, 1000);
  }

  @Override
  protected ListAdapter createAdapter() {
    return createAdapterFor(BlockOrderViewHolder.class);
  }

  @Override
  public Observable<BlockOrderProductListResponse> createRequest(int totalPage, int pageNumber, int pageSize) {
    // The page number goes before totalPage here, the reverse of this method's own parameter
    // order.
    return ApiClient.getInstance().getAddOnItemLists(pageNumber, totalPage, voucherId, coupon);
  }

  /**
   * Seconds since the epoch at onCreate, sent as a string with add-to-cart tracking.
   */
  long startTime;
  //已发送的商品id，同时用于商品重复曝光的监控
  HashMap<String, Long> sentProducts;
  /**
   * Keyed by tracking position. Created in initScrollListener, and entries here are overwritten
   * but never removed.
   */
  HashMap<String, Long> visibleProducts;
  /**
   * Converts the recycler's first and last visible adapter positions into item indexes by
   * subtracting the header count. For example, with one header, first 0, last 5 and three items:
   * firstp becomes 0, secondp becomes 4 and maxIndex 2, so items 0 to 2 are recorded under
   * positions 1 to 3.
   */
  public void reportExposure() {
    Log.d("firstp", ""  + pullRecycler.getFirstId());
    Log.d("secondp", ""  + pullRecycler.getLastId());

    int firstp = pullRecycler.getFirstId();
    int secondp = pullRecycler.getLastId();
    // Negative ids mean no visible rows were reported, so nothing is sent.
    if (firstp >= 0 && secondp >= 0) {

      if(items.size()==0)
        return;

      // Clamping to 0 makes a visible header count as the start of the first item.
      firstp = Math.max(firstp - listAdapter.getHeadersCount(), 0);
      secondp = Math.max(secondp - listAdapter.getHeadersCount(), 0);
      int maxIndex = Math.min(secondp, items.size() - 1);
      for (int i = firstp; i <= maxIndex; i++) {
        visibleProducts.put("cart-addOnItem-" + TrackUtils.formatIndex(i + 1), items.get(i).product_id);
      }

      if (visibleProducts.size() == 0)
        return;

      // Only the entries that diffExposure returns from comparing sentProducts with
      // visibleProducts are reported, under this page's URL and the cart source URL.
      HashMap<String, Long> diff = new HashMap<>(TrackUtils.diffExposure(sentProducts, visibleProducts));

      TrackUtils.trackExposure("obmeza://cart/addOnItem", "obmeza://cart", TrackUtils.buildExposureParams(diff, "1"));

    }
  }

  @Override
  public ArrayList<ProductBean> prepareResponse(BlockOrderProductListResponse t) {
    return t.items;
  }

  @Override
  public void onItemClick(View view, View child, final int position, final ProductBean bean) {
    // The click is routed by the id of the tapped child; taps on any other child do nothing.
    if (R.id.fl_addtocart == child.getId()) {// 加入购物车
      addToCart2(bean, position);;
    } else if (R.id.riv_icon == child.getId()) {// 点击图片，跳转对应商品详情
      ProductLauncherBuilder builder = new ProductLauncherBuilder();
      builder.setContext(getActivity());
      builder.setProductId(bean.product_id);
      builder.setColor(bean.color);
      builder.setSourcePage("obmeza://cart/addOnItem");
      // Uses the same position key format as exposure tracking, so clicks and exposures line up.
      builder.setTrackPosition("cart-addOnItem-" + TrackUtils.formatIndex(position + 1));
      builder.setImageUrl(bean.icon);
      builder.setProductImageView((ImageView) child.findViewById(R.id.riv_icon));
      builder.setPosition(position);
      builder.setDialogType("default");
      builder.setPreviewName(bean.name);
      builder.setPreviewPrice(bean.price);
      builder.start(getActivity());
    }
  }

  /**
   * isAddingCart blocks a second request for a row while one is in flight, and redrawing the row
   * shows the busy state. Quantity is fixed at 1, and one trace id links the click event to the
   * analytics event.
   */
  private void addToCart2(final ProductBean bean, final int position) {

    if (bean.isAddingCart)
      return;

    items.get(position).isAddingCart = true;
    listAdapter.notifyLocalPosition(position);
    final String trackId = TrackUtils.createTrackId();
    TrackUtils.trackClick("obmeza://cart/addOnItem", "obmeza://cart", "cart-addOnItem-" + TrackUtils.formatIndex(position + 1), "add_to_cart", trackId);
    // The subscription is dropped on DESTROY, and applySchedulers sets the threads it runs on.
    ApiClient.getInstance().addToCart(bean.event_id, bean.product_id, bean.sku_id, 1, 0, "default", 0, 0, null)
            .compose(
                    bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)
            )
            .compose(
                    ApiClient.applySchedulers()
            )
            .subscribe(new ApiCallback<CartAddResultBean>(this) {
              @Override
              public void onErrors(Throwable e) {
                // After destroy, the row flag is left as it is; otherwise it is cleared so the row
                // can be tapped again.
                if (isActivityDestroyed())
                  return;
                items.get(position).isAddingCart = false;
                listAdapter.notifyLocalPosition(position);
              }

              @Override
              public void onResponse(CartAddResultBean t) {
                // Tracking and the cart-info refresh run before the destroyed check, so they
                // happen even if the screen has already closed.
                TrackUtils.trackAddToCart(t.cartId, bean.product_id, bean.sku_id, "obmeza://cart/addOnItem",
                        "obmeza://cart", "cart-addOnItem-" + TrackUtils.formatIndex(position + 1), bean.event_id, startTime+"", new JSONObject());
                UserInfoRefresher.refreshCartInfo();
                if (isActivityDestroyed())
                  return;
                items.get(position).isAddingCart = false;
                // Records when this row was last added, and the redraw then shows it.
                items.get(position).lastAddTime = System.currentTimeMillis();
                listAdapter.notifyLocalPosition(position);
                EventBus.getDefault().post(new CartUpdateEvent());
                loadShippingInfo();
                // A tip with type 0 shows as a toast; any other type opens a dialog. A missing or
                // empty tip shows nothing.
                if(t!=null && t.restore_price_tips!=null && !TextUtils.isEmpty(t.restore_price_tips.text)){
                  if(t.restore_price_tips.type == 0)
                    ToastUtils.showText(BlockOrderProductListAct.this, t.restore_price_tips.text);
                  else
                    AlertDialogUtils.show(BlockOrderProductListAct.this, t.restore_price_tips.text, null);
                }
                AnalyticsTracker.logAddToCart(getActivity(), bean.name, bean.sku_id, bean.price, bean.product_id, 1, trackId);
              }

            });
  }

  /**
   * Reloads the notification above the list. Errors are ignored, so the previous text stays.
   */
  private void loadShippingInfo() {
    ApiClient.getInstance().requestAddOnItemShippingInfo(voucherId, coupon)
            .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .compose(ApiClient.applySchedulers())
            .subscribe(new ApiCallback<BlockShippingInfoResponse>(this) {
              @Override
              public void onResponse(BlockShippingInfoResponse t) {
                t.system_notification.action = "";
                tv_description.setSystemNotification(t.system_notification);
              }

              @Override
              public void onErrors(Throwable e) {
              }
            });
  }

  /**
   * Creates visibleProducts, which reportExposure reads, so onCreate calls this.
   */
  private void initScrollListener() {
    visibleProducts = new HashMap<>();
    pullRecycler.setScrollListener(new PullRecycler.OnScrollCallback() {
      @Override
      public void onStateChanged(int scrollState) {
        switch (scrollState) {
          // Scroll state 0 triggers an exposure report; every other state is ignored.
          case 0:
            reportExposure();
            break;
        }
      }

      @Override
      public void onScrolled2(int dy, int firstVisibleId, int itemCount) {
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads a long extra first, defaulting to 0, then lets the string extra that handleAction
    // stores override it. For example, " 42 " becomes 42, while text that cannot be parsed is
    // logged and the long value is kept.
    voucherId = getIntent().getLongExtra("voucher_id", 0);
    String voucherIdText = getIntent().getStringExtra("voucher_id");
    if (voucherIdText != null) {
      try {
        voucherId = Long.parseLong(voucherIdText.trim());
      } catch (NumberFormatException e) {
        Log.w("voucher_id", "" + voucherIdText);
      }
    }
    coupon = getIntent().getStringExtra("coupon");
    getCommonHeaderView().setTitle(R.string.product_list);
    // Each CartRefreshEvent reloads the notification, and bindToLifecycle ends this subscription
    // with the activity.
    EventBus.getDefault().toObservable(CartRefreshEvent.class)
        .compose(bindToLifecycle())
        .subscribe(new io.reactivex.functions.Consumer<CartRefreshEvent>() {
          @Override
          public void accept(CartRefreshEvent cartRefreshEvent) throws Exception {
            loadShippingInfo();
          }
        });
    startTime = System.currentTimeMillis() / 1000;
    // Created before initScrollListener, so both maps exist before reportExposure compares them.
    sentProducts = new HashMap<>();
    initScrollListener();
  }

  @Override
  public String getPageUrl() {
    return "obmeza://cart/addOnItem";
  }

  @Override
  public void onClickLoadingLayout(View view) {
    super.onClickLoadingLayout(view);
  }

  @Override
  public int getLayoutId() {
    return R.layout.lo_block_order_productlist;
  }
}
