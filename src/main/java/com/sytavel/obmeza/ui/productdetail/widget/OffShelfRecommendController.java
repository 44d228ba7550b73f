/*
 * Sets up the screen shown for an off-shelf product: a header with chat and cart buttons plus a
 * cart badge, and a two-column grid of recommended products that loads page by page. init must run
 * first, because it stores the activity, product id and recommendation key that loadRecommended
 * and the click handlers read. Each load-more trigger calls loadRecommended until a page comes
 * back empty. Each response either replaces or extends the adapter's data.
 */
package com.sytavel.obmeza.ui.productdetail.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.selvenor.base.BaseAct;
import com.selvenor.view.CommonHeaderView;
import com.selvenor.view.badgeview.BadgeView;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2;
import com.sytavel.obmeza.ui.productdetail.adapter.ProductOffShelfAdapter;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.decoration.SimpleDecoration;

import api2.ApiServices;

public class OffShelfRecommendController {
    private BaseAct activity;
    private CommonHeaderView headerView;
    private LoadMoreRecyclerView recyclerView;

    private ImageView moreButton;
    private ImageView cartButton;
    private BadgeView cartBadge;

    private ProductOffShelfAdapter offShelfAdapter;
    private LoadMoreRecycleAdapter loadMoreAdapter;

    /**
     * pageIndex is the next page to request and starts at 1. pageSize holds the size of the last
     * page received, and 0 ends paging.
     */
    private long productId;
    private String recommendKey;
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * Always requests 40 items, regardless of pageSize. The request is bound to the activity
     * lifecycle and delivered on the main thread.
     */
    private void loadRecommended() {
        ApiServices.getProductService().getProductRecommended2(recommendKey, productId,
                pageIndex, 40)
                .compose(activity.bindToLifecycle())
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<Recommend>(activity) {
                    @Override
                    public void onResponse(Recommend recommend) {
                        try {
                            // Drops the result once the activity is gone, so views of a destroyed
                            // screen are not touched.
                            if (OffShelfRecommendController.this.activity == null) return;
                            if (OffShelfRecommendController.this.activity.isActivityDestroyed()) return;

                            // An empty response still completes the refresh, so the loading footer
                            // stops spinning.
                            if (recommend == null || recommend.products == null) {
                                recyclerView.refreshComplete(0);
                                return;
                            }
                            // Advances only on success, so a failed request retries the same page
                            // on the next load-more.
                            pageIndex += 1;
                            pageSize = recommend.products.size();

                            // The first page replaces the list, and later pages are appended.
                            if (offShelfAdapter.isEmpty()) {
                                offShelfAdapter.setDataList(recommend.products);
                            } else {
                                offShelfAdapter.addAll(recommend.products);
                            }
                            recyclerView.refreshComplete(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Stops the loading indicator without changing pageIndex or pageSize.
                        recyclerView.refreshComplete(0);
                    }
                });
    }

    /**
     * Quick repeat taps are ignored. The tap only acts inside ProductDetailActivity2, where it
     * opens chat.
     */
    private void onMoreClick(View v) {
        if (Util.isDebouncedShort()) {
            return;
        }
        if (!(activity instanceof ProductDetailActivity2)) {
            return;
        }
        ((ProductDetailActivity2)activity).onChatClick();
    }

    private void onCartClick(View v) {
        if (Util.isDebouncedShort()) {
            return;
        }
        if (!(activity instanceof ProductDetailActivity2)) {
            return;
        }
        ((ProductDetailActivity2)activity).onCartClick();
    }

    /**
     * Before init, cartBadge is null and the call does nothing.
     */
    public void refreshCartBadge() {
        if (cartBadge != null)
            cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    /**
     * A null activity leaves the controller uninitialised.
     */
    public void init(BaseAct activity, long productId, String productRk) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        this.productId = productId;
        this.recommendKey = productRk;

        headerView = activity.findViewById(R.id.empty_head);
        recyclerView = activity.findViewById(R.id.empty_list);
        // The header's right-side view must be inflated before the more and cart buttons can be
        // looked up inside it.
        headerView.setRightSpecialView(R.layout.layout_product_offset);

        moreButton = headerView.findViewById(R.id.offset_more);
        cartButton = headerView.findViewById(R.id.offset_cart);
        moreButton.setOnClickListener(this::onMoreClick);
        cartButton.setOnClickListener(this::onCartClick);
        cartBadge = new BadgeView(activity);
        cartBadge.setTargetView(cartButton);
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        offShelfAdapter = new ProductOffShelfAdapter(activity);
        loadMoreAdapter = new LoadMoreRecycleAdapter(offShelfAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(loadMoreAdapter);
        recyclerView.addItemDecoration(new SimpleDecoration(activity, 1, 0, 8));

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header items and the load-more footer span the full row
                if (loadMoreAdapter.getFooterViewsCount() > 0) {
                    return (offShelfAdapter.getItemViewType(position)
                            == 1 || position == offShelfAdapter.getItemCount()) ? 2 : 1;
                }
                return offShelfAdapter.getItemViewType(position)
                        == 1 ? 2 : 1;
            }
        });

        // An empty ProductPojo is inserted at the top before the first page loads.
        ProductPojo obj = new ProductPojo();
        offShelfAdapter.addToTop(obj);

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener2() {

            @Override
            public void onLoadMore() {
                // A page of zero items marks the list as having no more data instead of requesting
                // again.
                if (pageSize == 0) {
                    recyclerView.setNoMore(true);
                    return;
                }
                loadRecommended();
            }
        });

        loadRecommended();
    }
}
