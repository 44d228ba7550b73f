/*
 * Shows the user's faved products as a paged list and lets each entry be opened, added to the
 * cart, or re-chosen by option. A DataMappingDisplayView runs the lazily created FaveDataSource
 * and gets pages back through the PagedLoadView callbacks. A fave that already has a sku is added
 * to the cart directly. Otherwise the product info is fetched and ProductOptionsSelectAct is
 * opened, and its confirmed result is both added to the cart and saved as a fave. Event bus
 * subscriptions keep the header cart badge and the hidden products list current. Async callbacks
 * check isPageDestroyed before touching views.
 */
package com.sytavel.obmeza.ui.fave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.ProductAddFaveResp;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.AlertDialogUtils;
import event.CartRefreshEvent2;
import event.CartUpdateEvent;
import event.CartUpdateEvent;
import com.sytavel.obmeza.rxEvents.FaveProductEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.network.retrofit.base.ApiCallback;
import com.sytavel.obmeza.network.retrofit.base.ApiSchedulers;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.ui.ProductOptionsSelectAct;
import com.sytavel.obmeza.ui.holders.PushEnableVH;
import com.sytavel.obmeza.ui.home.module.PositonContent;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import app.track.TrackDispatcher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.common.rx.event.bus.EventBus;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackPage;
import pullrefresh.lizhiyun.com.baselibrary.base.TrackPageHelper;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * The PagedLoadView methods receive load results for the list. The TrackPage methods supply the
 * page identity and parameters used for tracking.
 */
public class FaveProductAct extends BaseAct
    implements PagedLoadView, TrackPage  {
  /**
   * Created on first use by getDataSource, so read it through that method rather than through this
   * field directly.
   */
  private FaveDataSource dataSource;
  /**
   * Set to null in onDestroy. Callbacks that may arrive later return early when the page is
   * destroyed.
   */
  private DataMappingDisplayView dataDisplayView;
  private ImageView cartIconView;
  private BadgeView cartBadge;

  @Override
  @SuppressLint("CheckResult")
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Writes app-wide state in AppConfig: the page source becomes "fave" and the position content
    // is reset to all nulls. Whatever reads AppConfig afterwards sees this page as the source.
    AppConfig.getInstance().setPageSource("fave");
    AppConfig.getInstance().setPositionContent(new PositonContent(null,null,null,null,null));
    // The notice info is dereferenced without a null check when the badge count is set, so the
    // application must already hold it when this screen is created.
    NoticeInfo info = ObmezaApplication.getInstance().getNoticeInfo();
    CommonHeaderView headerView = getHeaderView();
    headerView.setTitle(getString(R.string.faves));
    // The cart layout must be inflated into the header before iv_shoppingcar can be found inside
    // it.
    headerView.setRightSpecialView(R.layout.lo_header_cart);
      cartIconView = headerView.findViewById(R.id.iv_shoppingcar);
    cartBadge = new BadgeView(this);
    cartBadge.setTargetView(cartIconView);
    // The icon and the badge lead to the same cart screen and send the same tracking click.
    cartIconView.setOnClickListener(this::onCartIconClick);
    cartBadge.setOnClickListener(this::onCartBadgeClick);
    cartBadge.setBadgeCount(info.shopping_cart_record);
    dataDisplayView = (DataMappingDisplayView) findViewById(R.id.content);
    // The source executor must be set before getData runs at the end of onCreate, because the
    // display view loads pages through it.
    dataDisplayView.setSourceExecutor(getDataSource());
    dataDisplayView.setEmptyData(R.drawable.empty_no_faved_items_yet, R.string.No_Faved_Items_Yet,
        R.string.All_of_your_faved_items_will_show_up_here);
    // The cast picks the generic type, so the click handler gets a typed SaveProductsResponse
    // item.
    dataDisplayView.setItemViewsClickListener(
        (OnMappingViewsClickListener<SaveProductsResponse>) this::onItemViewClick);



      // Both subscriptions are tied to the activity lifecycle and end with it. A cart refresh
      // re-reads the badge count, and a cart update rebuilds the hidden products section of the
      // list.
      EventBus.getDefault().toObservable(CartRefreshEvent2.class).compose(bindToLifecycle())
              .subscribe(event -> {
                  updateCartBadge(event);
              });

      EventBus.getDefault().toObservable(CartUpdateEvent.class).compose(bindToLifecycle())
              .subscribe(event -> {
                  refreshFaveList(event);
              });



    // Runs after the header, list, empty state and subscriptions are all set up, so the first page
    // arrives in a configured view.
    getData();
  }

    /**
     * Turns fetched product info into arguments for the option screen. The option keys are
     * collected in first-seen order without duplicates, for example Color, Size, Color becomes
     * [Color, Size]. defColor is set to the key itself only when a key matches "Color" ignoring
     * case. Options count only when the fave has a nonzero sku_id.
     */
    private void onFaveProductInfoLoaded(SaveProductsResponse response, boolean isAdd,  FaveProductInfo faveProductInfo) throws Exception {
        if (isPageDestroyed()) {
            return;
        }
        dismissDialog();
        int defSelectIndex = 0;
        String defColor = "";
        ArrayList<String> arrayList = new ArrayList<>();
        List<Option> option = (response.sku_id == 0 || response.option == null) ? null : response.option;
        if (option != null) {
            for (Option o : option) {
                if ("Color".equalsIgnoreCase(o.option_value_key)) {
                    defColor = o.option_value_key;
                }
                if (!arrayList.contains(o.option_value_key)) {
                    arrayList.add(o.option_value_key);
                }
            }
        }
        // If no sku matches, the cheapest one overall wins, and with equal prices the earlier one
        // is kept because the comparison is strict. For example, with prices 20 and 15 and then
        // the saved sku: index is 2 if that sku has stock 3, and 1 if it has stock 0. An empty
        // list leaves the index at 0.
        if (faveProductInfo.prodcuts != null) {
            int index = defSelectIndex;
            double price = Double.MAX_VALUE;

            // Pick the saved sku if it is in stock, otherwise the cheapest one seen before it
            for (int i = 0, length = faveProductInfo.prodcuts.size(); i < length; i++) {
                ProductPojo pp = faveProductInfo.prodcuts.get(i);
                if (pp.sku_id != response.sku_id) {
                    double price2 = CommonUtils.parsePrice(pp.price);
                    if (price2 < price) {
                        index = i;
                        price = price2;
                    }
                } else {
                    if (pp.stock > 0) {
                        index = i;
                    }
                    break;
                }
            }
            defSelectIndex = index;
        }
        openOptionsSelect(faveProductInfo, arrayList, response.icon, defColor, defSelectIndex, isAdd);
    }

    /**
     * Dismisses the progress dialog shown by loadFaveProductInfo and shows the error message as a
     * long toast.
     */
    private void onFaveProductInfoError(Throwable throwable) throws Exception{
        if (isPageDestroyed()) {
            return;
        }

        dismissDialog();
        ToastUtils.showToastWithDuration(FaveProductAct.this, throwable.getMessage(), Toast.LENGTH_LONG);
    }

    /**
     * Shows a progress dialog and fetches product info by product and event id. The request is
     * dropped when the activity is destroyed, and results are delivered on the main thread. isAdd
     * is passed through to the option screen as its "addtocart" extra.
     */
    private void loadFaveProductInfo(SaveProductsResponse response,boolean isAdd){
        showDialog();
        ApiClient.faveApi().getFaveProductInfo(response.product_id, response.event_id)
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .compose(ApiSchedulers.mainThread())
                .subscribe(faveProductInfo -> {
                    onFaveProductInfoLoaded(response, isAdd, faveProductInfo);
                }, throwable -> {
                    onFaveProductInfoError(throwable);
                });

    }


    private void onCartIconClick(View view) {
        navigation.CartNavigator.open(this, getPageUri());
        TrackUtils.trackClick(getPageUri(), getPreUrl(), "", "cart");

    }


    private void onCartBadgeClick(View view) {
        navigation.CartNavigator.open(this, getPageUri());
        TrackUtils.trackClick(getPageUri(), getPreUrl(), "", "cart");
    }

    /**
     * The event carries nothing that is used here. The count is read again from the application's
     * notice info.
     */
    private void updateCartBadge(CartRefreshEvent2 event) throws Exception {
        NoticeInfo info = ObmezaApplication.getInstance().getNoticeInfo();
        cartBadge.setBadgeCount(info.shopping_cart_record);

    }


    /**
     * The class hashCode is the key for which rows clearData removes. The current hidden products
     * are then appended as FavesViewHolder rows, and nothing is appended when that list is null or
     * empty.
     */
    private void refreshFaveList(CartUpdateEvent event) throws Exception{
        dataDisplayView.clearData(SoldOutProductTipsVH.class.hashCode());//清存货
        List<SaveProductsResponse> responses = getDataSource().getHiddenProducts();
        if (responses != null && responses.size() > 0) {
            ArrayList<Mapping> items4 = new ArrayList<>();
            MappingUtil.put(items4, responses, FavesViewHolder.class);
            dataDisplayView.appendData(items4);
        }
    }



  @CheckIfLoginAndLoginAndBackToContinue
  public static void launch(Context activity, int requestCode, int... flags) {
    Intent intent = new Intent(activity, FaveProductAct.class);
    if (flags.length > 0) {
      for (int flag : flags) {
        intent.addFlags(flag);
      }
    }
      if (activity instanceof Activity) {
        ((Activity) activity).startActivityForResult(intent, requestCode);
      } else {
        activity.startActivity(intent);
      }
  }


    /**
     * The product info travels as a sticky event, so the option screen can still receive it after
     * it starts. Only images, products and the size chart URL are copied into it. The category
     * name and standard_size go as extras, and standard_size is sent as JSON text only when it is
     * present and not JSON null. Request code 2 is matched in onActivityResult.
     */
    private void openOptionsSelect(FaveProductInfo productInfo, ArrayList<String> selectOptions, String imageUrl, String color, int showIndex, boolean isAdd) {
        FaveProductInfo copy = new FaveProductInfo(productInfo.images,productInfo.prodcuts,productInfo.sizechartUrl);
        EventBus.getDefault().postSticky(new FaveProductEvent(copy));
        Intent intent = new Intent(this, ProductOptionsSelectAct.class);
        intent.putExtra("addtocart", isAdd);
        intent.putStringArrayListExtra("selectOptions", selectOptions);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("isFromFave", true);
        intent.putExtra("showIndex", showIndex);
        intent.putExtra("color", color);
        intent.putExtra("root_category_name_en", productInfo.root_category_name_en);
        JsonElement jsonElement = productInfo.standard_size;
        if (!(jsonElement instanceof JsonNull) && jsonElement != null) {
            intent.putExtra("standard_size", jsonElement.toString());
        }
        startActivityForResult(intent, 2);
    }



  /**
   * Used as the tracking page, as the cart's entry page, and as the entry page given to product
   * detail.
   */
  @Override public String getPageUri() {return "obmeza://faves";}

  @Override public String getPageName() {
    return "view_faves";
  }

  @Override public int getLayoutId() {
    return R.layout.io_fave_product;
  }

  /**
   * Adds a quantity of one to the cart. A single trace id links the click tracking to the
   * analytics add-to-cart event. On success, a CartUpdateEvent is posted, and this activity's own
   * subscriber also receives it and rebuilds the hidden products. If restore-price tip text is
   * present, the tip is shown as a toast-style tip for type 0 and as an alert for any other type,
   * and the success toast is skipped.
   */
  public void addToCart3(long eventId, long productId, long skuId, int changeoption, String productName,
                         String price3) {
      showDialog();
      String traceId = TrackDispatcher.newTid();
      TrackUtils.trackClick(getPageUri(), getPreUrl(), String.valueOf(productId),"add_to_cart", traceId);

    ApiClient.cartApi().addToCart(eventId, productId, skuId, 1, changeoption, "default", 0, 0, null)
        .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
            .compose(ApiClient.applySchedulers())
        .subscribe(new ApiCallback<CartAddResultBean>(this) {

          @Override
          public void onErrors(Throwable error) {
              if (isPageDestroyed()) {
                  return;
              }
              dismissDialog();
            getAct();
            ToastUtils.showToastWithDuration(FaveProductAct.this, error.getMessage(), Toast.LENGTH_LONG);
          }

          @Override public void onResponse(CartAddResultBean response) {
              if (isPageDestroyed()) {
                  return;
              }
              dismissDialog();
            // The timestamp is sent in whole seconds, as a string.
            TrackUtils.trackAddToCart(response.cartId,productId,skuId,getPageUri()+"-"+productId,getPageUri(),"",eventId,(System.currentTimeMillis()/1000)+"",new JSONObject());
            CartBadgeUtil.requestCount();
            getAct();
            AnalyticsTracker.logAddToCart(FaveProductAct.this, productName, skuId, price3, productId, 1, traceId);
            EventBus.getDefault().post(new CartUpdateEvent());
            if(response!=null){
                if(response.restore_price_tips!=null&&!TextUtils.isEmpty(response.restore_price_tips.text)){
                    if(response.restore_price_tips.type==0) {
                        ToastUtils.showTip(FaveProductAct.this,response.restore_price_tips.text);
                    }else{
                        AlertDialogUtils.showAlert(FaveProductAct.this,response.restore_price_tips.text,null);
                    }
                    return;
                }
            }

              getAct();
              ToastUtils.showIconToast(FaveProductAct.this, "", getString(R.string.fave_to_cart), Toast.LENGTH_SHORT, R.drawable.hub_success);
          }
        });
  }

  /**
   * Created once and reused, so the display view and refreshFaveList work on the same source
   * state.
   */
  public FaveDataSource getDataSource() {
    if (dataSource == null) {
      dataSource = new FaveDataSourceImpl(this, ApiClient.faveApi());
    }
    return dataSource;
  }

  /**
   * The load-more state is set from the source before the page is handed over. A positive total
   * puts the count in the title, for example 3 gives save_number formatted with 3, and zero falls
   * back to the plain faves title.
   */
  @Override public void onSuccess(MsgListResp<SaveProductsResponse> msgList, List<Mapping> items) {
      if (isPageDestroyed()) {
          return;
      }

      hideLoadingLayout();
    dataDisplayView.ctrlLoadMore(getDataSource().hasMore());
    dataDisplayView.onSuccess(msgList, items);
    int totalCount = msgList.total_count;
      getHeaderView().setTitle(totalCount>0?getString(R.string.save_number,totalCount): getString(R.string.faves));
  }

  /**
   * A null item is ignored. For add to cart with a sku, the option value is changeoption when
   * changeName is set. Otherwise it is the value id of the last option with a nonzero parent id,
   * for example options with parent 0 and id 5, then parent 9 and id 12, give 12. With none of
   * these it is 0. A fave without a sku fetches product info and opens the option screen in add
   * mode, the options label opens it in edit mode, and any other view opens product detail with
   * riv_icon as the shared image.
   */
  public void onItemViewClick(View itemView, View clickedView, int position,
      @Nullable SaveProductsResponse item) {
    if(item==null){
        return ;
    }
    switch (clickedView.getId()) {
      case R.id.add_to_cart:
          if (item.sku_id != 0) {
              int selectValue = 0;
              if(!TextUtils.isEmpty(item.changeName)) {
                  selectValue = item.changeoption;
              }else if((item.option!=null&&item.option.size()>0)){
                  for(int i=0;i<item.option.size();i++){
                      if(item.option.get(i).option_value_parent_id!=0){
                          selectValue=item.option.get(i).option_value_id;
                      }
                  }
              }
            addToCart3(item.event_id, item.product_id, item.sku_id, selectValue, item.name, item.price);
          } else {
              loadFaveProductInfo(item, true);
          }
          break;
        case R.id.tv_options:
            loadFaveProductInfo(item, false);
            break;
        default:
          ProductLauncherBuilder builder = new ProductLauncherBuilder();
          builder.setContext(this);
          builder.setProductId(item.product_id);
          builder.setColor(item.color);
          builder.setSkuId(item.sku_id);
          builder.setEntryPage(getPageUri());
          builder.setTrackPosition("");
          builder.setImageUrl(item.icon);
          builder.setProductImageView((ImageView) itemView.findViewById( R.id.riv_icon ));
          builder.setPosition(position);
          builder.setSourcePage("default");
          builder.setPreviewName(item.name);
          builder.setPreviewPrice(item.price);
          builder.start(this);
          break;
    }
  }

  /**
   * Each value is sent as a one-element bracketed list, for example productId 42 becomes "[42]".
   * Both callbacks only dismiss the progress dialog.
   */
  public void addFaveOnServer(long productId, long eventId,long skuId,String price,int optionId) {
      showDialog();
      ApiClient.productApi()
              .productAddFave2("[" + productId + "]", "[" + eventId + "]", "[" + skuId + "]", "[" + price + "]", "save_list", "1")
              .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
              .compose(ApiClient.applySchedulers())
              .subscribe(new ApiCallback<ProductAddFaveResp>(this) {
                  @Override
                  public void onResponse(ProductAddFaveResp response) {
                      if (isPageDestroyed()) {
                          return;
                      }
                      dismissDialog();

                  }

                  @Override
                  public void onErrors(Throwable error) {
                      if (isPageDestroyed()) {
                          return;
                      }
                      dismissDialog();

                  }

              });
  }

  @Override public void ctrlLoadMore(boolean needLoadMore) {
    dataDisplayView.ctrlLoadMore(needLoadMore);
  }

  /**
   * Shows the loading layout, then asks the display view to load, and the display view runs the
   * data source.
   */
  @Override public void getData() {
    showLoadingLayout();
    dataDisplayView.getData();
  }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed selection from the option screen is both added to the cart and saved as a
        // fave, and each call shows its own progress dialog. The extra
        // names read here, including "event_prive", must match what the option screen returns.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // Any missing extra defaults to 0, or to null for the strings. On RESULT_OK the data
            // intent is read without a null check.
            long eventId = data.getLongExtra("event_id", 0);
            long productId = data.getLongExtra("product_id", 0);
            long skuId = data.getLongExtra("sku_id", 0);
            int selectValue = data.getIntExtra("size_option_value_id", 0);
            String productName = data.getStringExtra("product_name");
            String price = data.getStringExtra("event_prive");
            addToCart3(eventId, productId, skuId, selectValue, productName, price);
            addFaveOnServer(data.getLongExtra("product_id", 0),
                    data.getLongExtra("event_id", 0),
                    data.getLongExtra("sku_id", 0),
                    data.getStringExtra("event_prive"),
                    data.getIntExtra("size_option_value_id", 0));
        }

        // Request 17 is handled whatever the result code is. Only when notifications are now
        // enabled is the badge refreshed and the push-enable row removed.
        if(requestCode == 17){
            if(CommonUtils.isNotificationEnabled()){
                CartBadgeUtil.refresh(this);
                dataDisplayView.clearData(PushEnableVH.class.hashCode());
            }
        }
    }


    @Override public void onComplete() {
        if (isPageDestroyed()) {
            return;
        }
        dataDisplayView.onComplete();
    }


    /**
     * Hands the error to the display view and replaces the loading layout with the content layout,
     * so the screen does not stay on the loading state.
     */
    @Override public void onError(Throwable t) {
    if (isPageDestroyed()) {
      return;
    }
    dataDisplayView.onError(t);
    showContentLayout();
  }

  /**
   * Tracking state, tracking parameters and clicks on the loading layout are all handled by shared
   * helpers that take this page.
   */
  @Override public boolean isTrackEnabled() {return TrackPageHelper.isTrackEnabled(this);}

  @Override public HashMap getTrackParams() {return TrackPageHelper.getTrackParams(this);}

  @Override public void onClickLoadingLayout(View v) {StateLayoutHelper.handleLoadingLayoutClick(this, v);}

  /**
   * The view reference is dropped after super.onDestroy. Late callbacks are stopped earlier by the
   * isPageDestroyed checks.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    dataDisplayView = null;
  }
}
