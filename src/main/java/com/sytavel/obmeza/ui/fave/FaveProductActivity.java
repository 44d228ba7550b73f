/*
 * Shows the saved products as a paged list, with a cart icon and count badge in the header and an
 * add-to-cart action on each row. onCreate builds the header, click handlers, option dialog, bus
 * subscriptions and list view in that order, then starts loading. The FaveDataSource feeds the
 * DataMappingDisplayView, and results come back through onSuccess, onError and onComplete. Row
 * taps go to a CartOperator. The activity is also the option dialog's context: the chosen color,
 * size and SKU live in fields that both sides read and write. Bus events refresh the badge, append
 * cached items or reload the whole list.
 */
package com.sytavel.obmeza.ui.fave;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.NoticeInfo;
import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.TrackRecordBeanBuilder;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.OptionSelectorDialog;
import com.sytavel.obmeza.remote.api.ApiClient;
import event.CartChangedEvent;
import event.CartUpdateEvent;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.holders.PushEnableVH;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartFaveInHolder;
import navigation.CartNavigator;
import com.sytavel.obmeza.ui.shoppingcart.operation.CartOperator;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.report.PageReporter;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.OptionDialogContext;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;

import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseActivityDefaults;
import pullrefresh.lizhiyun.com.baselibrary.base.PageConfig;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.badgeview.BadgeView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * 收藏列表
 */
public class FaveProductActivity extends BaseAct implements FaveListView, PageConfig, CartOperator.CartCallback, OptionDialogContext {

    /**
     * Set in initDataView and nulled in onDestroy. getData and the loading callbacks all go
     * through it; the callbacks first check isActivityInvalid so late results are dropped.
     */
    private DataMappingDisplayView dataView;
    /**
     * Built lazily; always read it through getFaveDataSource so the list view and the cache reads
     * in onFaveListUpdated share one instance.
     */
    private FaveDataSource dataSource;
    /**
     * The badge and icon are only set when setupHeader finds a header view, which is why
     * bindClickListeners checks cartIcon first.
     */
    private BadgeView cartBadgeView;
    private ImageView cartIcon;

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int requestCode, int... flags) {
        // Each value in flags is added to the intent; with no flags the intent keeps its defaults.
        final Intent intent = new Intent(context, FaveProductActivity.class);

        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }

        // Only an Activity caller can receive a result on requestCode; any other Context gets a
        // plain start and no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: setupHeader creates cartIcon before bindClickListeners uses it, and
        // initDataView must assign dataView before getData calls it.
        super.onCreate(savedInstanceState);
        setupHeader();
        bindClickListeners();
        initOptionDialog();
        subscribeEvents();
        initDataView();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bus handlers and load callbacks that touch dataView rely on lifecycle binding and
        // isActivityInvalid so they do not run after this point.
        dataView = null;
    }

    private void bindClickListeners() {
        // setupHeader returns early without a header view, leaving both views null, so there is
        // nothing to bind.
        if (cartIcon == null)
            return;
        cartIcon.setOnClickListener(this::onCartIconClick);
        cartBadgeView.setOnClickListener(this::onCartBadgeClick);
    }

    /**
     * compose(bindToLifecycle()) ties each subscription to this activity's lifecycle, so no
     * handler keeps running after the page is gone.
     */
    private void subscribeEvents() {
        //购物车数量变更
        RxBus.getDefault().toObservable(CartChangedEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onCartCountChanged);
        RxBus.getDefault().toObservable(CartUpdateEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFaveListUpdated);

        //收藏变动
        RxBus.getDefault().toObservable(ProductLikeEvent.class)
                .compose(bindToLifecycle())
                .subscribe(this::onFaveRefreshed);
    }

    private void onCartIconClick(View view) {
        // Opens the cart from this page's link and logs a "cart" tracking event with an empty JSON
        // payload; the badge handler below does the same, so a tap on either view behaves alike.
        CartNavigator.open(this, getPageLink());
        EventTracker.track(new TrackEvent(getPageLink(), getLanguage2(), "cart", new JSONObject()));
    }

    private void onCartBadgeClick(View view) {
        CartNavigator.open(this, getPageLink());
        EventTracker.track(new TrackEvent(getPageLink(), getLanguage2(), "cart", new JSONObject()));
    }

    private void initDataView() {
        dataView = findViewById(R.id.content);
        // The data source both loads the pages and, through its cache, supplies the rows appended
        // in onFaveListUpdated.
        dataView.setSourceExecutor(getFaveDataSource());
        dataView.setEmptyData(R.drawable.empty_no_faved_items_yet, R.string.No_Faved_Items_Yet,
                              R.string.All_of_your_faved_items_will_show_up_here);
        // The cast fixes the listener's item type to SaveProductsResponse. onItemAddToCart ignores
        // which view was tapped, so every click view of a row adds to the cart.
        dataView.setItemViewsClickListener((OnMappingViewsClickListener<SaveProductsResponse>) this::onItemAddToCart);
    }

    private void setupHeader() {
        final CommonHeaderView headerView = getHeaderView();
        // Without a header the activity closes itself, but onCreate still runs the remaining setup
        // steps after this return.
        if (headerView == null) {
            finish();
            return;
        }
        headerView.setTitle(getString(R.string.faves));

        headerView.setRightSpecialView(R.layout.lo_header_cart);
        cartIcon = headerView.findViewById(R.id.iv_shoppingcar);
        cartBadgeView = new BadgeView(this);
        cartBadgeView.setTargetView(cartIcon);

        final NoticeInfo noticeInfo = ObmezaApplication.getInstance().getNoticeInfo();
        // The starting badge count comes from the app-wide notice info; later updates read the
        // same field again.
        cartBadgeView.setBadgeCount(noticeInfo.shopping_cart_record);

        if (getLanguage2() != null && getLanguage2().contains("obmeza://cart")) {
            cartIcon.setVisibility(View.GONE);
            cartBadgeView.setVisibility(View.GONE);
        }
    }

    private void onCartCountChanged(CartChangedEvent event) throws Exception {
        if (cartBadgeView.getVisibility() == View.VISIBLE) {
            // The event carries nothing that is used; the count is always read fresh from the
            // app's notice info.
            cartBadgeView.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
        }
    }

    private void onFaveListUpdated(CartUpdateEvent event) throws Exception {
        // 移除售罄提示，追加数据源中的数据
        dataView.clearData(SoldOutProductTipsVH.class.hashCode());
        final List<SaveProductsResponse> localFaves = getFaveDataSource().getCachedItems();
        // A null or empty cache leaves the list as it is after the tips are removed.
        if (localFaves != null && localFaves.size() > 0) {
            final ArrayList<Mapping> mappings = new ArrayList<>();
            MappingUtil.put(mappings, localFaves, FavesViewHolder.class);
            dataView.appendData(mappings);
        }
    }

    public FaveDataSource getFaveDataSource() {
        // Only the first call builds the source, so later calls return the same instance.
        if (dataSource == null) {
            dataSource = new FaveDataSourceImpl(this, ApiClient.getApi());
        }
        return dataSource;
    }

    /**
     * Any non-null ProductLikeEvent triggers a full reload.
     */
    private void onFaveRefreshed(ProductLikeEvent event) throws Exception {
        if (event == null)
            return;
        getData();
    }

    @Override
    public void onLoadingRetry() {
        // Retrying from the loading state only reports to PageReporter; a real reload goes through
        // onRetry.
        PageReporter.report(1);
    }

    @Override
    public void onSuccess(MsgListResp<SaveProductsResponse> response, List<Mapping> mappings) {
        if (isActivityInvalid()) return;
        hideLoadingLayout();
        // Load-more is turned on or off from the source's hasMore before the page is shown.
        dataView.ctrlLoadMore(getFaveDataSource().hasMore());
        dataView.onSuccess(response, mappings);

        // The title uses the server's total count, not the number of rows shown: 7 gives the
        // save_number string formatted with 7, while 0 falls back to the plain "faves" title.
        int size = response.total_count;
        final CommonHeaderView headerView = getHeaderView();
        if (headerView != null) {
            headerView.setTitle(size > 0 ?
                    getString(R.string.save_number, size)
                    : getString(R.string.faves));
        }
    }

    @Override
    public void onError(Throwable t) {
        if (isActivityInvalid()) return;
        dataView.onError(t);
        // Switches the loading layout back to content so the list view's own error state is
        // visible.
        showContentLayout();
    }

    @Override
    public void onComplete() {
        if (isActivityInvalid()) return;
        dataView.onComplete();
    }

    @Override
    public void getData() {
        // The single entry point for a full load: onCreate, onRetry and every ProductLikeEvent
        // come through here.
        showLoadingLayout();
        dataView.getData();
    }

    @Override
    public void onRetry() {
        getData();
    }

    @Override
    public void ctrlLoadMore(boolean enable) {
        dataView.ctrlLoadMore(enable);
    }

    public int sizeFlag;

    private int currentPage = 0;

    /**
     * Created when the activity is constructed and shared by row taps, activity results and
     * submitButtonAction.
     */
    private final CartOperator cartOperator = new CartOperator(this);

    public void onItemAddToCart(View v, View parent,int position, @Nullable SaveProductsResponse data) {
        // A second tap in quick succession is dropped before any tracking or cart work.
        if (CommonUtils.isFastDoubleClick()){

            return;
        }
        if (data == null)
            return;

        // The component id is "faves-productlist-" followed by the formatted position currentPage
        // + 1.
        String componentId = String.format("faves-productlist-%s", TrackUtils.formatPosition(currentPage + 1));
        final CartFaveInHolder.Event events = new CartFaveInHolder.Event(parent, position, data,
                new TrackRecordBeanBuilder(getPageLink(), getPageLink(), getPageLink(), getPageLink(), componentId, "add_to_cart"));

        // The page link fills all four page fields of the tracking record, and the action is
        // "add_to_cart".
        if (cartOperator != null)
            cartOperator.addToCart(events);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded to the cart operator; request code 17 is checked
        // below whatever the result code.
        if (resultCode == Activity.RESULT_OK) {
            if (cartOperator != null)
                cartOperator.onActivityResult(requestCode, resultCode, data);
        }

        // If the result is for request code 17 and notifications are now enabled, the badge util
        // refreshes and every PushEnableVH row is removed.
        if (requestCode == 17 && CommonUtils.areNotificationsEnabled()) {
            CartBadgeUtil.refresh(1);
            dataView.clearData(PushEnableVH.class.hashCode());
        }
    }

    /**
     * Created in initOptionDialog during onCreate; the selection setters below call it, so they
     * must not run before that.
     */
    public OptionSelectorDialog optionDialog;

    @Override
    public HashMap getExtraParams() {
        return BaseActivityDefaults.getExtraParams(this);
    }

    @Override
    public boolean isImmersive() {
        return BaseActivityDefaults.isImmersive(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fave_product;
    }

    @Override
    public String getPageLink() {
        return "obmeza://faves";
    }

    @Override
    public String getPageEventName() {
        return "view_faves";
    }

    @Override
    public HashMap getExposureParams() {
        return BaseActivityDefaults.getExposureParams(this);
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public boolean shouldReportExposure() {
        return BaseActivityDefaults.shouldReportExposure(this);
    }

    @NonNull
    @Override
    public String getSubmitButtonExposureEventId() {
        return null;
    }

    @NonNull
    @Override
    public String getCloseButtonExposureEventId() {
        return null;
    }

    @Override
    public String getViewEventId() {
        return "view_faves";
    }

    @Override
    public HashMap getTrackParams() {
        return BaseActivityDefaults.getTrackParams(this);
    }

    @Override
    public String getPageUrl() {
        return BaseActivityDefaults.getPageUrl(this);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onClickLoadingLayout(this, view);
    }

    private void initOptionDialog() {
        optionDialog = new OptionSelectorDialog(this);
    }

    /**
     * Selection state for the option dialog. colorSizeMap maps a color's option_value_id to its
     * size options, and optionSkuMap maps keys from buildOptionKey to SKUs. The getters return
     * these same instances, so the dialog and this activity share them.
     */
    private Option colorOptionSelected;
    private Option sizeSelected;
    private final ArrayList<Option> colorOptionList = new ArrayList<>();
    private final HashMap<Integer, ArrayList<Option>> colorSizeMap = new HashMap<>();
    private final HashMap<String, Products> optionSkuMap = new HashMap<>();
    private Products skuSelected;


    /**
     * Joins the present parts with no separator: color id 12 with size id 34 gives
     * "color:12size:34", and color 12 alone gives "color:12". Every SKU map lookup here builds its
     * key this way.
     */
    private String buildOptionKey(Option colorOption, Option sizeOption) {
        final StringBuilder sb = new StringBuilder();

        if (colorOption != null) {
            sb.append("color:").append(colorOption.option_value_id);
        }
        if (sizeOption != null) {
            sb.append("size:").append(sizeOption.option_value_id);
        }
        return sb.toString();
    }

    /**
     * Returns the first missing choice's name. If colors exist and none is chosen, that is the
     * name of the first color option. Otherwise, if the chosen color has sizes and no size is
     * chosen, it is the name of the first size option. If nothing is missing it returns null.
     */
    @Nullable
    @Override
    public String lackOptionName() {
        if (colorOptionList != null && !colorOptionList.isEmpty()) {
            if (colorOptionSelected == null) {
                final Option option = colorOptionList.get(0);
                if (option != null)
                    return option.option_name;
            }
        }

        if (getSelectedColorSizeList() != null && !getSelectedColorSizeList().isEmpty()) {
            if (sizeSelected == null) {
                final Option option = getSelectedColorSizeList().get(0);
                if (option != null)
                    return option.option_name;
            }
        }
        return null;
    }

    /**
     * If the other dimension has no choice yet, the option's own singleStock decides. Otherwise
     * the color-and-size SKU decides: a missing SKU or stock below 1 disables it. Example: with
     * size M chosen, color Red is enabled only if the Red+M SKU exists with stock of at least 1.
     */
    @Override
    public boolean optionEnable(@Nullable Option opt, boolean isColor, int index) {
        if (opt == null)
            return false;
        final Option size = getSizeSelected();
        final Option color = getColorOptionSelected();

        if (isColor) {
            if (size == null) {
                return opt.singleStock >= 1;
            } else {
                final Products skuPluto = optionSkuMap.get(buildOptionKey(opt, size));
                if (skuPluto == null)
                    return false;
                return skuPluto.stock >= 1;
            }
        } else {
            if (color == null) {
                return opt.singleStock >= 1;
            } else {
                final Products skuPluto = optionSkuMap.get(buildOptionKey(color, opt));
                if (skuPluto == null)
                    return false;
                return skuPluto.stock >= 1;
            }
        }

    }


    /**
     * The color is stored first, then the SKU is resolved. A color without sizes maps straight to
     * its color-only SKU. With a size already chosen, the pair is looked up, and the size is
     * cleared if that SKU is missing or sold out. A color with sizes but no size falls back to the
     * operator's default SKU. The dialog is then refreshed. The two boolean arguments are not
     * read.
     */
    @Override
    public void setColorOptionSelected(@Nullable Option opt, boolean objParam, boolean flg) {
        colorOptionSelected = opt;
        optionDialog.updateColorOptions(colorOptionList);

        final ArrayList<Option> colorSize = getSelectedColorSizeList();
        if (colorSize != null) {
            if (colorSize.isEmpty()) {
                skuSelected = optionSkuMap.get(buildOptionKey(opt, null));
            } else if (sizeSelected != null) {
                skuSelected = optionSkuMap.get(buildOptionKey(opt, sizeSelected));
                if (skuSelected == null || skuSelected.isStockOver()) {
                    sizeSelected = null;
                }
            }

            if (colorOptionSelected != null && sizeSelected == null && !colorSize.isEmpty()) {
                if (cartOperator != null)
                    skuSelected = cartOperator.getDefaultSku(colorOptionSelected);
            }
        }

        optionDialog.updateSizeOptions(colorSize);
        optionDialog.notifyColorChanged();

    }


    /**
     * With no colors at all the SKU comes from the size-only key. With a color chosen it comes
     * from the pair. With colors present but none chosen, skuSelected keeps its old value.
     */
    @Override
    public void setSizeSelected(int size, @Nullable Option config) {
        sizeSelected = config;

        if (colorOptionList.isEmpty()) {
            skuSelected = optionSkuMap.get(buildOptionKey(null, sizeSelected));
        } else if (colorOptionSelected != null) {
            skuSelected = optionSkuMap.get(buildOptionKey(colorOptionSelected, sizeSelected));
        }

        if (config != null) {
            final ArrayList<Option> colorSize = getSelectedColorSizeList();
            if (colorSize != null) {
                optionDialog.updateSizeOptions(colorSize);
            }
        }
        // Notify and refresh run even when config is null, so clearing a size still redraws the
        // dialog.
        optionDialog.notifySizeChanged();
        optionDialog.refresh();
    }

    @Nullable
    @Override
    public Option getColorOptionSelected() {
        return colorOptionSelected;
    }

    @Nullable
    @Override
    public Option getSizeSelected() {
        return sizeSelected;
    }


    @Nullable
    @Override
    public ArrayList<Option> getColorOptionList() {
        return colorOptionList;
    }

    /**
     * Never returns null: with no chosen color, or no sizes stored for it, the result is a fresh
     * empty list that callers can test with isEmpty.
     */
    @Override
    public ArrayList<Option> getSelectedColorSizeList() {
        if (colorOptionSelected == null)
            return new ArrayList<>();
        final int color = colorOptionSelected.option_value_id;
        final ArrayList<Option> sizeList = colorSizeMap.get(color);
        return sizeList == null ? new ArrayList<>() : sizeList;
    }

    @Nullable
    @Override
    public HashMap<Integer, ArrayList<Option>> getColorSizeMap() {
        return colorSizeMap;
    }

    @Nullable
    @Override
    public Products getSkuSelected() {
        return skuSelected;
    }

    @Override
    public void setSkuSelected(Products skuPluto) {
        this.skuSelected = skuPluto;
    }

    @Nullable
    @Override
    public HashMap<String, Products> getOptionSkuMap() {
        return optionSkuMap;
    }

    /**
     * Acts only when at least one of the five ids is null. It then needs skuPluto, builds a result
     * Intent from it and sends it through the operator's result path. When all five ids are
     * present, the method returns without doing anything.
     */
    @Override
    public void submitButtonAction(@Nullable Long productId, @Nullable Long skuId, @Nullable Integer eventId, @Nullable Integer parent, @Nullable Integer sizeId, @Nullable Products skuPluto, @Nullable Runnable onCountFetched) {
        if (productId == null || skuId == null || eventId == null || parent == null || sizeId == null) {
            if (skuPluto == null)
                return;

            final Intent intent = new Intent();
            intent.putExtra("product_id", skuPluto.product_id);
            intent.putExtra("sku_id", skuPluto.sku_id);
            intent.putExtra("event_id", skuPluto.event_id);
            intent.putExtra("product_name", skuPluto.name);
            intent.putExtra("event_prive",skuPluto.price);

            //get size id
            int sizeId_new = 0;
            // The last option named "size" (any case) with a non-zero parent id wins, and the
            // default is 0. Example: a size option with parent 5 and value 31 gives 31.
            if(skuPluto.options != null) {
                final int size = skuPluto.options.size();
                for (int i = 0; i < size; i++) {
                    Option option = skuPluto.options.get(i);
                    if (option != null && "size".equalsIgnoreCase(option.getOption_name())) {
                        if (option.option_value_parent_id != 0) {
                            sizeId_new = option.option_value_id;
                        }
                    }
                }
            }
            intent.putExtra("size_option_value_id", sizeId_new);
            // Request code 2 and RESULT_OK are passed so the operator handles this Intent the same
            // way as a real activity result.
            if (cartOperator != null)
            cartOperator.onActivityResult(2,Activity.RESULT_OK,intent);

            return;
        }
    }

    @Override
    public void closeDialog() {
        dismissDialog();
    }

}
