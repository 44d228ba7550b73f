/*
 * Shows a two-column grid of free products under a banner header, loaded 20 at a time, with
 * pull-to-refresh and load-more. loadFreeItems fetches page 1 and replaces productItems, and
 * loadMoreItems fetches the next page and appends to it. Both store the latest response in
 * freeProductData, whose share_add_info decides what a card's button does in handleFreeItemClick.
 * That method opens the product page, asks to remove the item through RemoveProductClickListener,
 * or starts a share whose ShareResultCallback reloads the list. When scrolling stops,
 * trackExposure reports item placements along with lastUrl, which init reads from the launching
 * intent.
 */
package com.sytavel.obmeza.ui.freeproduct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.RoundImageView;
import com.selvenor.view.CommonHeaderView;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CustomViewDialog;
import com.sytavel.obmeza.dialog.DialogBuilder;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.freeproduct.adapter.FreeProductAdapter;
import com.sytavel.obmeza.ui.freeproduct.bean.FreeProduct;
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder;
import com.sytavel.obmeza.ui.productdetail.widget.decoration.CustomRecommendDecoration;
import com.sytavel.obmeza.utils.FacebookShareHelper;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.SwipeAndPullRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import api2.ApiServices;

import app.track.TrackDispatcher;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FreeProductActivity extends BaseAct implements CommonHeaderView.HeaderClickListener {

    @BindView(R.id.sar_products) public SwipeAndPullRefreshLayout mSwipeRecommend;
    @BindView(R.id.rv_products) public FooterWrapperRecycleView recycle_products;
    private FreeProductAdapter productAdapter;
    private RoundImageView headerImage;
    /**
     * Page number of the last load. loadFreeItems resets it to 1, and loadMoreItems raises it
     * before its request and lowers it again on error, so a failed page is asked for again on the
     * next load-more.
     */
    private int currentPage;
    /**
     * One list shared with the adapter: first-page loads clear and refill it, and later pages
     * append to it. trackExposure reads it by data index.
     */
    private final List<FreeProduct.ProductItem> productItems = new ArrayList<>();

    // Header and header image
    private View headerView2;

    private GridLayoutManager gridLayoutManager;
    /**
     * Latest response from either load. A load-more response replaces the share state from page 1,
     * and the rules dialog allows it to be null before any load succeeds.
     */
    private FreeProduct freeProductData;
    /**
     * Earlier exposures that each report merges with; a refresh clears it.
     */
    private HashMap<String, Long> previousExposures;
    private HashMap<String, Long> currentExposures;
    /** Share Add */
    private CallbackManager callbackManager3;
    /** Track */
    String lastUrl;

    /**
     * Three cases by share state. If ever_shared is not 1, a share starts with request code 1000.
     * If it is 1 and added_product_id is 0, the product opens with the cart popup. If it is 1 and
     * this card is the added product, a remove confirmation appears. A card whose id differs from
     * a non-zero added_product_id does nothing.
     */
    private void handleFreeItemClick(FreeProductAdapter.ProductViewHolder productViewHolder, FreeProduct.ProductItem productItem, int position) {
        FreeProduct.ShareInfo shareInfo = freeProductData.share_add_info;
        if (shareInfo.ever_shared == 1) {
            if (shareInfo.added_product_id == 0) {
                new ProductLauncherBuilder()
                        .setContext(this)
                        .setProductId(productItem.product_id)
                        .setEntryPage("obmeza://free_item")
                        .setPopCart(true)
                        .setTrackPosition("")
                        .setImageUrl(productItem.icon)
                        .setProductImageView(productViewHolder == null ? null : productViewHolder.rivImg)
                        .setPosition(position)
                        .setPreviewName(productItem.product_name)
                        .setPreviewPrice(productItem.current_price)
                        .start(this);
            } else if (shareInfo.added_product_id == productItem.product_id) {
                TwoButtonAlertDialog
                        .show(getString(R.string.yes), getString(R.string.no), getActivity(),
                                getString(R.string.remove_free_product), null,
                                new RemoveProductClickListener(this, productItem), null);
            }
        } else {
            // The returned manager is kept so onActivityResult can pass it the share screen's
            // result; 1000 must match the code checked there.
            callbackManager3 = FacebookShareHelper.share(this, productItem.link_url, new ShareResultCallback(this, productItem), 1000);
        }
    }

    /**
     * deleteId and addId go straight to getFreeItems. The remove dialog passes the item as
     * deleteId, a share result passes it as addId, and the other callers pass 0 for both. Every
     * caller asks for page 1 with size 20.
     */
    final void loadFreeItems(long deleteId, long addId, int page, int pageSize) {
        // Paging restarts here because every caller loads the first page, so the next load-more
        // asks for page 2.
        currentPage = 1;
        ApiServices.getProductService()
                .getFreeItems(deleteId, addId, page, pageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<FreeProduct>(this) {
                    @Override
                    public void onResponse(FreeProduct result) {
                        mSwipeRecommend.setRefreshing(false);

                        freeProductData = result;
                        // The banner image is loaded again with each first-page response.
                        ImageRequestFactory.request(headerImage, result.banner).load();
                        if (result.items != null && result.items.size() > 0) {

                            // A page shorter than 20 is treated as the last and turns off pull
                            // loading, e.g. 12 items stops load-more while exactly 20 keeps it on.
                            if (result.items.size() < 20) {
                                mSwipeRecommend.setPulling(false, false);
                            }

                            // The list is replaced rather than appended to, so a refresh or a
                            // reload after a remove or share shows page 1 afresh.
                            productItems.clear();
                            productItems.addAll(result.items);
                            // The adapter gets the whole list together with the shared flag and
                            // the added product id, so each card's button can reflect the share
                            // state.
                            productAdapter.setData(productItems, result.share_add_info.ever_shared == 1, result.share_add_info.added_product_id);
                        } else {
                            mSwipeRecommend.setPulling(false, false);
                        }
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onBefore(Disposable disposable) {
                        super.onBefore(disposable);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // On failure the spinner stops and pull loading is turned off; the list
                        // keeps its old items.
                        mSwipeRecommend.setRefreshing(false);
                        mSwipeRecommend.setPulling(false, false);
                    }
                });
    }

    private void loadMoreItems() {
        // Raised before the request, e.g. after the first load currentPage goes from 1 to 2;
        // onErrors undoes it.
        ++currentPage;
        // Passes 0 for deleteId and addId, so paging never carries a remove or add.
        ApiServices.getProductService()
                .getFreeItems(0, 0, currentPage, 20)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<FreeProduct>(this) {
                    @Override
                    public void onResponse(FreeProduct result) {

                        // Overwrites the stored response with this page's, so later share checks
                        // use the newest share_add_info.
                        freeProductData = result;
                        if (freeProductData.items != null && freeProductData.items.size() > 0) {

                            if (freeProductData.items.size() < 20) {
                                mSwipeRecommend.setPulling(false, false);
                            }

                            // Appends to the shared list and hands the whole list to the adapter
                            // again, with the newest share state.
                            productItems.addAll(freeProductData.items);
                            productAdapter.setData(productItems, freeProductData.share_add_info.ever_shared == 1, freeProductData.share_add_info.added_product_id);
                        } else {
                            mSwipeRecommend.setPulling(false, false);
                        }
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        // Steps the page back so the next load-more asks for the same page.
                        --currentPage;
                    }
                });
    }

    TextView rulesText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(R.string.free_items);
        getCommonHeaderView().setRightText(R.string.rules);
        getCommonHeaderView().setOnClickRightViewListener(this);
        // init must run before setupScrollTracking and the first load: it creates
        // gridLayoutManager and productAdapter, which the scroll listener and load callbacks use,
        // and binds the header image that the response fills.
        init();
        setupScrollTracking();
        loadFreeItems(0, 0, 1, 20);
    }

    @Override
    public void onClick() {
        // The right-hand header text opens the rules dialog. Its text comes from the last
        // response, and setText(null) leaves it empty if nothing has loaded yet.
        new DialogBuilder().setContentLayout(this, R.layout.free_rules).setListener(
                new CustomViewDialog.OnReadyListener() {
                    @Override
                    public void onReady(CustomViewDialog customViewDialog) {
                        Button button = (Button) customViewDialog.findView(R.id.btn_free);
                        rulesText = customViewDialog.findTextView(R.id.tv_free_rules);
                        ImageView iv = (ImageView) customViewDialog.findView(R.id.iv_evaluate_close);
                        String ruler = freeProductData != null ? freeProductData.rule : null;
                        rulesText.setText(ruler);
                        rulesText.setLongClickable(false);
                        // The scrolling movement method lets long rules scroll inside the
                        // TextView; long clicks on it are turned off.
                        rulesText.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                }).setDimAmount(0.78f).build().show();
    }

    private void setupScrollTracking() {
        previousExposures = new HashMap<String, Long>();
        // Exposures are reported only when scrolling comes to rest, not on each scroll step.
        recycle_products.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackExposure();
                }
            }
        });
    }

    /**
     * Builds a placement for every data item from index 0 up to the last visible one, not only the
     * visible ones. It merges them with previousExposures and sends one report. For example, if
     * the header plus grid positions up to 7 are on screen, dataEndPos is 7 - 1 = 6, so items 0 to
     * 6 map to free-item- followed by formatThreeDigits of 1 to 7.
     */
    private void trackExposure() {
        currentExposures = new HashMap<>();
        int firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = gridLayoutManager.findLastVisibleItemPosition();
        // Check if there are any visible items
        if (firstVisiblePosition < 0 || lastVisiblePosition < 0) {
            return;
        }
        // Check if adapter has items
        if (productAdapter.getItemCount() == 0) {
            return;
        }
        int dataStartPos = Math.max(firstVisiblePosition - productAdapter.getHeadersCount(), 0);
        // Adapter positions count header rows, so subtracting getHeadersCount gives a data index,
        // and max with 0 keeps a view showing only the header at index 0.
        int dataEndPos = Math.max(lastVisiblePosition - productAdapter.getHeadersCount(), 0);
        // Cap at valid range
        dataEndPos = Math.min(dataEndPos, productItems.size() - 1);

        // Build exposure map for all items up to the last visible one
        for (int i = 0; i <= dataEndPos; i++) {
            FreeProduct.ProductItem item = productItems.get(i);
            // Placement numbers start at 1: data index 0 becomes free-item- plus
            // formatThreeDigits(1).
            String customPlacement = "free-item-" + EventParams.formatThreeDigits(i + 1);
            currentExposures.put(customPlacement, item.product_id);
        }
        // Skip if nothing was collected
        if (currentExposures.size() == 0) return;
        // Merge with the exposures collected before
        java.util.Map<String, Long> allExposures = EventParams.mergeMaps(previousExposures,currentExposures);
        JSONObject ex_detail = EventParams.buildEventPayload(allExposures, "1");
        // Each report carries this page's URL and lastUrl from the launching intent.
        TrackDispatcher.trackExposure(new TrackExposureBean("obmeza://free_item", lastUrl, ex_detail));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_freeproduct_layout;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://free_item";
    }

    @Override
    public String getSourcePage() {
        return "new_user";
    }

    private void init() {
        // Null when the intent has no last_url extra; it is only passed on in exposure reports.
        lastUrl = getIntent().getStringExtra("last_url");
        productAdapter = new FreeProductAdapter(this);
        gridLayoutManager = new GridLayoutManager(this, 2);
        // Position 0 spans both columns, giving the first row the full width; every other position
        // takes one of the two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });

        mSwipeRecommend.setOnRefreshAndPullListener(new SwipeAndPullRefreshLayout.OnRefreshAndPullListener() {
            @Override
            public void onLoadMore() {
                loadMoreItems();
            }

            @Override
            public void onRefresh() {
                // A refresh clears earlier exposures so the new list is reported from scratch,
                // then reloads page 1.
                if (previousExposures != null && previousExposures.size() > 0) {
                    previousExposures.clear();
                }
                loadFreeItems(0, 0, 1, 20);
            }
        });
        // Shows the spinner ahead of the first load that onCreate starts; that load's response or
        // error stops it.
        mSwipeRecommend.setRefreshing(true);

        RecyclerView.ItemDecoration itemDecoration = new CustomRecommendDecoration(this, getResources().getDrawable(R.drawable.white_divider));
        recycle_products.addItemDecoration(itemDecoration);
        recycle_products.setLayoutManager(gridLayoutManager);

        // Inflated against the RecyclerView without attaching, so its layout params suit the grid;
        // headerImage is kept so each first-page load can show the banner.
        headerView2 = LayoutInflater.from(this).inflate(R.layout.free_product_head, recycle_products, false);
        headerImage = (RoundImageView) headerView2.findViewById(R.id.home_import_image);
        productAdapter.setHeaderView(headerView2);

        recycle_products.setAdapter(productAdapter);

        // A tap on a card's image always opens its details, while a tap on its button goes through
        // the share-state cases in handleFreeItemClick.
        productAdapter.setImageClickListener((productViewHolder, productItem, position) ->
                openProductDetail(productViewHolder, productItem, position)
        );

        productAdapter.setButtonClickListener((productViewHolder, productItem, position) ->
                handleFreeItemClick(productViewHolder, productItem, position)
        );
    }

    /**
     * Opens the product detail page for the clicked card.
     */
    private void openProductDetail(FreeProductAdapter.ProductViewHolder productViewHolder,
                                   FreeProduct.ProductItem productItem, int position) {
        // Unlike the launcher in handleFreeItemClick, this one passes the color and the source
        // page, turns off the cart popup and sets no preview name or price.
        new ProductLauncherBuilder()
                .setContext(this)
                .setProductId(productItem.product_id)
                .setColor(productItem.color)
                .setEntryPage("obmeza://free_item")
                .setPopCart(false)
                .setTrackPosition("")
                .setImageUrl(productItem.icon)
                .setProductImageView(productViewHolder == null ? null : productViewHolder.rivImg)
                .setPosition(position)
                .setSourcePage("new_user")
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for share request code 1000, and only after a share has started, go to the
        // share callback manager.
        if (requestCode == 1000 && callbackManager3 != null) {
            callbackManager3.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the page only when the login notice info has newuser equal to 0, passing lastUrl on as
     * the last_url extra that init reads; otherwise it returns Boolean.FALSE instead of an intent.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> tagFromFragment, String lastUrl, String interceptUrl, String args) {
        if (ObmezaApplication.getLoginResponse().getNoticeInfo().newuser == 0) {
            intent.putExtra("last_url", lastUrl);
            return intent;
        } else {
            return Boolean.FALSE;
        }
    }
}
