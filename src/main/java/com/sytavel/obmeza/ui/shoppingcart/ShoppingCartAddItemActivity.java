/*
 * Shows a paged two-column grid of products that can be added from the cart, with category, sort
 * and price filters, a cart total and shipping line, exposure tracking, and an add-to-cart flow.
 * onCreate reads the voucher and coupon from the intent, wires the views, then loads the cart
 * summary and the filter lists; the first product page is requested only once the filters arrive.
 * Every filter change goes through applyCategories, applyPriceRange or applySort. Each of these
 * updates the shared filter fields and calls loadProducts(true), which restarts paging at page 1.
 * A generation counter discards responses from requests made under an older filter state. Tapping
 * a product's add button fetches its option data, posts it as a sticky bus event and opens the
 * option selection screen.
 */
package com.sytavel.obmeza.ui.shoppingcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddItemFilterResponse;
import com.sytavel.obmeza.bean.CartAddItemInfoResponse;
import com.sytavel.obmeza.bean.CartAddItemProductResponse;
import com.sytavel.obmeza.bean.FaveProductInfo;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.databinding.ShoppingCartAddItemBinding;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.CartEvent;
import event.CartRefreshEvent;
import com.sytavel.obmeza.rxEvents.FaveProductEvent;
import com.sytavel.obmeza.ui.category_detail.CategoryProductOptionsSelectAct;
import com.sytavel.obmeza.ui.shoppingcart.holder.ProductAddItemAdapter;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartAddItemFilterView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ExposureManager;
import com.sytavel.obmeza.utils.GridItemDecoration;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import display.ThemeColors;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.selvenor.rxbus.RxBus;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ShoppingCartAddItemActivity extends BaseAct {
    private ShoppingCartAddItemBinding binding;
    private ProductAddItemAdapter adapter;
    /**
     * Both come from the launching intent and are sent only with the cart summary request.
     */
    private long voucherId = 0;
    private String coupon = "";
    /**
     * Comma-joined keys of the selected categories, built by applyCategories; an empty string
     * means no category filter. It is sent with both the product request and the filter request,
     * so the price options follow the chosen categories.
     */
    private String categoryIds = "";
    /**
     * Both are set from the server's default_sort; when they differ, the sort label is shown as
     * active.
     */
    private int selectedSort = 0;
    private int defaultSort = 0;
    /**
     * A range of 0..0 means no price filter; a positive value in either bound marks the filter
     * label as active.
     */
    private int priceMin = 0;
    private int priceMax = 0;
    /**
     * The next page to request: it is reset to 1 on a refresh and advanced only after a successful
     * response.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Set when a product request starts and cleared by the callback of the current generation.
     * Filter-chip taps are ignored while it is set.
     */
    private boolean loading = false;
    /**
     * Raised by every refreshing load; a callback whose captured generation no longer matches is
     * dropped, so an older filter's results cannot overwrite the list.
     */
    private int loadGeneration = 0;
    /**
     * These are replaced by the server lists in applyFilterResponse and handed to
     * filterView.setData. Their select flags are the source from which categoryIds and the filter
     * chips are rebuilt.
     */
    private List<CartAddItemFilterResponse.CategoriesBean> categories = new ArrayList<>();
    private List<Sort> sorts = new ArrayList<>();
    private List<CartAddItemFilterResponse.PricesBean> prices = new ArrayList<>();
    private CartAddItemFilterResponse filterResponse;
    private ExposureManager tracker;
    /**
     * Merged with the per-item entries in every exposure report.
     */
    private final HashMap<String, Object> paramsMap = new HashMap<>();

    /**
     * The keys match those written by start(); a missing voucher id falls back to 0.
     */
    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }

        voucherId = getIntent().getLongExtra("voucher_id", 0);
        coupon = getIntent().getStringExtra("coupon");
    }

    public int getTitleBarColor() {
        return Color.WHITE;
    }

    public String getPagePath() {
        return "obmeza://cart_add_items_page";
    }

    /**
     * The label whose dropdown is open gets the selected state and keeps the default color. Every
     * other label is colored pat_c1 when its filter differs from the no-filter state and pat_c3
     * otherwise. For example, with categoryIds "12,15" and the category label closed, the category
     * text turns pat_c1.
     */
    private void updateFilterTextColors(boolean selectCategory, boolean selectSort, boolean selectFilter) {
        // All three labels are reset first so a label that was active before cannot keep a stale
        // color.
        binding.tvCategory.setTextColor(getResources().getColor(R.color.sel_address_label));
        binding.tvSort.setTextColor(getResources().getColor(R.color.sel_address_label));
        binding.tvFilter.setTextColor(getResources().getColor(R.color.sel_address_label));

        binding.tvCategory.setSelected(selectCategory);
        binding.tvSort.setSelected(selectSort);
        binding.tvFilter.setSelected(selectFilter);

        if (!selectCategory) {
            if (!StringUtils.isEmpty(categoryIds)) {
                binding.tvCategory.setTextColor(getResources().getColor(R.color.pat_c1));
            } else {
                binding.tvCategory.setTextColor(getResources().getColor(R.color.pat_c3));
            }
        }

        if (!selectSort) {
            if (selectedSort != defaultSort) {
                binding.tvSort.setTextColor(getResources().getColor(R.color.pat_c1));
            } else {
                binding.tvSort.setTextColor(getResources().getColor(R.color.pat_c3));
            }
        }

        if (!selectFilter) {
            // With priceMin 0 and priceMax 50 this test fails, so the filter label is drawn as
            // active.
            if (priceMin <= 0 && priceMax <= 0) {
                binding.tvFilter.setTextColor(getResources().getColor(R.color.pat_c3));
            } else {
                binding.tvFilter.setTextColor(getResources().getColor(R.color.pat_c1));
            }
        }
    }

    private void bindListeners() {
        if (getHeaderView() != null) {
            // The back action only records a tracking event; nothing here finishes the activity.
            getHeaderView().backAction = new Runnable() {
                @Override
                public void run() {
                    String sourcePath = getPagePath();
                    String pagePath = getPagePath();
                    String eventName = "click_add_items_page_back_cart1";
                    JSONObject param = new JSONObject();
                    TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                    EventTracker.track(event);
                }
            };
        }

        binding.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                // Passing the negation of the current state makes a second tap on the same label
                // close it. The other two labels are forced unselected, and the index passed to
                // clickItem is 1 for category, 2 for sort and 3 for filter.
                updateFilterTextColors(!binding.tvCategory.isSelected(), false, false);
                binding.filterView.clickItem(1);

                String sourcePath = getPagePath();
                String pagePath = getPagePath();
                String eventName = "click_add_items_page_category";
                JSONObject param = new JSONObject();
                TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                EventTracker.track(event);
            }
        });

        binding.llSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                updateFilterTextColors(false, !binding.tvSort.isSelected(), false);
                binding.filterView.clickItem(2);

                String sourcePath = getPagePath();
                String pagePath = getPagePath();
                String eventName = "click_add_items_page_sort";
                JSONObject param = new JSONObject();
                TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                EventTracker.track(event);
            }
        });

        binding.llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                updateFilterTextColors(false, false, !binding.tvFilter.isSelected());
                binding.filterView.clickItem(3);

                String sourcePath = getPagePath();
                String pagePath = getPagePath();
                String eventName = "click_add_items_page_filter";
                JSONObject param = new JSONObject();
                TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                EventTracker.track(event);
            }
        });

        binding.btnBackToCart.setNormalBackgroundColor(ThemeColors.getPrimaryColor(this));
        binding.btnBackToCart.setPressedBackgroundColor(ThemeColors.getPrimaryColor(this));
        binding.btnBackToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;

                // finish() only schedules the close, so the tracking below still runs in this
                // handler.
                finish();

                String sourcePath = getPagePath();
                String pagePath = getPagePath();
                String eventName = "click_add_items_page_back_cart2";
                JSONObject param = new JSONObject();
                TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                EventTracker.track(event);
            }
        });

        // Each filter-view callback goes through an apply method, so every selection resets paging
        // and reloads the list.
        binding.filterView.setFilterViewClickListener(new CartAddItemFilterView.onFilterViewClickListener() {
            @Override
            public void onCategoryClick() {
                // The selection flags are read from this same list, which the filter view received
                // in applyFilterResponse.
                applyCategories(categories);
            }

            @Override
            public void onPriceClick(int min, int max) {
                applyPriceRange(min, max);
            }

            @Override
            public void onSortClick(int sort) {
                applySort(sort);
            }

            @Override
            public void onHide() {
                // Closing the dropdown leaves all labels unselected, so their colors show only
                // which filters are active.
                updateFilterTextColors(false, false, false);
            }
        });
    }

    /**
     * Rebuilds the chip row from scratch using the select flags of categories and prices. Each
     * chip clears its own filter when tapped.
     */
    private void refreshSelectedFilterTags() {
        if (isActivityInvalid()) return;

        binding.llSelectedFilters.removeAllViews();

        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                CartAddItemFilterResponse.CategoriesBean category = categories.get(i);
                if (category != null && category.isSelect()) {
                    LinearLayout child = createFilterTag(category.getValue());
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastClick()) return;

                            // A chip tap while a product request is running is ignored rather than
                            // starting another refresh.
                            if (loading) return;

                            // After the flag is cleared, applyCategories recomputes categoryIds
                            // from all flags, clears the price filter and rebuilds the chips, so
                            // the tapped chip disappears.
                            category.setSelect(false);

                            applyCategories(categories);
                            binding.filterView.updateCategoryViewGroup();

                            updateFilterTextColors(false, false, false);
                        }
                    });
                    binding.llSelectedFilters.addView(child);
                }
            }
        }

        if (prices != null) {
            for (int i = 0; i < prices.size(); i++) {
                CartAddItemFilterResponse.PricesBean price = prices.get(i);
                if (price != null && price.isSelect()) {
                    LinearLayout child = createFilterTag(CommonUtils.nullToEmpty(price.getValue()));
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtils.isFastClick()) return;

                            if (loading) return;

                            // Whatever price option was chosen, removing it resets the range to
                            // 0..0, the no-filter state.
                            price.setSelect(false);

                            applyPriceRange(0, 0);

                            binding.filterView.updatePriceRecycleView();

                            updateFilterTextColors(false, false, false);
                        }
                    });
                    binding.llSelectedFilters.addView(child);
                }
            }
        }
        // The container is hidden when neither list has a selected entry.
        binding.layoutSelectedFilters.setVisibility(binding.llSelectedFilters.getChildCount() <= 0 ? View.GONE : View.VISIBLE);
    }

    private LinearLayout createFilterTag(String content) {
        // Inflating with a null parent drops the layout params from the XML, so wrap-content
        // params with a 10dp left margin are set explicitly below.
        LinearLayout tag = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.shoppingcart_item_fliter_with_close, null);
        TextView tv = tag.findViewById(R.id.tv_content);
        tv.setText(content);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.leftMargin = CommonUtils.dp2px(10);
        tag.setLayoutParams(param);
        return tag;
    }

    // Reports exposure of the products currently visible in the list.
    private void trackVisibleItems() {
        if (adapter == null || adapter.getData().size() == 0) {
            return;
        }
        // The cast relies on the GridLayoutManager installed in initRecyclerView.
        GridLayoutManager manager = (GridLayoutManager) binding.rvProducts.getLayoutManager();
        if (manager == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // Both positions are -1 when nothing is laid out; the range check below then ends the loop
        // without reporting.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        int currentItem = firstItem;
        while (currentItem <= lastItem) {
            if (isFinishing()) {
                break;
            }
            // The loop stops at the first position outside the data. For example, visible
            // positions 4..7 with 6 loaded items report only 4 and 5.
            if (currentItem < 0 || currentItem >= adapter.getData().size()) {
                break;
            }
            ProductPojo item = adapter.getData().get(currentItem);
            if (item == null) {
                return;
            }

            JSONObject productParam = buildProductJson(item);

            // The position is zero-padded to three digits, so position 7 gives show_add_items_007.
            String key = String.format("show_add_items_%03d", currentItem);
            params.put(key, productParam);
            currentItem++;
        }

        if (!params.isEmpty()) {
            // The per-item map is merged with paramsMap, and the merged result is reported under
            // this page path and the current language.
            JSONObject obj = TrackUtils.buildParams(TrackUtils.mergeParams(paramsMap, params), "1");
            TrackUtils.reportExposure(getPagePath(), getLanguage2(), obj);
            params.clear();
        }
    }

    /**
     * Fetches the cart total and shipping text for the voucher and coupon. The request is disposed
     * on DESTROY; on error the summary area is left unchanged.
     */
    private void loadCartAddItemInfo() {
        ApiClient.cartService().getCartAddItemInfo(voucherId, coupon)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<CartAddItemInfoResponse>(this) {
                    @Override
                    public void onErrors(Throwable t) {
                        if (isActivityInvalid()) return;

                    }

                    @Override
                    public void onResponse(CartAddItemInfoResponse response) {
                        if (isActivityInvalid()) return;

                        if (response != null) {
                            binding.layoutCartInfo.setVisibility(View.VISIBLE);
                            binding.tvTotal.setText(CommonUtils.nullToEmpty(response.getTotal()));
                            binding.tvShippingInfo.setText(CommonUtils.nullToEmpty(response.getShipping_info()));
                            String shippingInfoColor = CommonUtils.formatColor(response.getShipping_info_color());
                            // The shipping text keeps its layout color unless the server sends a
                            // non-empty color.
                            if (!StringUtils.isEmpty(shippingInfoColor)) {
                                binding.tvShippingInfo.setTextColor(Color.parseColor(shippingInfoColor));
                            }
                        }
                    }
                });
    }

    /**
     * With false it performs the full setup used at start and on retry: lists, title and default
     * sort, followed by the first product load. With true, used after a category change, only the
     * price options are replaced for the new categoryIds.
     */
    private void loadFilters(boolean isLoadPrice) {
        ApiClient.cartService().getCartAddItemFilters(categoryIds)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<CartAddItemFilterResponse>(this) {
                    @Override
                    public void onErrors(Throwable t) {
                        if (isActivityInvalid()) return;
                        // In price-only mode a failure changes nothing visible, because the
                        // product list is loaded separately.
                        if (!isLoadPrice) {
                            showContentLayout();
                        }
                    }

                    @Override
                    public void onResponse(CartAddItemFilterResponse response) {
                        if (isActivityInvalid()) return;
                        if (response == null) return;
                        // Stored in both modes; applyFilterResponse reads it rather than taking a
                        // parameter.
                        filterResponse = response;

                        if (!isLoadPrice) {
                            applyFilterResponse();
                        } else {
                            if (response.getPrices() != null) {
                                // The price list is refilled in place rather than replaced, so the
                                // reference given to the filter view stays the same list.
                                prices.clear();
                                prices.addAll(response.getPrices());
                                binding.filterView.updatePriceRecycleView();
                            }
                        }
                    }
                });
    }

    /**
     * Takes the lists from the stored filterResponse, so it must run only after a successful
     * filter response has been stored.
     */
    private void applyFilterResponse() {
        this.categories = filterResponse.getCategories();
        this.sorts = filterResponse.getSorts();
        this.prices = filterResponse.getPrices();

        binding.filterView.setData(categories, sorts, prices);

        if (getHeaderView() != null) {
            getHeaderView().setTitle(filterResponse.getTitle());
        }

        defaultSort = filterResponse.getDefault_sort();
        // Resetting the selection to the server default means a retry starts from that sort, not
        // from a sort chosen earlier.
        selectedSort = defaultSort;

        if (sorts != null) {
            for (int i = 0; i < sorts.size(); i++) {
                Sort item = sorts.get(i);
                // Only the first sort whose key equals the default is marked; other flags are left
                // as the server sent them.
                if (item != null && item.key == filterResponse.getDefault_sort()) {
                    item.isSelected = true;
                    break;
                }
            }
        }

        // The first product request is made only after the filters arrive, so it runs with the
        // initial empty category, price 0..0 and the server's default sort.
        loadProducts(true);
    }

    /**
     * Builds the tracking payload for one product: its id and type, plus image ids. The image
     * comes from the first image of the first color block, or from image_v1 if there is none; when
     * neither exists, no image keys are added. Each try block catches its own JSONException, so a
     * failure while adding the image ids keeps ref_id.
     */
    private JSONObject buildProductJson(ProductPojo product) {
        JSONObject object = new JSONObject();
        try {
            object.put("ref_id", product.product_id);
            object.put("type", TrackUtils.getTypeValue("1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProductPojo.ColorBlockImages image = null;
        if (product.color_block != null && product.color_block.size() > 0
                && product.color_block.get(0).images != null && product.color_block.get(0).images.size() > 0) {
            image = product.color_block.get(0).images.get(0);
        } else if (product.image_v1 != null) {
            image = product.image_v1;
        }

        if (image != null) {
            try {
                object.put("product_image_group_id", image.image_group_id);
                object.put("product_image_id", image.image_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    /**
     * A refresh resets to page 1 and starts a new generation. A load-more keeps both, so a refresh
     * made in the meantime makes the load-more response stale.
     */
    private void loadProducts(final boolean isFromRefresh) {
        loading = true;
        if (isFromRefresh) {
            page = 1;
            loadGeneration++;
        }
        final int generation = loadGeneration;

        // For example, with categories "3,8", no price range, sort 2 and page 1, this requests the
        // first 20 products in that sort.
        ApiClient.cartService().getCartAddItemProductList(categoryIds, priceMin, priceMax, selectedSort, page, pageSize)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<CartAddItemProductResponse>(this) {
                    @Override
                    public void onErrors(Throwable t) {
                        if (isActivityInvalid()) return;
                        // A stale failure leaves loading alone; the newer request that replaced it
                        // will clear the flag.
                        if (generation != loadGeneration) return;

                        binding.refreshLayout.setRefreshing(false);

                        // Because page only advances on success, a value of 1 still means the
                        // first page failed, and the content layout is shown. Any other value
                        // marks the load-more footer as failed so it can retry.
                        if (page == 1) {
                            showContentLayout();
                        } else {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                        loading = false;
                    }

                    @Override
                    public void onResponse(CartAddItemProductResponse response) {
                        if (isActivityInvalid()) return;
                        if (generation != loadGeneration) return;

                        hideLoadingLayout();

                        binding.refreshLayout.setRefreshing(false);

                        handleProductResponse(isFromRefresh, response);

                        loading = false;
                    }
                });
    }

    /**
     * Does nothing, and keeps page unchanged, when the response or its item list is null. Page 1
     * replaces the list and scrolls to the top; later pages append.
     */
    private void handleProductResponse(boolean isFromRefresh, CartAddItemProductResponse response) {
        if (response != null && response.getItems() != null) {
            List<ProductPojo> items = response.getItems();

            // The server total is shown on the filter view's apply button.
            binding.filterView.updateApplyBtnProductText(response.getTotal());

            if (page == 1) {
                if (isFromRefresh) {
                    adapter.getData().clear();
                }
                adapter.setList(items);
                binding.rvProducts.scrollToPosition(0);
            } else {
                adapter.addData(items);
            }
            // Advances after every non-null page, so 20 items on page 1 make the next load-more
            // request page 2.
            page++;

            // A short page ends paging: 7 items call loadMoreEnd. A full page of 20 keeps
            // load-more open; if nothing remains, the next request returns fewer items and ends it
            // there.
            if (items.size() >= pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    private void initTracker() {
        // Used when a product's options load, to record the show_add_product_page event.
        tracker = new ExposureManager(this);
    }

    private void initRecyclerView() {
        // Two columns; trackVisibleItems depends on this being a GridLayoutManager.
        binding.rvProducts.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new ProductAddItemAdapter(this);

        binding.rvProducts.addItemDecoration(new GridItemDecoration(CommonUtils.dp2px(10), CommonUtils.dp2px(20), 0));

        View emptyView = LayoutInflater.from(this).inflate(R.layout.shoppingcart_empty_add_item, null);
        // The adapter shows this view whenever its data list is empty, including after a filter
        // that matches nothing.
        adapter.setEmptyView(emptyView);

        binding.rvProducts.setAdapter(adapter);

        // Only the add-to-cart button is handled. The tracking event is sent only for an in-range
        // position, while onAddToCartClicked checks the bounds on its own.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (CommonUtils.isFastClick()) return;

                if (isActivityInvalid()) return;

                if (view.getId() == R.id.btn_add_cart) {
                    if (position >= 0 && position < ShoppingCartAddItemActivity.this.adapter.getData().size()) {
                        // Position 3 gives the event name cart_add_items-productlist1-003.
                        String key = String.format("cart_add_items-productlist1-%03d", position);
                        ProductPojo item = ShoppingCartAddItemActivity.this.adapter.getData().get(position);

                        JSONObject param = buildProductJson(item);

                        String sourcePath = getPagePath();
                        String pagePath = getLanguage2();
                        String eventName = key;
                        TrackEvent event = new TrackEvent(sourcePath, pagePath, eventName, param);
                        EventTracker.track(event);
                    }

                    onAddToCartClicked(position);
                }
            }
        });

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more uses the current page and generation, so it is dropped if a refresh
                // starts before it returns.
                loadProducts(false);
            }
        });


        binding.rvProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported each time scrolling settles, so items still on screen are
                // reported again after every scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleItems();
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void subscribeEvents() {
        RxBus.getDefault()
                .toObservable(CartEvent.class)
                .compose(bindToLifecycle())
                .subscribe(event -> onCartRefresh(event));
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh keeps the current filters and restarts at page 1.
                loadProducts(true);
            }
        });
    }

    private void onCartRefresh(CartEvent event) throws Exception {
        loadCartAddItemInfo();
        RxBus.getDefault().post(new CartRefreshEvent());
    }

    /**
     * Each optional flag is added to the intent, and the extras use the keys read back by
     * readIntentExtras.
     */
    public static void start(Context context, long voucherId, String coupon, int... flags) {
        Intent intent = new Intent(context, ShoppingCartAddItemActivity.class);
        intent.putExtra("voucher_id", voucherId);
        intent.putExtra("coupon", coupon);
        if (flags.length > 0) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Rebuilds categoryIds from the select flags in list order; for example, selected keys 5 and 9
     * give "5,9". The price range and price flags are cleared because the price options are
     * requested again for the new categories. The products are then reloaded and the chips
     * rebuilt.
     */
    private void applyCategories(List<CartAddItemFilterResponse.CategoriesBean> categories) {
        if (categories == null) return;

        categoryIds = "";
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).isSelect()) {
                // Only the first match skips the comma, so the string never starts or ends with a
                // separator.
                categoryIds = (StringUtils.isEmpty(categoryIds) ? categoryIds : categoryIds + ",") + categories.get(i).getKey();
            }
        }

        priceMin = priceMax = 0;
        if (prices != null) {
            for (int i = 0; i < prices.size(); i++) {
                prices.get(i).setSelect(false);
            }
        }
        loadFilters(true);

        loadProducts(true);

        refreshSelectedFilterTags();
    }

    /**
     * Only the bounds are set here; the price select flags that the chips read are changed by the
     * filter view or by the chip handler.
     */
    private void applyPriceRange(int min, int max) {
        priceMin = min;
        priceMax = max;

        loadProducts(true);

        refreshSelectedFilterTags();
    }

    /**
     * No chips are rebuilt for sorting; the sort shows only through the label color.
     */
    private void applySort(int sortType) {
        selectedSort = sortType;
        loadProducts(true);
    }

    @SuppressLint("CheckResult")
    private void onAddToCartClicked(int pos) {
        if (adapter == null) return;
        List<ProductPojo> products = adapter.getData();
        if (products == null || pos < 0 || pos >= products.size()) return;

        showLoadingDialog();

        long product_id = products.get(pos).product_id;
        long activity_id = products.get(pos).event_id;
        ApiClient.productService().getFaveProductInfo(product_id, activity_id)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<FaveProductInfo>(this) {
                    @Override
                    public void onErrors(Throwable t) {
                        if (isActivityInvalid()) return;

                        dismissDialog();

                        ToastUtils.showError(ShoppingCartAddItemActivity.this, t.getMessage());
                    }

                    @Override
                    public void onResponse(FaveProductInfo response) {
                        if (isActivityInvalid()) return;
                        dismissDialog();
                        // The show event is recorded before the product list is checked, so it is
                        // logged even when the toast path follows.
                        tracker.record("show_add_product_page");

                        List<Products> prodcuts = response.prodcuts;
                        if (prodcuts != null && prodcuts.size() > 0) {
                            // The position uses the same zero-padded format as the exposure keys,
                            // so both refer to the same item.
                            String trackposition = String.format("show_add_items_%03d", pos);
                            RxBus.getDefault().postSticky(new FaveProductEvent(response));
                            Intent intent = new Intent(ShoppingCartAddItemActivity.this, CategoryProductOptionsSelectAct.class);
                            intent.putExtra("LaunchContent", "");
                            intent.putExtra("trackposition", trackposition);
                            intent.putExtra("entry_page", getPagePath());
                            intent.putExtra("product_pos", pos);
                            intent.putExtra("color_option_value_id", -1);
                            intent.putExtra("BUNDLE_KEY_PRODUCT_DETAIL_SOURCE_PATH", getPagePath());
                            startActivity(intent);
                        } else {
                            // A response with no products is treated as a server error.
                            ToastUtils.show(ShoppingCartAddItemActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View getContentView() {
        butterKnifeBound = true;
        // A throwaway FrameLayout supplies the layout params for the root without attaching it,
        // and the returned root becomes the screen's content.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.shoppingcart_activity_add_item, new FrameLayout(this), false);
        return binding.getRoot();
    }

    @Override
    public void onClickRetryLayout(View view) {
        // A retry reruns the full filter setup, which in turn reloads the first product page.
        loadFilters(false);
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingClick(this, view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before loadCartAddItemInfo sends voucherId and coupon. The
        // listeners and the adapter are in place before any response can arrive.
        readIntentExtras();
        initTracker();
        bindListeners();
        initRefresh();
        initRecyclerView();
        subscribeEvents();

        loadCartAddItemInfo();

        // The loading layout is hidden at once; a failed first filter or product load then falls
        // back to the content layout.
        hideLoadingLayout();
        loadFilters(false);
    }

    public boolean isLoadingMore() {
        // Reports the same flag that blocks chip taps during a product request.
        return loading;
    }

    @Override
    public int getLayoutId() {
        // This is the same layout that getContentView inflates through data binding.
        return R.layout.shoppingcart_activity_add_item;
    }
}
